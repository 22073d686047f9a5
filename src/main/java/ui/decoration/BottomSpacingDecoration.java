/*
 * Adds spacing only below RecyclerView items, except items whose adapter view type is 2 or 4,
 * which get no offsets. The adapter position of the view picks the adapter entry whose view type is
 * read.
 */
package ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "debug_sample : " + BottomSpacingDecoration.class.getSimpleName();

    private final int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public BottomSpacingDecoration(Context context, int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // A negative value ends the method before the adapter is queried, leaving outRect as the
        // super call set it.
        if (itemPosition < 0) {
            return;
        }

        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int viewType = adapter.getItemViewType( itemPosition );
        if (viewType == 2 || viewType == 4){
            outRect.set(0, 0, 0, 0);

            return;
        }

        // Vertical spacing
        outRect.set(0, 0, 0, spacing);
    }
}
