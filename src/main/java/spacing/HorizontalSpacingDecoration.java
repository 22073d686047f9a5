/*
 * Spaces the items of a horizontal list: a gap between neighbours and an edge margin before the
 * first item and after the last one (the jobs feed's filter chip rows).
 */
package spacing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edge;

    public HorizontalSpacingDecoration(Context context, @DimenRes int spacingRes, @DimenRes int edgeRes) {
        spacing = context.getResources().getDimensionPixelSize(spacingRes);
        edge = context.getResources().getDimensionPixelSize(edgeRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int last = (parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount()) - 1;
        outRect.left = position == 0 ? edge : spacing;
        outRect.right = position == last ? edge : 0;
    }
}
