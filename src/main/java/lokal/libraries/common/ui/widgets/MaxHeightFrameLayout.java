package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The thumbnail container of the chip card.
 */
public class MaxHeightFrameLayout extends FrameLayout {

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
