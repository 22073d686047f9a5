/*
 * Binds two buttons, an image and a text view of LayoutIds.dual_button to public fields. It
 * searches the same four ids as ActionButtonsBinding, so both layouts must define first_button,
 * second_button, buttons_image and buttons_text. The one-argument inflate delegates with no parent
 * to the three-argument one, which inflates, optionally attaches and then calls bind. bind checks
 * the four ids in order and constructs the binding only when all are present.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class DualButtonBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final LokalImageView imageView;

    public final LokalTextView textView;

    private DualButtonBinding2(
            ConstraintLayout rootView,
            MaterialButton firstButton,
            MaterialButton secondButton,
            LokalImageView imageView,
            LokalTextView textView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DualButtonBinding2 bind(View view) {
        // Holds whichever id was looked up last, which is the missing one when the method reaches
        // the throw, e.g. buttons_image if both buttons exist and the image does not.
        int id;
        id = ViewIds.first_button;
        MaterialButton firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = ViewIds.second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = ViewIds.buttons_image;
                LokalImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.buttons_text;
                    LokalTextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The root must be a ConstraintLayout; any other root type fails here with
                        // ClassCastException.
                        return new DualButtonBinding2((ConstraintLayout) view, firstButton, secondButton,
                                imageView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DualButtonBinding2 inflate(LayoutInflater inflater) {
        // No parent, so no layout parameters are applied, and attachToParent false keeps the null
        // parent from reaching addView.
        return inflate(inflater, null, false);
    }

    public static DualButtonBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dual_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
