/*
 * Binds a layout made of a single checked text view that is also its root, exposed only through
 * getRoot. inflate creates the view and bind casts and wraps it.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import resources.LayoutResources;

import androidx.viewbinding.ViewBinding;

public final class CheckedTextSingleBinding implements ViewBinding {
    @NonNull
    private final AppCompatCheckedTextView rootView;

    private CheckedTextSingleBinding(@NonNull AppCompatCheckedTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatCheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckedTextSingleBinding bind(@NonNull View rootView) {
        // A null slips past the annotation at run time, so it is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AppCompatCheckedTextView fails here with ClassCastException.
        return new CheckedTextSingleBinding((AppCompatCheckedTextView) rootView);
    }

    @NonNull
    public static CheckedTextSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutResources.checked_text_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
