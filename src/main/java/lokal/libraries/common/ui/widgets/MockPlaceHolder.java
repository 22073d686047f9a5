package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The placeholder block that the feed footer shows under its shimmer while the next page loads.
 */
public class MockPlaceHolder extends View {

    public MockPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
