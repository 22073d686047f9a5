/*
 * Binds a LinearLayout row to its icon image and label text, and also exposes the root as
 * container. bind finds iconImage2, casts the root, then finds labelText2. The one-argument
 * inflate delegates with no parent and no attaching.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class LinearItemBinding2 implements ViewBinding {
    private final LinearLayout root;
    public final ImageView iconImage;
    public final LinearLayout container;
    public final TextView labelText;

    private LinearItemBinding2(LinearLayout r, ImageView ii, LinearLayout c, TextView lt) {
        this.root = r; this.iconImage = ii; this.container = c; this.labelText = lt;
    }

    public static LinearItemBinding2 bind(@NonNull View v) {
        int id;
        miss: {
        id = ViewIds.iconImage2;
        ImageView ii = ViewBindings.findChildViewById(v, id);
        if (ii == null) break miss;
        // The root cast happens between the two lookups, so a root of another type fails after the
        // icon is found and before the label is checked.
        LinearLayout container = (LinearLayout) v;
        id = ViewIds.labelText2;
        TextView lt = ViewBindings.findChildViewById(v, id);
        if (lt == null) break miss;
        // container is passed as both the root and the container field.
        return new LinearItemBinding2(container, ii, container, lt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static LinearItemBinding2 inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.linearItem, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    /**
     * With a null parent the inflated root gets no layout parameters, so a caller that adds it
     * later must supply them.
     */
    public static LinearItemBinding2 inflate(@NonNull LayoutInflater i) { return inflate(i, null, false); }

    @NonNull @Override public LinearLayout getRoot() { return root; }
}
