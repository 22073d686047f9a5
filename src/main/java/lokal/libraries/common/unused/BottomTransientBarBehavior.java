/*
 * Keeps the attached view clear of snackbars inside a CoordinatorLayout. Every SnackbarLayout in
 * the layout is registered as a dependency. Each time one moves, the view is shifted up by the
 * deepest overlap among the snackbars it currently overlaps. When a snackbar is removed, the view
 * is animated back to its resting translation, scale and alpha.
 */
package lokal.libraries.common.unused;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

import app.media.DebugLog;

import java.util.List;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class BottomTransientBarBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * A single interpolator instance is shared by every behavior object. It is used only for the
     * slide-back animation.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * CoordinatorLayout needs this two-argument constructor to create the behavior from a
     * layout_behavior attribute in XML.
     */
    public BottomTransientBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts at 0 and keeps the minimum of translationY minus height across overlapping snackbars,
     * so the result is never positive. A 144px snackbar at rest gives -144, and the same snackbar
     * partway in at translationY 100 gives -44. With no overlapping snackbar the result is 0.
     */
    private float getTranslationYForSnackbar(CoordinatorLayout parent, View view) {
        DebugLog.log("debug_demoapp : BottomTransientBarBehavior", "getViewTranslationYForSnackbar: ");
        float minOffset = 0;
        final List<View> dependencies = parent.getDependencies(view);
        for (int i = 0, z = dependencies.size(); i < z; i++) {
            View dependency = dependencies.get(i);
            if (dependency instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(view, dependency)) {
                minOffset = Math.min(minOffset, dependency.getTranslationY() - dependency.getHeight());
            }
        }

        return minOffset;
    }

    // The child depends on any snackbar in the layout
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    // Moves the visible child above the snackbar
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // A hidden child is left where it is, but true is still returned to the parent.
        if (child.getVisibility() == View.VISIBLE) {
            DebugLog.log("debug_demoapp : BottomTransientBarBehavior", "onDependentViewChanged: ");
            float translationY = getTranslationYForSnackbar(parent, child);
            child.setTranslationY(translationY);
        }
        return true;
    }

    // Animates the child back once the snackbar is gone
    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // The animation runs only when the child is actually offset. It also restores scale and
        // alpha to 1.
        if (dependency instanceof Snackbar.SnackbarLayout && child.getTranslationY() != 0) {
            DebugLog.log("debug_demoapp : BottomTransientBarBehavior", "onDependentViewRemoved: ");
            ViewCompat.animate(child).translationY(0f).scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(interpolator);
        }
    }
}
