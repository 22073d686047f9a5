package app.media;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animations that hint at a gesture.
 */
public class ViewAnimationUtils {

    /**
     * Moves the view by the given distance along y and back, once, as a swipe hint; started right
     * away when start is true.
     */
    public static ObjectAnimator animateSwipeHint(View view, float distance, int durationMillis, boolean start) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distance, 0f);
        animator.setDuration(durationMillis);
        if (start) {
            animator.start();
        }
        return animator;
    }
}
