/*
 * Binds the single_text layout, a LinearLayout root holding one LokalTextView found by the
 * text_view id. inflate creates the views and delegates to bind, which throws a
 * NullPointerException with the id's resource name if that child is missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

public final class SingleTextBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LokalTextView textView;

    private SingleTextBinding3(@NonNull LinearLayout rootView, @NonNull LokalTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns the binding for the newly inflated LinearLayout. parent must be non-null when
     * attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(so.LayoutIds.single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding3 bind(@NonNull View rootView) {
        int id;
        id = so.ViewIds.text_view;
        LokalTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Casts the root to LinearLayout; a different root type throws ClassCastException.
        return new SingleTextBinding3((LinearLayout) rootView, textView);
    }
}
