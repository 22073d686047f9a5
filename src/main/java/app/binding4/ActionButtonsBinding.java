/*
 * Holds typed references to the two buttons, the image and the text inside a
 * ConstraintLayout-rooted layout, so callers need not look them up by id. inflate creates the view
 * tree from LayoutIds.action_buttons, attaches it to a parent only when asked, and hands the root
 * to bind. bind finds each child by id in a fixed order and builds the instance only when all four
 * are present.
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

public final class ActionButtonsBinding implements ViewBinding {
    /**
     * The root returned by getRoot; the public fields below are views found beneath it.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final LokalImageView imageView;

    public final LokalTextView textView;

    private ActionButtonsBinding(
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

    public static ActionButtonsBinding bind(View rootView) {
        // Reassigned before each lookup, so when a view is absent it still holds that view's id
        // for the error message. For example, if first_button is found but second_button is not,
        // the exception names second_button and the later ids are never searched.
        int id;
        id = ViewIds.first_button;
        MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.second_button;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = ViewIds.buttons_image;
                LokalImageView imageView = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = ViewIds.buttons_text;
                    LokalTextView textView = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        // The root cast throws ClassCastException if the given view is not a
                        // ConstraintLayout, even when all four children were found.
                        return new ActionButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton, imageView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActionButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies layout parameters. The view
        // is added by hand below when requested, and asking to attach with a null parent fails at
        // addView.
        View root = inflater.inflate(LayoutIds.action_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
