/*
 * Inflates or wraps the checkable item layout and collects its check box, icon, label and root.
 * inflate hands the freshly inflated root to bind, and attaches it to the parent first only when
 * attachToParent is true. bind looks up the children in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalCheckBox;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the checkable item layout. The root is exposed only through getRoot(), and
 * contentLayout is the same view as the root.
 */
public final class CheckableItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final LokalCheckBox checkBox;
    public final LokalImageView iconImage;
    public final ConstraintLayout contentLayout;
    public final LokalTextView labelText;
    /**
     * Private: only bind calls it, once every required view has been found.
     */
    private CheckableItemBinding(
            ConstraintLayout rootLayout, LokalCheckBox checkBox,
            LokalImageView iconImage, ConstraintLayout contentLayout,
            LokalTextView labelText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static CheckableItemBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // False here keeps the inflater from attaching; the view is added by hand next, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.checkableItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckableItemBinding bind(View rootView) {
        int id;
        // Any break below skips the return and lands on the throw, with id left at the last ID
        // tried.
        missingId: {
            id = ViewIds.checkBox;
            LokalCheckBox checkBox = (LokalCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            LokalImageView iconImage = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Taken from the root, not from a lookup, so it cannot be missing; a root of another
            // type throws ClassCastException here.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // If the check box and icon are found but the label is not, the error names
            // ViewIds.labelText.
            id = ViewIds.labelText;
            LokalTextView labelText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new CheckableItemBinding((ConstraintLayout) rootView, checkBox, iconImage,
                    contentLayout, labelText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
