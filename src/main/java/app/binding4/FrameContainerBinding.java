/*
 * Binds a ConstraintLayout root to its one required FrameLayout child. The two inflate overloads
 * differ only in that the one-argument form passes a null parent and attach false, so the root
 * gets no layout parameters from a parent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class FrameContainerBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final FrameLayout frameLayout;

    private FrameContainerBinding(ConstraintLayout r, FrameLayout f) { root = r; frameLayout = f; }

    public static FrameContainerBinding bind(@NonNull View v) {
        // With a single required child there is no labelled block. The null check throws directly
        // with the resource name of ViewIds.frameLayout.
        int id = ViewIds.frameLayout;
        FrameLayout f = ViewBindings.findChildViewById(v, id);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }
        return new FrameContainerBinding((ConstraintLayout) v, f);
    }

    public static FrameContainerBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.frameContainer, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    public static FrameContainerBinding inflate(@NonNull LayoutInflater i) { return inflate(i, null, false); }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
