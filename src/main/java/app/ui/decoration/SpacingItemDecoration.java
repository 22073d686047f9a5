/*
 * Adds vertical gaps between RecyclerView items. Each item gets half the spacing above and below,
 * except the last, which gets only the top half. Two neighbours therefore sit one full spacing
 * apart. setEnabled(false) leaves the offsets as the superclass call set them.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;


public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private boolean enabled = true;
    private final static String TAG = "debug_lokal : " + SpacingItemDecoration.class.getSimpleName();

    public SpacingItemDecoration(Context context, @DimenRes int spaceId) {
        this(context.getResources().getDimensionPixelSize(spaceId));
    }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!enabled) return;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Index of the last item, or -1 when there is no layout manager
        int lastPosition;
        if (layoutManager == null) {
            lastPosition = -1;
        } else {
            lastPosition = layoutManager.getItemCount() - 1;
        }

        // Integer halves, traced: spacing 16 gives 8 and 8, so a gap of 16; spacing 15 gives 7 and
        // 7, so a gap of 14.
        if (parent.getChildAdapterPosition(view) == lastPosition) {
            outRect.set(0, spacing / 2, 0, 0);
        } else {
            outRect.set(0, spacing / 2, 0, spacing / 2);
        }
    }
}
