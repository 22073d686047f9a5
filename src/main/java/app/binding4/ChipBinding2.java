/*
 * Wraps a layout whose only view is a Material Chip, returning the same Chip as both root and chip
 * field; inflate uses LayoutIds.chip and then defers to bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import res.LayoutIds;

public final class ChipBinding2 implements ViewBinding {
    private final Chip root;
    public final Chip chip;

    private ChipBinding2(Chip r, Chip c) { this.root = r; this.chip = c; }

    public static ChipBinding2 bind(@NonNull View v) {
        if (v == null) throw new NullPointerException("rootView");
        Chip c = (Chip) v;
        return new ChipBinding2(c, c);
    }

    public static ChipBinding2 inflate(@NonNull LayoutInflater i, @Nullable ViewGroup p, boolean attach) {
        // The parent is passed only for layout parameters. With attach true the chip is added to
        // p, which then must not be null.
        View v = i.inflate(LayoutIds.chip, p, false);
        if (attach) p.addView(v);
        return bind(v);
    }

    @NonNull @Override public Chip getRoot() { return root; }
}
