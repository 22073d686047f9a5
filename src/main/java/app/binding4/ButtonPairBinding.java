/*
 * Binds an already inflated view whose root is a ConstraintLayout to its positive and negative
 * MaterialButtons and a divider view. Only bind is offered, so callers inflate the layout
 * themselves and pass its root in.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;

public final class ButtonPairBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final MaterialButton positiveButton, negativeButton;
    public final View divider;

    private ButtonPairBinding(ConstraintLayout r, MaterialButton pb, MaterialButton nb, View d) {
        this.root = r; positiveButton = pb; negativeButton = nb; divider = d;
    }

    public static ButtonPairBinding bind(@NonNull View v) {
        // The divider is looked up by ViewIds.divider2. The first absent child stops the chain,
        // and its ID goes into the exception message through getResourceName.
        int id;
        miss: {
        id = ViewIds.positiveButton;
        MaterialButton pb = ViewBindings.findChildViewById(v, id);
        if (pb == null) break miss;
        id = ViewIds.negativeButton;
        MaterialButton nb = ViewBindings.findChildViewById(v, id);
        if (nb == null) break miss;
        id = ViewIds.divider2;
        View d = ViewBindings.findChildViewById(v, id);
        if (d == null) break miss;
        // The root cast happens only after all three children are found, so a root of another type
        // fails with ClassCastException rather than the missing-view error.
        return new ButtonPairBinding((ConstraintLayout) v, pb, nb, d);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
