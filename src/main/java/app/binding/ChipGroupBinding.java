/*
 * Wraps a view that is itself a ChipGroup, with no child lookups: bind rejects null with a
 * NullPointerException, casts the view, and stores that same object as both the root and
 * chipGroup.
 */
package app.binding;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;

public final class ChipGroupBinding implements ViewBinding {
    private final ChipGroup rootGroup;
    public final ChipGroup chipGroup;

    private ChipGroupBinding(
            ChipGroup rootGroup,
            ChipGroup chipGroup) {
        this.rootGroup = rootGroup;
        this.chipGroup = chipGroup;
    }

    @Override
    public ChipGroup getRoot() {
        return rootGroup;
    }

    public static ChipGroupBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ChipGroup group = (ChipGroup) rootView;
        return new ChipGroupBinding(group, group);
    }
}
