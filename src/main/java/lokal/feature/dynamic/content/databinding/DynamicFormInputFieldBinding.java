/*
 * Exposes the free-text field's title, its TextInputLayout and the TextInputEditText inside it as
 * typed fields over a LinearLayout root. InputViewHolder passes
 * DynamicFormInputFieldBinding::inflate to its base holder and then works through these fields. It
 * sets text, hint, filters and listeners on etInput, sets error and enabled state on tilInput, and
 * reaches ltvFieldTitle through getTitleView(). bind(View) throws if any of the three children is
 * absent.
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

/** Binding of R.layout.dynamic_form_input_field, the free-text field of a dynamic form: title and a text box. */
public final class DynamicFormInputFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LokalTextView ltvFieldTitle;

    /**
     * InputViewHolder shows validation errors and the enabled state on this wrapper, and also
     * enables or disables etInput itself.
     */
    @NonNull
    public final TextInputLayout tilInput;

    /**
     * InputViewHolder replaces this view's filters on each bind and removes its previous text
     * watcher first, so listeners do not pile up on recycled rows.
     */
    @NonNull
    public final TextInputEditText etInput;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private DynamicFormInputFieldBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle, @NonNull TextInputLayout tilInput, @NonNull TextInputEditText etInput) {
        this.rootView = rootView;
        this.ltvFieldTitle = ltvFieldTitle;
        this.tilInput = tilInput;
        this.etInput = etInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicFormInputFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the root itself, which bind needs. A given
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.dynamic_form_input_field, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicFormInputFieldBinding bind(@NonNull View rootView) {
        int id;
        // id is reused for each lookup so that a failure names the missing view. Lookups run
        // title, wrapper, edit text, so the first missing view in that order is the one reported.
        id = R.id.ltv_field_title;
        LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
        if (ltvFieldTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.til_input;
        TextInputLayout tilInput = ViewBindings.findChildViewById(rootView, id);
        if (tilInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.et_input;
        TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
        if (etInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new DynamicFormInputFieldBinding((LinearLayout) rootView, ltvFieldTitle, tilInput, etInput);
    }
}
