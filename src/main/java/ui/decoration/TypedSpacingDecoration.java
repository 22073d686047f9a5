/*
 * Chooses RecyclerView item offsets from the adapter view type and the mode field. The first
 * matching rule wins, so the order of the checks decides each type's spacing.
 */
package ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TypedSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "debug_sample : " + TypedSpacingDecoration.class.getSimpleName();

    //0: uniform
    //1: first no margin top
    //2: no margin
    int mode = 0;

    private final int spacing;

    public TypedSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public TypedSpacingDecoration(Context context, int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A negative value from getChildAdapterPosition returns early, before the adapter is queried.
        int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition < 0) {
            return;
        }

        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int viewType = adapter.getItemViewType(itemPosition);

        // Checked before mode, so these types get only a half-spacing bottom offset, even in mode
        // 2.
        if (viewType == 6 || viewType == 21 || viewType == 20) {
            outRect.set(0, 0, 0, this.spacing / 2);
            return;
        }

        // Mode 1 trims only position 0; later items fall through to the type rules.
        if (mode == 1 && itemPosition == 0) {

            outRect.set(0, 0, 0, this.spacing / 2);
            return;
        }

        // Types 35 and 37 are tested ahead of the mode 2 check, so they keep full spacing while
        // later types are zeroed.
        if (viewType == 35) {

            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing / 2);
            return;
        }

        if (viewType == 37) {

            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing / 2);
            return;
        }

        if (mode == 2) {

            outRect.set(0, 0, 0, 0);

            return;
        }
        if (viewType == 1007
                || viewType == 1021
         ) {
            outRect.set(0, this.spacing, 0, this.spacing / 2);
            return;
        }
        // Every type here except 19 is 22 or more, as are 30, 3000 and 3001 below. These checks
        // must stay above the catch-all zero rule, or those types would lose their spacing.
        if (viewType == 999
                || viewType == 995
                || viewType == 1001
                || viewType == 1003
                || viewType == 1023
                || viewType == 1041
                || viewType == 34
                || viewType == 19

        ) {
            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing / 2);

            return;
        }

        if (viewType == 30) {
            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing / 2);
            return;
        }

        if (viewType == 3000 || viewType == 3001) {
            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing / 2);
            return;
        }

        // The catch-all gives no offsets to -1, 8 and any other type from 22 up, such as 25.
        if (viewType == -1 || viewType >= 22 || viewType == 8) {

            outRect.set(0, 0, 0, 0);

            return;
        }

        // Remaining types, such as 12 with a spacing of 20, get 20 on the left, top and right and
        // 10 below.
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing / 2);
    }
}
