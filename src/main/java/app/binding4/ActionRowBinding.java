/*
 * Holds typed references to the views of the action_row layout, whose root is a ConstraintLayout
 * holding two buttons, two images, a linear row and four text views. inflate builds the view tree
 * from that layout and then hands the root to bind. bind looks up each child by id in a fixed
 * order and either returns a filled binding or throws, naming the first id it could not find.
 * Callers keep the instance and read its public final fields, none of which change after
 * construction.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import app.R;

public final class ActionRowBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reached only through getRoot, which returns it already typed as a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final LokalMaterialButton primaryButton;

    public final LokalMaterialButton secondaryButton;

    /**
     * Found by the id imageView, not leftImage, so a missing-view error for this field names
     * imageView.
     */
    public final LokalImageView leftImage;

    public final LokalImageView rightImage;

    public final LinearLayout actionRow;

    /**
     * Found by the id rowTitleText; subtitleText and footerText also use ids that differ from
     * their field names, which matters when reading the message bind throws.
     */
    public final LokalTextView titleText;

    public final LokalTextView subtitleText;

    public final LokalTextView detailText;

    public final LokalTextView footerText;

    /**
     * Private, so bind is the only place an instance is created, and every argument has passed a
     * null check there first.
     */
    private ActionRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull LokalMaterialButton primaryButton,
            @NonNull LokalMaterialButton secondaryButton,
            @NonNull LokalImageView leftImage, @NonNull LokalImageView rightImage,
            @NonNull LinearLayout actionRow, @NonNull LokalTextView titleText,
            @NonNull LokalTextView subtitleText, @NonNull LokalTextView detailText,
            @NonNull LokalTextView footerText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.actionRow = actionRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent supply layout parameters for the root
        // without attaching it, and the call returns the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.action_row, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.primaryButton;
            // ViewBindings.findChildViewById searches the views under rootView and yields null
            // when no view has the id; a null result is the only way to leave the block early.
            LokalMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            LokalMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            LokalImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.rightImage;
            LokalImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.actionRow;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.rowTitleText;
            LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.rowSubtitleText;
            LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detailText;
            LokalTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.rowFooterText;
            LokalTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast runs only after all nine lookups succeed, so a root that is not a
            // ConstraintLayout fails here with ClassCastException rather than with the
            // missing-view error.
            return new ActionRowBinding((ConstraintLayout) rootView, primaryButton,
                    secondaryButton, leftImage, rightImage, actionRow, titleText, subtitleText,
                    detailText, footerText);
        }
        // id still holds the last id tried, which is the one whose lookup returned null;
        // getResourceName turns that number into a name of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // If, for example, secondaryButton is absent, primaryButton has already been found, and
        // the message ends with id/secondaryButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
