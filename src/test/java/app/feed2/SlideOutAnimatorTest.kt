/*
 * Checks that SlideOutAnimator.slideOut moves a view up by 60 dp once its animation has run.
 */
package app.feed2

import android.os.Looper
import android.view.View
import lokal.libraries.common.utils.ViewUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SlideOutAnimatorTest {
    @Test
    fun slideOutMovesTheViewUp() {
        val app = RuntimeEnvironment.getApplication()
        val view = View(app)
        SlideOutAnimator(app).slideOut(view)
        // Advances the main looper's clock by 500 ms so the animation ends. The 0.5 tolerance
        // allows for rounding in dpToPx.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(-ViewUtils.dpToPx(app, 60f), view.translationY, 0.5f)
    }
}
