/*
 * Inflates or wraps the button bar layout and gathers its icon button, two buttons, title text and
 * content layout into one immutable object. inflate turns the layout into views, adds them to the
 * parent only when asked, and then hands the root to bind, which does all the lookups. bind checks
 * the required children one at a time and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the button bar layout, looked up once so callers need no further lookups. The
 * root is kept private and handed out through getRoot().
 */
public final class ButtonBarBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final ImageButton iconButton;
    public final MaterialButton primaryButton;
    /**
     * Not looked up by ID: bind casts the root itself, so this is the same object getRoot()
     * returns.
     */
    public final LinearLayout contentLayout;
    public final MaterialButton secondaryButton;
    public final TextView titleText;
    /**
     * Private so instances come only from bind, after every view has been found and cast.
     */
    private ButtonBarBinding(
            LinearLayout rootLayout, ImageButton iconButton,
            MaterialButton primaryButton, LinearLayout contentLayout,
            MaterialButton secondaryButton, TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconButton = iconButton;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false lets the inflater use parent only for layout parameters; the view is
        // attached by hand below, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.buttonBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonBarBinding bind(View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the throw below, skipping the
        // constructor, and id still holds the ID that failed.
        missingId: {
            id = ViewIds.iconButton;
            ImageButton iconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            // Set before each lookup so the error names it; for example, if the icon button is
            // present but this one is absent, the message reports ViewIds.primaryButton and the
            // later lookups never run.
            id = ViewIds.primaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with a ClassCastException rather than
            // the missing-view error.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ButtonBarBinding((LinearLayout) rootView, iconButton, primaryButton,
                    contentLayout, secondaryButton, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
