/*
 * Holds two private animators, one for translationY toward 0 and one fading alpha from 1 to 0.
 */
package app.feed2

import android.animation.ObjectAnimator

class AnimatorHolder {
    private val translationAnimator: ObjectAnimator = ObjectAnimator.ofFloat("", "translationY", 0f)
    private val fadeAnimator = ObjectAnimator.ofFloat("", "alpha", 1f, 0f)

    companion object
}
