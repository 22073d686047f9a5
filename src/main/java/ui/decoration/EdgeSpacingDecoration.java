/*
 * Sets fixed left, top, right and bottom offsets on RecyclerView items. In edge mode, the item for
 * whose adapter position is 0 loses its left offset, and the one matching the last index loses its right
 * offset. Edge mode needs a LinearLayoutManager or no manager, because any other manager fails the
 * cast.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "debug_sample : " + EdgeSpacingDecoration.class.getSimpleName();

    private final int top;
    private final int bottom;
    private final int right;
    private final int left;
    /**
     * Only the five-argument constructor can set this. The two-value constructor keeps spacing_x
     * for both sides and spacing_y for top and bottom, with edges off.
     */
    private boolean edgeEnabled = false;

    public EdgeSpacingDecoration(int spacing_x, int spacing_y) {

        this.top = spacing_y;
        this.bottom = spacing_y;
        this.right = spacing_x;
        this.left = spacing_x;
    }

    public EdgeSpacingDecoration(int spacing_left, int spacing_right, int spacing_top, int spacing_bottom, boolean is_enabled) {

        this.top = spacing_top;
        this.bottom = spacing_bottom;
        this.right = spacing_right;
        this.left = spacing_left;
        this.edgeEnabled = is_enabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

            if (edgeEnabled) {

                // No left spacing on the first item, no right spacing on the last one
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                // If getItemCount() returns 5, totalCount is 4. With no manager it is -1, and the guard
                // below stops that from matching. Position 0 is tested first, so a lone item keeps
                // its right offset.
                int totalCount = layoutManager == null ? -1 : layoutManager.getItemCount() - 1;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, top, right, bottom);
                } else if (parent.getChildAdapterPosition(view) == totalCount && totalCount != -1) {
                    outRect.set(left, top, 0, bottom);
                } else {
                    outRect.set(left, top, right, bottom);
                }
            } else {
                outRect.set(left, top, right, bottom);
            }

	}

}
