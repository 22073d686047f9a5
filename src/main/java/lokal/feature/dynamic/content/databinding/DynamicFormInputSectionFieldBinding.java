/*
 * Exposes an input section's title and the LinearLayout that holds its child field rows as typed
 * fields. inflate() inflates without attaching and adds the root to parent only on request.
 * bind(View) resolves both children by id and throws NullPointerException, naming the id's
 * resource, when either is missing.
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

import lokal.libraries.design.views.LokalTextView;

import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_input_section_field, the input section of a dynamic form: title and child field rows. */
public final class DynamicFormInputSectionFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LokalTextView ltvFieldTitle;

    /**
     * The container is reached by its own id, separate from the root, so rows added here sit below
     * the title rather than beside it in the root.
     */
    @NonNull
    public final LinearLayout llChildFields;

    private DynamicFormInputSectionFieldBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle, @NonNull LinearLayout llChildFields) {
        this.rootView = rootView;
        this.ltvFieldTitle = ltvFieldTitle;
        this.llChildFields = llChildFields;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicFormInputSectionFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so inflate returns the root rather than parent. With a non-null parent
        // the root still gets matching layout params.
        View root = inflater.inflate(R.layout.dynamic_form_input_section_field, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true would throw here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicFormInputSectionFieldBinding bind(@NonNull View rootView) {
        int id;
        // The same id variable carries each lookup's id into the error message, so a failure
        // reports which view was missing.
        id = R.id.ltv_field_title;
        LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
        if (ltvFieldTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ll_child_fields;
        LinearLayout llChildFields = ViewBindings.findChildViewById(rootView, id);
        if (llChildFields == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // ClassCastException follows if the layout's root is not a LinearLayout.
        return new DynamicFormInputSectionFieldBinding((LinearLayout) rootView, ltvFieldTitle, llChildFields);
    }
}
