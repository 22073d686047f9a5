/*
 * Binds a ConstraintLayout-rooted panel to its eight required child views. bind looks each child
 * up by id under the given root in a fixed order and stops at the first one that is absent. Only
 * when all are present does it build an immutable holder whose fields give typed access to the
 * children, with getRoot returning the root itself. Adding a child means adding its lookup inside
 * the labeled block and its parameter to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.helpers.Ids;

public final class PanelBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final View divider;
    @NonNull public final View spacer;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView valueView;
    @NonNull public final TextView labelView;
    @NonNull public final TextView actionView;
    @NonNull public final TextView iconView;

    private PanelBinding(@NonNull ConstraintLayout root, @NonNull View divider,
                         @NonNull View spacer, @NonNull TextView titleView,
                         @NonNull TextView subtitleView, @NonNull TextView valueView,
                         @NonNull TextView labelView, @NonNull TextView actionView,
                         @NonNull TextView iconView) {
        this.root = root;
        this.divider = divider;
        this.spacer = spacer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.iconView = iconView;
    }

    @NonNull
    public static PanelBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so after a break it names exactly the
        // missing view; e.g. if divider and spacer are found but panelTitle is not, the message
        // ends with panelTitle's resource name.
        int id;
        // Any break leaves this block and skips the return, landing on the throw below; reaching
        // the return means every lookup succeeded.
        missingId: {
            id = Ids.panelDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) { break missingId; }
            id = Ids.panelSpacer;
            View spacer = ViewBindings.findChildViewById(view, id);
            if (spacer == null) { break missingId; }
            id = Ids.panelTitle;
            // These casts expect TextViews under these ids; a view of another type fails here with
            // ClassCastException rather than the missing-view error.
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView == null) { break missingId; }
            id = Ids.panelSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleView == null) { break missingId; }
            id = Ids.panelValue;
            TextView valueView = (TextView) ViewBindings.findChildViewById(view, id);
            if (valueView == null) { break missingId; }
            id = Ids.panelLabel;
            TextView labelView = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelView == null) { break missingId; }
            id = Ids.panelAction;
            TextView actionView = (TextView) ViewBindings.findChildViewById(view, id);
            if (actionView == null) { break missingId; }
            id = Ids.panelIcon;
            TextView iconView = (TextView) ViewBindings.findChildViewById(view, id);
            if (iconView == null) { break missingId; }
            // The root itself is cast, so bind must be given the panel's top view, and that view
            // must be a ConstraintLayout.
            return new PanelBinding((ConstraintLayout) view, divider, spacer, titleView,
                    subtitleView, valueView, labelView, actionView, iconView);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource entry, and
        // that exception would then surface in place of the missing-view error.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }
}
