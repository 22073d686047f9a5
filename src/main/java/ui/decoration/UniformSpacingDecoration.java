/*
 * Gives every RecyclerView item the same offsets: full spacing on the left and right and half of
 * it above and below, so stacked items end up one spacing apart.
 */
package ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "debug_sample : " + UniformSpacingDecoration.class.getSimpleName();

    private final int spacing;

    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public UniformSpacingDecoration(Context context, int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halves use integer division, so a spacing of 15 gives 7 above and 7 below, a
        // 14-pixel gap between items.
        super.getItemOffsets(outRect, view, parent, state);

        // Full spacing left and right, half spacing top and bottom
        outRect.set( spacing, spacing/2, spacing, spacing/2);
    }
}
