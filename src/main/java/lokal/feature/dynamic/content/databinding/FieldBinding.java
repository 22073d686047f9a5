/*
 * Exposes a selection field drawn as a text box: the TextInputLayout, the TextInputEditText inside
 * it and a separate error TextView, all over a LinearLayout root. The two-argument inflate()
 * builds the view tree without attaching it and appends it to the given parent. It then resolves
 * its children, looking each one up by id in the order layout, input, error text. Any missing
 * child throws NullPointerException naming its resource. Apart from these references, the object
 * holds nothing.
 */
package lokal.feature.dynamic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_selection_input, a selection field shown as a tappable text box that opens a picker, and its error text. */
public final class FieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout layout;

    @NonNull
    public final TextInputEditText input;

    /**
     * A TextView apart from the TextInputLayout, so error text here is separate from any error the
     * wrapper shows.
     */
    @NonNull
    public final TextView errorText;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private FieldBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout layout, @NonNull TextInputEditText input, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.layout = layout;
        this.input = input;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout and adds it to parent (after the views parent already holds). */
    @NonNull
    public static FieldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating against parent with attach set to false yields layout params for that parent
        // while still returning the root. parent must be non-null, since it is always attached to.
        return bind(inflater.inflate(R.layout.dynamic_form_selection_input, parent, false), parent);
    }

    @NonNull
    private static FieldBinding bind(@NonNull View rootView, @NonNull ViewGroup parent) {
        parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    public static FieldBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the exception reports the first missing view in
        // the order layout, input, error text.
        id = R.id.layout;
        TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.input;
        TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.error_text;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new FieldBinding((LinearLayout) rootView, layout, input, errorText);
    }
}
