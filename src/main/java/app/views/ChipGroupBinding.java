/*
 * View binding for the selection chips layout. Unlike the other inflate methods here, inflate
 * always attaches, so a parent is required. bind finds the chip group and the error text, and
 * throws NullPointerException naming the first id it cannot find.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_selection_chips, the chip options of a selection field and their error text. */
public final class ChipGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChipGroup chips;

    @NonNull
    public final TextView errorText;

    private ChipGroupBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chips, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.chips = chips;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout and adds it to parent (after the views parent already holds). */
    @NonNull
    public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attach set to false so the parent supplies layout params. The private bind
        // overload then adds the view.
        return bind(inflater.inflate(R.layout.dynamic_form_selection_chips, parent, false), parent);
    }

    @NonNull
    private static ChipGroupBinding bind(@NonNull View rootView, @NonNull ViewGroup parent) {
        // addView without an index appends, so two inflate calls on one parent stack two chip
        // groups in call order.
        parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    public static ChipGroupBinding bind(@NonNull View rootView) {
        int id;
        // Children are looked up in field order, so when both are absent the error names the chips
        // id.
        id = R.id.chips;
        ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
        if (chips == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.error_text;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ChipGroupBinding((LinearLayout) rootView, chips, errorText);
    }
}
