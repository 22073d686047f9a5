/*
 * Binds the icon_row layout, whose root is a LinearLayout holding four icons, a divider, two
 * column layouts and two text views. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id in a fixed order and returns a complete instance, or throws naming the
 * first id it cannot find. getRoot exposes the root as a LinearLayout, so callers need no cast.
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

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import app.R;

public final class IconRowBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, which matches the cast bind applies to the root.
     */
    private final LinearLayout rootView;

    public final LokalImageView firstIcon;

    public final LokalImageView secondIcon;

    public final LokalImageView thirdIcon;

    public final LokalImageView fourthIcon;

    /**
     * Found by the id iconDivider and typed as a plain View, so a view of any class with that id
     * satisfies the lookup.
     */
    public final View divider;

    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    public final LokalTextView captionText;

    /**
     * Found by the id iconValueText, which is what a missing-view error names for this field.
     */
    public final LokalTextView valueText;

    /**
     * Private, so every instance comes from bind, after each view has passed its null check.
     */
    private IconRowBinding(@NonNull LinearLayout rootView, @NonNull LokalImageView firstIcon,
            @NonNull LokalImageView secondIcon, @NonNull LokalImageView thirdIcon,
            @NonNull LokalImageView fourthIcon, @NonNull View divider,
            @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
            @NonNull LokalTextView captionText, @NonNull LokalTextView valueText) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.divider = divider;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.captionText = captionText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false takes the parent's layout parameters without attaching,
        // and the call returns this layout's root rather than the parent.
        View root = inflater.inflate(R.layout.icon_row, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, since addView is called on the
            // parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.firstIcon;
            // findChildViewById searches below rootView; a null result breaks out with id still
            // holding the id that was just tried.
            LokalImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            LokalImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            LokalImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            LokalImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.iconDivider;
            // Because the expected type is plain View, this lookup can fail only when the id is
            // absent, not because the view has some other class.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.leftColumn;
            LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = R.id.rightColumn;
            LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
            if (rightColumn == null) {
                break missingId;
            }

            id = R.id.captionText;
            LokalTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.iconValueText;
            LokalTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all nine lookups succeed, so a wrong root
            // type shows up as ClassCastException.
            return new IconRowBinding((LinearLayout) rootView, firstIcon, secondIcon, thirdIcon,
                    fourthIcon, divider, leftColumn, rightColumn, captionText, valueText);
        }
        // If firstIcon and captionText were both missing, id would be firstIcon's, since the
        // search stops at the first failure in this order.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, for example one ending in
        // id/firstIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
