/*
 * View binding whose root is itself the chip, so there is no child lookup. bind only casts the
 * view, and any view that is not a Chip throws ClassCastException.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_selection_chip, one chip option. */
public final class ChipItemBinding implements ViewBinding {
    @NonNull
    private final Chip rootView;

    private ChipItemBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the parent only supplies layout params. A null
        // parent with attachToParent true throws NullPointerException on the next step.
        View root = inflater.inflate(R.layout.dynamic_form_selection_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipItemBinding bind(@NonNull View rootView) {
        return new ChipItemBinding((Chip) rootView);
    }
}
