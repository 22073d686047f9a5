/*
 * Binds a layout whose label and container are looked up inside a root that may be any View, since
 * the root is never cast. inflate requires a parent, and the parent is what bind receives and what
 * getRoot returns. Both child views are required; the first one missing stops bind with an
 * exception naming its ID.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import lokal.libraries.design.views.LokalTextView;

import resources.LayoutResources;
import resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextAndLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LokalTextView label;

    @NonNull
    public final LinearLayout container;

    private TextAndLayoutBinding(@NonNull View rootView, @NonNull LokalTextView label, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.label = label;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextAndLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break from either lookup skips the return and reaches the throw below, with id still
        // holding the ID that failed.
        missingId: {

            id = ViewIds.label;
            LokalTextView label = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.container;
            // Here container is a looked-up child, not the root. A view of another type under this
            // ID fails the cast with ClassCastException.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new TextAndLayoutBinding(rootView, label, container);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Inflates straight into the parent, which then serves as the root.
    @NonNull
    public static TextAndLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation does not stop a null at run time, and the code below needs a real parent
        // to inflate into and search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate with a non-null parent attaches the inflated content to parent.
        // Its return value is not needed, because the lookups that follow run on parent.
        inflater.inflate(LayoutResources.text_and_layout, parent);
        // Because bind searches parent as a whole, label and container are found anywhere under
        // it.
        return bind(parent);
    }
}
