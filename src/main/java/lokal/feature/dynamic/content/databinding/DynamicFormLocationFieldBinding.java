/*
 * Exposes a location group's title, its fetch-location button and the LinearLayout holding its
 * child field rows as typed fields. inflate() inflates without attaching, adds the root to parent
 * only when asked, and hands the root to bind(View). bind looks the three children up by id in the
 * order title, button, container and throws on the first that is absent. The object keeps only
 * these references and the root.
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

import com.google.android.material.button.MaterialButton;
import lokal.libraries.design.views.LokalTextView;

import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_location_field, the location group of a dynamic form: title, fetch-location button, child field rows. */
public final class DynamicFormLocationFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LokalTextView ltvFieldTitle;

    @NonNull
    public final MaterialButton btnFetchLocation;

    @NonNull
    public final LinearLayout llChildFields;

    /**
     * Private, so every instance comes through bind, which has already checked the three children
     * for null.
     */
    private DynamicFormLocationFieldBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle, @NonNull MaterialButton btnFetchLocation, @NonNull LinearLayout llChildFields) {
        this.rootView = rootView;
        this.ltvFieldTitle = ltvFieldTitle;
        this.btnFetchLocation = btnFetchLocation;
        this.llChildFields = llChildFields;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicFormLocationFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the inflated root itself, which bind needs. A
        // given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.dynamic_form_location_field, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. A null parent is allowed only
            // with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicFormLocationFieldBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the exception names the missing view. If the
        // button and the container were both absent, only the button would be reported.
        id = R.id.ltv_field_title;
        LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
        if (ltvFieldTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_fetch_location;
        // Searched by id among all descendants of rootView, not only its direct children.
        MaterialButton btnFetchLocation = ViewBindings.findChildViewById(rootView, id);
        if (btnFetchLocation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ll_child_fields;
        LinearLayout llChildFields = ViewBindings.findChildViewById(rootView, id);
        if (llChildFields == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new DynamicFormLocationFieldBinding((LinearLayout) rootView, ltvFieldTitle, btnFetchLocation, llChildFields);
    }
}
