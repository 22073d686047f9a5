/*
 * Exposes a selection field drawn as a vertical list: the LinearLayout of options and the error
 * TextView below it, over a LinearLayout root. The two-argument inflate() inflates without
 * attaching, appends the root to the given parent and then resolves both children. bind(View)
 * looks each child up by id and throws NullPointerException, naming the resource, when one is
 * missing.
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
import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_selection_vertical_list, a selection field shown as a vertical checkable list, and its error text. */
public final class VerticalListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The options container is distinct from the root, so option rows added here stay apart from
     * the error text.
     */
    @NonNull
    public final LinearLayout options;

    @NonNull
    public final TextView errorText;

    private VerticalListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout options, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.options = options;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout and adds it to parent (after the views parent already holds). */
    @NonNull
    public static VerticalListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent must be non-null. Attach set to false gives the root params for parent and
        // returns the root itself.
        return bind(inflater.inflate(R.layout.dynamic_form_selection_vertical_list, parent, false), parent);
    }

    @NonNull
    private static VerticalListBinding bind(@NonNull View rootView, @NonNull ViewGroup parent) {
        parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    public static VerticalListBinding bind(@NonNull View rootView) {
        int id;
        // The same id variable carries each lookup into the error message, so a failure names the
        // view that was missing.
        id = R.id.options;
        LinearLayout options = ViewBindings.findChildViewById(rootView, id);
        if (options == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.error_text;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // ClassCastException follows if the root is not a LinearLayout.
        return new VerticalListBinding((LinearLayout) rootView, options, errorText);
    }
}
