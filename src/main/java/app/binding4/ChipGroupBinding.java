/*
 * Binds the ChipGroup, icon and label of LayoutIds.chip_group_item, a ConstraintLayout-rooted
 * layout, to the fields of one object. inflate creates the tree, attaches it only on request, then
 * calls bind. bind resolves the three children by id in order and throws, naming the first one it
 * cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ChipGroupBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ChipGroup chipGroup;
    public final LokalImageView iconView;
    public final LokalTextView labelView;

    private ChipGroupBinding(
            ConstraintLayout rootView,
            ChipGroup chipGroup,
            LokalImageView iconView,
            LokalTextView labelView) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChipGroupBinding bind(View view) {
        // Holds the last id tried. For example, with the chip group and icon present but
        // label_text absent, the exception names label_text.
        int id;
        id = ViewIds.chip_group;
        ChipGroup chipGroup = ViewBindings.findChildViewById(view, id);
        if (chipGroup != null) {
            id = ViewIds.chip_group_icon;
            LokalImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                // The label uses the shared id label_text, the same id ImageTitleSubtitleBinding
                // reads as its subtitle.
                id = ViewIds.label_text;
                LokalTextView labelView = ViewBindings.findChildViewById(view, id);
                if (labelView != null) {
                    return new ChipGroupBinding((ConstraintLayout) view, chipGroup, iconView, labelView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ChipGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters only; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.chip_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
