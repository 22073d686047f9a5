/*
 * Binds the two_text layout, whose LinearLayoutCompat root holds two LokalTextView children.
 * inflate builds the views without attaching them, optionally adds the root to parent, and
 * delegates to bind. bind looks up first_text and then second_text, so if both are missing the
 * exception names first_text.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LokalTextView firstText;

    @NonNull
    public final LokalTextView secondText;

    private TwoTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull LokalTextView firstText, @NonNull LokalTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes the call return the new root instead of parent. The
     * manual addView then needs parent to be non-null.
     */
    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(so.LayoutIds.two_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search only below rootView; the root itself must be a LinearLayoutCompat for the
     * final cast.
     */
    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        id = so.ViewIds.first_text;
        LokalTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = so.ViewIds.second_text;
        LokalTextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new TwoTextBinding((LinearLayoutCompat) rootView, firstText, secondText);
    }
}
