/*
 * Wraps a layout whose only view is a checked text view acting as root. bind casts that root and
 * stores it twice, as the root and as checkedText; inflate creates the view first.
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

public final class CheckedTextPairBinding implements ViewBinding {
    @NonNull
    private final AppCompatCheckedTextView rootView;

    @NonNull
    public final AppCompatCheckedTextView checkedText;

    private CheckedTextPairBinding(@NonNull AppCompatCheckedTextView rootView, @NonNull AppCompatCheckedTextView checkedText) {
        this.rootView = rootView;
        this.checkedText = checkedText;
    }

    @Override
    @NonNull
    public AppCompatCheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckedTextPairBinding bind(@NonNull View rootView) {
        // Annotations do not stop a null at run time, so the check makes the failure name the
        // parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException for any root that is not an AppCompatCheckedTextView.
        AppCompatCheckedTextView checkedText = (AppCompatCheckedTextView) rootView;
        return new CheckedTextPairBinding((AppCompatCheckedTextView) rootView, checkedText);
    }

    @NonNull
    public static CheckedTextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. The addView below does the attaching, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(LayoutResources.checked_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
