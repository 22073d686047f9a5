/*
 * Passes every touch to a scale detector and a gesture detector, and always consumes the event.
 * Pinching scales the view itself through scaleX and scaleY around the focus point, and setZoom
 * clamps the factor and clears the pan at 1x. Scrolling moves the view through translation,
 * bounded so the enlarged image still covers its frame. The listener hears every setZoom call,
 * including a double tap while already at 1x.
 */
package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that pinch-zooms between 1x and 4x around the fingers and pans while zoomed; a double
 * tap goes back to 1x. Every change of zoom is reported, so a pager can stop paging while zoomed.
 */
public class ZoomPanImageView extends AppCompatImageView {

    public interface ZoomChangeListener {
        void onZoomChanged(float zoomFactor);
    }

    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ZoomChangeListener zoomChangeListener;
    /**
     * The current scale; setZoom keeps it between 1 and MAX_ZOOM.
     */
    private float zoom = 1f;

    public ZoomPanImageView(Context context) {
        this(context, null);
    }

    public ZoomPanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                // The detector gives the change since its last event, so multiplying compounds it:
                // at zoom 2, a factor of 1.1 gives 2.2.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x there is no enlarged edge to bring into view, so the drag is left unused.
                if (zoom <= 1f) return false;
                // The view may move at most as far as its enlarged edges reach past its bounds.
                float maxX = getWidth() * (zoom - 1f) / 2f;
                float maxY = getHeight() * (zoom - 1f) / 2f;
                // Scroll distances are positive when the finger moves left or up, so subtracting
                // moves the view with the finger. With a width of 400 at zoom 2, the translation
                // is held between -200 and 200.
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }
        });
    }

    public void setZoomChangeListener(ZoomChangeListener listener) {
        zoomChangeListener = listener;
    }

    private void setZoom(float value) {
        // Clamped first, so a request of 0.5 becomes 1 and a request of 5 becomes 4.
        zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
        setScaleX(zoom);
        setScaleY(zoom);
        if (zoom == 1f) {
            setTranslationX(0f);
            setTranslationY(0f);
        }
        if (zoomChangeListener != null) zoomChangeListener.onZoomChanged(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }
}
