/*
 * Wraps LayoutIds.chip_item, a layout whose root is itself a Chip and which has no child views to
 * resolve; inflate builds it and bind only checks and casts the root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import res.LayoutIds;

public final class ChipBinding implements ViewBinding {
    private final Chip rootView;

    private ChipBinding(Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    public Chip getRoot() {
        return rootView;
    }

    public static ChipBinding bind(View rootView) {
        // With no child lookups, this is the only check. A root that is not a Chip fails at the
        // cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ChipBinding((Chip) rootView);
    }

    public static ChipBinding inflate(LayoutInflater inflater) {
        // Form with no parent: no parent layout parameters are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ChipBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.chip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
