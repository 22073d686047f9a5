/*
 * Wraps an already inflated status layout, with no inflate method, and exposes its message text
 * and Lottie animation view. bind looks up both children in order and throws a
 * NullPointerException naming the first ID that is missing, so a layout lacking both reports only
 * ViewIds.messageText.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieStatusBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final TextView messageText;
    public final LottieAnimationView animationView;
    /**
     * Private: callers, such as the detail screen binding for its included status view, get
     * instances only from bind.
     */
    private LottieStatusBinding(
            LinearLayout rootLayout, TextView messageText,
            LottieAnimationView animationView) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.animationView = animationView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static LottieStatusBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.animationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // Fails with ClassCastException when the root is not a LinearLayout.
            return new LottieStatusBinding((LinearLayout) rootView, messageText, animationView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
