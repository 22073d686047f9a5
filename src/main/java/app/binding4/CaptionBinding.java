/*
 * Inflates or wraps the caption layout and exposes its root and its one caption text. inflate
 * builds the views, optionally adds them to the parent, and passes the root to bind, which looks
 * up the text and throws a NullPointerException naming its ID when it is absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CaptionBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final TextView captionText;
    private CaptionBinding(ConstraintLayout rootLayout, TextView captionText) {
        this.rootLayout = rootLayout;
        this.captionText = captionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static CaptionBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent but false, so parent only shapes the layout parameters;
        // attaching is done here instead, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.caption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CaptionBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.captionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout root is not a
            // ConstraintLayout.
            return new CaptionBinding((ConstraintLayout) rootView, captionText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
