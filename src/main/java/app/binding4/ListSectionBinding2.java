/*
 * Binds a section layout, a ConstraintLayout with a LokalImageView, a RecyclerView and a
 * LokalTextView title, into public fields. inflate builds it from LayoutIds.listSection. bind
 * resolves the three children in the order image, list, title, and throws with the resource name
 * of the first absent ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ListSectionBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final LokalImageView imageView;
    public final RecyclerView recyclerView;
    public final LokalTextView titleText;

    private ListSectionBinding2(ConstraintLayout r, LokalImageView img, RecyclerView rv, LokalTextView t) {
        this.root = r; imageView = img; recyclerView = rv; titleText = t;
    }

    public static ListSectionBinding2 bind(@NonNull View v) {
        int id;
        miss: {
        id = ViewIds.imageView;
        LokalImageView iv = ViewBindings.findChildViewById(v, id);
        if (iv == null) break miss;
        id = ViewIds.recyclerView;
        // The RecyclerView is only located here. This binding sets no adapter or layout manager,
        // so callers must set both before it shows items.
        RecyclerView rv = ViewBindings.findChildViewById(v, id);
        if (rv == null) break miss;
        id = ViewIds.titleText2;
        LokalTextView tt = ViewBindings.findChildViewById(v, id);
        if (tt == null) break miss;
        // The root cast runs last, after all three children are found.
        return new ListSectionBinding2((ConstraintLayout) v, iv, rv, tt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static ListSectionBinding2 inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.listSection, p, false);
        // attach true needs a non-null p.
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
