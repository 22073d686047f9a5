/*
 * Exposes the selection field's title and the Space named for a hidden title as typed fields over
 * a LinearLayout root. inflate() inflates without attaching, adds the root to parent only when
 * asked, and passes the root to bind(View). bind resolves both children by id and throws
 * NullPointerException with the id's resource name when either is missing.
 */
package lokal.feature.dynamic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import get.lokal.localjobs.R;
import lokal.libraries.design.views.LokalTextView;

/** Binding of R.layout.dynamic_form_selection_field_base, the radio/checkbox field of a dynamic form: its title and the space that stands in for a hidden title; the options layout is added below them. */
public final class DynamicFormSelectionFieldBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LokalTextView ltvFieldTitle;

    /**
     * A plain Space view, held here so callers can change its visibility alongside the title's.
     */
    @NonNull
    public final Space titleGoneSpace;

    private DynamicFormSelectionFieldBaseBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle, @NonNull Space titleGoneSpace) {
        this.rootView = rootView;
        this.ltvFieldTitle = ltvFieldTitle;
        this.titleGoneSpace = titleGoneSpace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicFormSelectionFieldBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the call returns the root rather than parent. A non-null parent
        // still shapes its layout params.
        View root = inflater.inflate(R.layout.dynamic_form_selection_field_base, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true would throw at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicFormSelectionFieldBaseBinding bind(@NonNull View rootView) {
        int id;
        // id is reused so that the thrown message names the view that could not be found. The
        // title is checked before the space.
        id = R.id.ltv_field_title;
        LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
        if (ltvFieldTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.title_gone_space;
        Space titleGoneSpace = ViewBindings.findChildViewById(rootView, id);
        if (titleGoneSpace == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // ClassCastException follows if the root is not a LinearLayout.
        return new DynamicFormSelectionFieldBaseBinding((LinearLayout) rootView, ltvFieldTitle, titleGoneSpace);
    }
}
