/*
 * Binds the empty-state layout, a LinearLayout root holding a header text, a picture and a "click
 * to add" text with its arrow. Only bind is provided, so the view must already exist. The four
 * children are looked up in order, and the first one missing is named in a NullPointerException.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView clickToAddText;

    public final ImageView clickToAddArrow;

    public final TextView headerText;

    public final ImageView picture;

    private EmptyStateBinding(LinearLayout rootView, TextView clickToAddText,
            ImageView clickToAddArrow, TextView headerText, ImageView picture) {
        this.rootView = rootView;
        this.clickToAddText = clickToAddText;
        this.clickToAddArrow = clickToAddArrow;
        this.headerText = headerText;
        this.picture = picture;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmptyStateBinding bind(View rootView) {
        // id is declared before the labeled block so it survives a break and can identify the
        // failing lookup.
        int id;
        missingId: {
            // Lookups run in this order, so with several views missing only this earliest one is
            // reported.
            id = R.id.empty_state_click_to_add;
            TextView clickToAddText = ViewBindings.findChildViewById(rootView, id);
            if (clickToAddText == null) {
                break missingId;
            }

            id = R.id.empty_state_click_to_add_arrow;
            ImageView clickToAddArrow = ViewBindings.findChildViewById(rootView, id);
            if (clickToAddArrow == null) {
                break missingId;
            }

            id = R.id.empty_state_header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.pic;
            ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout with another root type fails here with
            // ClassCastException.
            return new EmptyStateBinding((LinearLayout) rootView, clickToAddText, clickToAddArrow,
                    headerText, picture);
        }
        // Resolves the numeric id to its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
