/*
 * Binds a layout whose root LinearLayout holds one required text view. bind casts the root,
 * searches it for the text view by ID and throws with the ID's resource name if it is absent.
 * inflate builds the layout first and then delegates to bind.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lokal.libraries.design.views.LokalTextView;

import resources.LayoutResources;
import resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearLayoutTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LokalTextView titleText;

    private LinearLayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LokalTextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearLayoutTitleBinding bind(@NonNull View rootView) {
        // container is the root itself, not a child, so rootView and container end up as the same
        // object. A root that is not a LinearLayout fails here with ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        int id = ViewIds.titleText;
        // The search runs inside rootView. A view found under this ID but of another type fails
        // the cast instead of reaching the null check.
        LokalTextView titleText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            // getResourceName turns the numeric ID into its package:type/entry name so the error
            // shows which view the layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LinearLayoutTitleBinding((LinearLayout) rootView, container, titleText);
    }

    @NonNull
    public static LinearLayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent with attach false gives layout params only. Attaching is done by addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutResources.linear_layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
