/*
 * Wraps an already inflated layout holding one button, with no inflate method, and exposes that
 * button together with the root under two names. bind looks up the button by
 * ViewIds.singleActionButton and throws a NullPointerException naming that ID when it is absent.
 */
package app.binding4;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalButton;

import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleButtonBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final LokalButton actionButton;
    /**
     * Same object as the root; bind assigns rootView to both fields.
     */
    public final ConstraintLayout contentLayout;
    private SingleButtonBinding(
            ConstraintLayout rootLayout, LokalButton actionButton,
            ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static SingleButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.singleActionButton;
            LokalButton actionButton = (LokalButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Cast only, never looked up, so it cannot be missing; a root that is not a
            // ConstraintLayout throws ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            return new SingleButtonBinding((ConstraintLayout) rootView, actionButton, contentLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
