/*
 * Wraps a layout whose root is a single LokalTextView, stored as both root and textView with no
 * child lookup; inflate uses LayoutIds.textView and defers to bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;

public final class TextViewBinding implements ViewBinding {
    private final LokalTextView root;
    public final LokalTextView textView;

    private TextViewBinding(LokalTextView r, LokalTextView t) { this.root = r; this.textView = t; }

    public static TextViewBinding bind(@NonNull View v) {
        // The explicit null check gives a NullPointerException that names the parameter. Any other
        // view type fails at the cast with ClassCastException.
        if (v == null) throw new NullPointerException("rootView");
        LokalTextView t = (LokalTextView) v;
        return new TextViewBinding(t, t);
    }

    public static TextViewBinding inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        View v = i.inflate(LayoutIds.textView, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public LokalTextView getRoot() { return root; }
}
