/*
 * Binds the compact ad layout: a ConstraintLayout root with an action text, a LokalButton and an
 * image. It has no inflate, so callers pass an existing view to bind. bind resolves the three
 * children and throws, naming the id, on the first one missing.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdsCompactBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView actionText;

    public final LokalButton button;

    public final ImageView image;

    public final ConstraintLayout container;

    private AdsCompactBinding(ConstraintLayout rootView, TextView actionText, LokalButton button,
            ImageView image, ConstraintLayout container) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.button = button;
        this.image = image;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AdsCompactBinding bind(View rootView) {
        int id;
        // A break means the last lookup returned null; id keeps that lookup's id for the error
        // message.
        missingId: {
            id = R.id.ads_action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.ads_btn;
            LokalButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The image id comes from the com.facebook R class, as in the other ad layouts.
            id = com.facebook.R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // container is the root itself, so container and getRoot() are the same view.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new AdsCompactBinding((ConstraintLayout) rootView, actionText, button, image, container);
        }
        // Only reached via a break; turns the failing id into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
