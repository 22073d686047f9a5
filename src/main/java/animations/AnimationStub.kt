/*
 * A concrete Animation with no overrides, so it keeps the base class behaviour unchanged.
 */
package animations

import android.view.animation.Animation

class AnimationStub : Animation()
