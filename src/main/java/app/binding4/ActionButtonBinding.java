/*
 * Gives typed access to the five children of the action-button layout, whose root is a
 * ConstraintLayout. inflate builds the tree from LayoutIds.actionButton, optionally adds it to a
 * parent, and then hands it to bind. bind resolves each child by ID and stops at the first one
 * that is absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalMaterialButton;

import res.LayoutIds;
import res.ViewIds;

public final class ActionButtonBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final LokalMaterialButton actionButton;
    public final ImageView iconImage, badgeImage;
    public final TextView labelText, valueText;

    private ActionButtonBinding(ConstraintLayout r, LokalMaterialButton ab, ImageView ii, ImageView bi, TextView lt, TextView vt) {
        this.root = r; actionButton = ab; iconImage = ii; badgeImage = bi; labelText = lt; valueText = vt;
    }

    public static ActionButtonBinding bind(@NonNull View v) {
        // id is reassigned before each lookup, so when a break reaches the throw it names the
        // child that was missing. The block ends in a return, so the throw runs only after a
        // break.
        int id;
        miss: {
        id = ViewIds.actionButton;
        LokalMaterialButton ab = ViewBindings.findChildViewById(v, id);
        if (ab == null) break miss;
        id = ViewIds.iconImage;
        ImageView ii = ViewBindings.findChildViewById(v, id);
        if (ii == null) break miss;
        id = ViewIds.badgeImage2;
        ImageView bi = ViewBindings.findChildViewById(v, id);
        if (bi == null) break miss;
        id = ViewIds.labelText;
        TextView lt = ViewBindings.findChildViewById(v, id);
        if (lt == null) break miss;
        id = ViewIds.valueText;
        TextView vt = ViewBindings.findChildViewById(v, id);
        if (vt == null) break miss;
        return new ActionButtonBinding((ConstraintLayout) v, ab, ii, bi, lt, vt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static ActionButtonBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        // Passing p with attachToRoot false lets p supply layout parameters, while attaching is
        // left to the attach flag, which then needs a non-null p.
        View v = i.inflate(LayoutIds.actionButton, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
