/*
 * A CoordinatorLayout behavior that shows its child pinned at the bottom while an anchor view sits
 * below the space the child covers. While that holds, the anchor is hidden. The layout swaps back
 * once the anchor rises above that space. The anchor is looked up again on each vertical nested
 * pre-scroll, and the listener is told which state is active.
 */
package lokal.libraries.common.ui.widgets;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class StickyBottomBehavior extends CoordinatorLayout.Behavior {

    private final int anchorId;
    private final Integer offset;
    private VisibilityListener listener;

    public StickyBottomBehavior(int anchorId, int offset, VisibilityListener visibilityListener) {
        super();
        this.anchorId = anchorId;
        this.offset = offset;
        listener = visibilityListener;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // 2 is the value of ViewCompat.SCROLL_AXIS_VERTICAL, so only vertical nested scrolls reach
        // onNestedPreScroll.
        return axes == 2;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        View anchorView = coordinatorLayout.findViewById(anchorId);
        if (anchorView == null) return;
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        int parentBottom = coordinatorLayout.getBottom();
        // Example: parent bottom 1000 and child height 120 give a threshold of 880. An anchor top
        // at 900 shows the child, hides the anchor and reports true.
        if (loc[1] > parentBottom - child.getHeight()) {
            child.setVisibility(View.VISIBLE);
            anchorView.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onVisibilityChanged(true);
            }
        } else {
            // Swaps back only when the anchor is INVISIBLE, which the branch above set. This keeps
            // the false callback from repeating on every scroll step while the anchor stays above
            // the threshold.
            if (anchorView.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.INVISIBLE);
                anchorView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVisibilityChanged(false);
                }
            }
        }
    }

    public interface VisibilityListener {
        /**
         * Receives true when the sticky child is shown and the anchor hidden, and false when they
         * swap back.
         */
        void onVisibilityChanged(boolean hide);
    }

}
