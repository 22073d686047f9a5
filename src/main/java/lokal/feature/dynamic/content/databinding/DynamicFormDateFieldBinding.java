/*
 * Exposes the date field's title, its TextInputLayout wrapper and the TextInputEditText inside it
 * as typed fields over a LinearLayout root. Callers either inflate() the layout, optionally adding
 * it to a parent, or bind() a view they already have. Both paths end in bind(View), which looks up
 * the children in the order title, wrapper, edit text and throws on the first one that is absent.
 * The object keeps no state beyond these references.
 */
package lokal.feature.dynamic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import lokal.libraries.design.views.LokalTextView;

import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_date_field, the date field of a dynamic form: title, and a text box that opens a date picker. */
public final class DynamicFormDateFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LokalTextView ltvFieldTitle;

    @NonNull
    public final TextInputLayout tilDate;

    @NonNull
    public final TextInputEditText etDate;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private DynamicFormDateFieldBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle, @NonNull TextInputLayout tilDate, @NonNull TextInputEditText etDate) {
        this.rootView = rootView;
        this.ltvFieldTitle = ltvFieldTitle;
        this.tilDate = tilDate;
        this.etDate = etDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicFormDateFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root, which bind needs, instead
        // of parent. When parent is given, the root still gets layout params suited to it.
        View root = inflater.inflate(R.layout.dynamic_form_date_field, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true. With false, a null parent
            // is allowed.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicFormDateFieldBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so the exception message reports the exact view that
        // was missing. If several are missing, only the first in this order is reported.
        id = R.id.ltv_field_title;
        LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
        if (ltvFieldTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.til_date;
        TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
        if (tilDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.et_date;
        // The edit text is found by its own id anywhere under the root, not only as a direct
        // child, so its nesting inside tilDate does not matter here.
        TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
        if (etDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
        return new DynamicFormDateFieldBinding((LinearLayout) rootView, ltvFieldTitle, tilDate, etDate);
    }
}
