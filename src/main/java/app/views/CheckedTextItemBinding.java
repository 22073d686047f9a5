/*
 * Gives typed access to a layout whose root view is itself a checked text view. inflate builds
 * that view and passes it to bind, which only checks it for null, casts it and wraps it.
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

public final class CheckedTextItemBinding implements ViewBinding {
    @NonNull
    private final AppCompatCheckedTextView rootView;

    @NonNull
    public final AppCompatCheckedTextView checkedText;

    private CheckedTextItemBinding(@NonNull AppCompatCheckedTextView rootView, @NonNull AppCompatCheckedTextView checkedText) {
        this.rootView = rootView;
        this.checkedText = checkedText;
    }

    @Override
    @NonNull
    public AppCompatCheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckedTextItemBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at run time, so a null argument is rejected here,
        // with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup takes place: the root is the checked text view, so rootView and
        // checkedText hold the same object. A root of any other type fails this cast with
        // ClassCastException.
        AppCompatCheckedTextView checkedText = (AppCompatCheckedTextView) rootView;
        return new CheckedTextItemBinding((AppCompatCheckedTextView) rootView, checkedText);
    }

    @NonNull
    public static CheckedTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.checked_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
