/*
 * A RelativeLayout kept square by measuring its height against the same constraint as its width.
 */
package get.lokal.localnews.activities.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice ties height to width, e.g. an exact 320 wide gives 320 by
        // 320.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
