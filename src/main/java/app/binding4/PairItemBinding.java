/*
 * Inflates or wraps the pair item layout, which has two included rows, two texts and an icon; each
 * included row is wrapped in a TwoTextBinding. inflate builds the views, attaches them only when
 * asked, and calls bind on the root. bind fetches each child in a fixed order and turns the
 * included rows into nested bindings as it goes. It throws a NullPointerException naming the first
 * ID it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PairItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Nested bindings for the two included rows; their views are reached through these, not
     * through this class.
     */
    public final TwoTextBinding firstRow;
    public final TwoTextBinding secondRow;
    public final LokalTextView firstText;
    public final LokalTextView secondText;
    public final LokalImageView iconImage;
    private PairItemBinding(
            ConstraintLayout rootLayout, TwoTextBinding firstRow,
            TwoTextBinding secondRow, LokalTextView firstText,
            LokalTextView secondText, LokalImageView iconImage) {
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstText = firstText;
        this.secondText = secondText;
        this.iconImage = iconImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static PairItemBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // parent only sets layout parameters here; the add is done by hand, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.pairItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PairItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.firstRow;
            // Fetched as a plain View because it is only handed to TwoTextBinding.bind, which
            // produces the stored value.
            View firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }
            TwoTextBinding binding__firstRow = TwoTextBinding.bind(firstRow);

            id = ViewIds.secondRow;
            // A separate ID from the first row, so the two rows yield two independent bindings.
            View secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }
            TwoTextBinding binding__secondRow = TwoTextBinding.bind(secondRow);

            id = ViewIds.firstText;
            LokalTextView firstText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.secondText;
            LokalTextView secondText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Reported as ViewIds.pairIconImage when missing, not by the field name.
            id = ViewIds.pairIconImage;
            LokalImageView iconImage = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // A ClassCastException is thrown here when the root is not a ConstraintLayout.
            return new PairItemBinding((ConstraintLayout) rootView, binding__firstRow,
                    binding__secondRow, firstText, secondText, iconImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
