/*
 * Wraps a layout made of a single AppCompatCheckedTextView, which serves as both the root and the
 * checkedTextView field. inflate creates it from LayoutIds.checkedTextItem, and bind casts it
 * without any child lookup.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class CheckedTextItemBinding implements ViewBinding {
    private final AppCompatCheckedTextView root;
    public final AppCompatCheckedTextView checkedTextView;

    private CheckedTextItemBinding(AppCompatCheckedTextView r, AppCompatCheckedTextView ct) {
        this.root = r; checkedTextView = ct;
    }

    public static CheckedTextItemBinding bind(@NonNull View v) {
        // @NonNull is not enforced at runtime, so a null view is rejected here with a message
        // naming the parameter. A non-null view of another type fails at the cast with
        // ClassCastException.
        if (v == null) throw new NullPointerException("rootView");
        AppCompatCheckedTextView ct = (AppCompatCheckedTextView) v;
        return new CheckedTextItemBinding(ct, ct);
    }

    public static CheckedTextItemBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.checkedTextItem, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public AppCompatCheckedTextView getRoot() { return root; }
}
