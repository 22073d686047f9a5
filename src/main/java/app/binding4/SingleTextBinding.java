/*
 * Binds a ConstraintLayout root to its one required TextView. inflate creates it from
 * LayoutIds.singleText. bind looks up ViewIds.textView, throws with that ID's resource name when
 * it is absent, and casts the root only after the child is found.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class SingleTextBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView textView;

    private SingleTextBinding(ConstraintLayout r, TextView t) { this.root = r; textView = t; }

    public static SingleTextBinding bind(@NonNull View v) {
        int id = ViewIds.textView;
        TextView t = ViewBindings.findChildViewById(v, id);
        if (t == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }
        // The cast follows the lookup, so a root that is not a ConstraintLayout but still contains
        // the TextView fails with ClassCastException.
        return new SingleTextBinding((ConstraintLayout) v, t);
    }

    public static SingleTextBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.singleText, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
