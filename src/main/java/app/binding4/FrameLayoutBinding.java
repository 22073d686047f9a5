/*
 * Wraps a layout whose root is a bare FrameLayout with no bound children, exposing it as both root
 * and frameLayout. bind only checks for null and casts. The one-argument inflate delegates with a
 * null parent and attach false.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class FrameLayoutBinding implements ViewBinding {
    private final FrameLayout root;
    public final FrameLayout frameLayout;

    private FrameLayoutBinding(FrameLayout r, FrameLayout f) { this.root = r; this.frameLayout = f; }

    public static FrameLayoutBinding bind(@NonNull View v) {
        // A null view throws NullPointerException("rootView") before the cast. A root that is not
        // a FrameLayout throws ClassCastException at the cast.
        if (v == null) throw new NullPointerException("rootView");
        FrameLayout f = (FrameLayout) v;
        return new FrameLayoutBinding(f, f);
    }

    public static FrameLayoutBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.frameLayout, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    public static FrameLayoutBinding inflate(@NonNull LayoutInflater i) { return inflate(i, null, false); }

    @NonNull @Override public FrameLayout getRoot() { return root; }
}
