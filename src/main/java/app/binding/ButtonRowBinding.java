/*
 * Finds four required child views by id under a LinearLayout root and keeps typed, final
 * references to them, so callers skip repeated lookups and casts. inflate builds the tree from
 * Layouts.buttonRow and hands it to bind. bind does the lookups and is the only caller of the
 * private constructor. A missing child ends in a NullPointerException that names that view's
 * resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lokal.libraries.design.views.LokalButton;
import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final ImageView leadingIcon;
    public final LokalButton actionButton;
    public final ImageView trailingIcon;
    public final TextView labelText;

    private ButtonRowBinding(
            LinearLayout rootLayout,
            ImageView leadingIcon,
            LokalButton actionButton,
            ImageView trailingIcon,
            TextView labelText) {
        this.rootLayout = rootLayout;
        this.leadingIcon = leadingIcon;
        this.actionButton = actionButton;
        this.trailingIcon = trailingIcon;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ButtonRowBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false even when attachToParent is true, so it uses parent only to
        // build layout parameters, and attaching is done just below. A true attachToParent
        // therefore needs a non-null parent, because addView is called on it directly.
        View view = inflater.inflate(Layouts.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * id is reassigned before each lookup, so when a check fails and control drops to the throw,
     * it still holds the id that was not found. For example, if leadingIcon is present and
     * actionButton is absent, id is Ids.actionButton and the message names that entry.
     */
    public static ButtonRowBinding bind(View rootView) {
        int id = Ids.leadingIcon;
        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (leadingIcon != null) {
            id = Ids.actionButton;
            LokalButton actionButton = (LokalButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = Ids.trailingIcon;
                ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (trailingIcon != null) {
                    id = Ids.labelText;
                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelText != null) {
                        return new ButtonRowBinding((LinearLayout) rootView,
                                leadingIcon,
                                actionButton,
                                trailingIcon,
                                labelText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
