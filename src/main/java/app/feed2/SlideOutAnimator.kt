/*
 * Slides a view up by 60 dp over 400 ms and, when the animation ends, re-anchors it to its
 * ConstraintLayout parent's bottom with zero bottom margin and circle radius. slideOut must run
 * before resetLayout because it sets the view that resetLayout reads. Exceptions while building or
 * starting the animation are sent to Crashlytics.
 */
package app.feed2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.utils.ViewUtils

class SlideOutAnimator(private val context: Context) {

    private val distance = percentOfScreenHeight(context, 0.22f)
    private lateinit var animatorSet: AnimatorSet
    private lateinit var viewToAnimate: View


    private fun resetLayout() {
        try {
            // The cast throws for a view whose parent is not a ConstraintLayout; that exception is
            // swallowed and the params are left as they were.
            val layoutParams = viewToAnimate.layoutParams as ConstraintLayout.LayoutParams
            ViewUtils.dpToPx(context, 0f).toInt()
            layoutParams.apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.UNSET
                circleRadius = 0
                bottomMargin = 0
            }
        } catch (e: Exception) {
            /* Do Nothing */
        }
    }

    fun slideOut(view: View) {
        // Each call replaces this view and the set, so resetLayout acts on the view passed in most
        // recently.
        viewToAnimate = view
        try {
            // Negative so the view moves upward; with a single value ObjectAnimator animates from
            // the current translationY to this one.
            val yDistance =
                -ViewUtils.dpToPx(context, 60f)

            val translationYAnimator =
                ObjectAnimator.ofFloat(
                    viewToAnimate,
                    "translationY",
                    yDistance
                )

            translationYAnimator.duration = 400

            animatorSet = AnimatorSet()
            animatorSet.play(translationYAnimator)

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                // On Android a cancelled animator also calls onAnimationEnd, so cancelling resets
                // the layout too.
                override fun onAnimationEnd(animator: Animator) {
                    resetLayout()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })

            animatorSet.start()

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
