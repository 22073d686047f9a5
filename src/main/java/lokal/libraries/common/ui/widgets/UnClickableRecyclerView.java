/*
 * A RecyclerView whose onTouchEvent always returns false, so it never consumes touches and skips
 * RecyclerView's own touch handling.
 */
package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class UnClickableRecyclerView extends RecyclerView {

    public UnClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
