/*
 * Drives a sideways drag-to-dismiss on one view, keeping the touch-down X and a tracking flag
 * between events. DOWN starts tracking. MOVE moves the view and reports the offset to the drag
 * listener. UP or CANCEL ends the gesture by sliding the view out or back.
 */
package get.lokal.localnews.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import callbacks.DismissCallback;

/**
 * Lets a view be dragged sideways and dismissed: a release past a quarter of its width slides it
 * out and calls the dismiss callback, a shorter drag puts it back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final View view;
    private final DismissCallback dismissCallback;
    private final SwipeDragListener dragListener;
    /**
     * While set, every event is declined and the view is left where it is.
     */
    private boolean touchDisabled;
    private float downX;
    /**
     * True only between DOWN and UP/CANCEL; a MOVE or UP without a preceding DOWN is ignored.
     */
    private boolean tracking;

    public SwipeDismissTouchListener(View view, DismissCallback dismissCallback, SwipeDragListener dragListener) {
        this.view = view;
        this.dismissCallback = dismissCallback;
        this.dragListener = dragListener;
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchDisabled) {
            return false;
        }
        // Clamped to at least 1, so a view with width 0 still gets a nonzero threshold and reports
        // a nonzero width.
        int width = Math.max(view.getWidth(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw X is in screen coordinates, so the offset is unaffected by the view's own
                // translation while it moves.
                downX = event.getRawX();
                tracking = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float offsetX = event.getRawX() - downX;
                view.setTranslationX(offsetX);
                dragListener.onDrag(offsetX, width);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                float dx = event.getRawX() - downX;
                // Width 400 gives a threshold of 100, so a release at dx = -150 slides the view to
                // -400 and dismisses it. CANCEL always snaps the view back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > width / 4f) {
                    // The dismiss callback runs only after the slide-out animation ends.
                    view.animate().translationX(Math.signum(dx) * width).withEndAction(dismissCallback::onDismiss);
                } else {
                    view.animate().translationX(0f);
                    // The listener hears 0 as the snap-back starts, not as the animation
                    // progresses.
                    dragListener.onDrag(0f, width);
                }
                return true;
            default:
                return false;
        }
    }

    /** Told how far the view has been dragged. */
    public interface SwipeDragListener {

        void onDrag(float offsetX, int viewWidth);
    }
}
