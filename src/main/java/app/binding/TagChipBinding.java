/*
 * Binds a LinearLayout-rooted chip to its title text and icon image, and throws a
 * NullPointerException naming the first required child it cannot find; getRoot and the container
 * field both hold the same root object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.helpers.Ids;

public final class TagChipBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final TextView titleView;
    @NonNull public final LinearLayout container;
    @NonNull public final ImageView iconView;

    private TagChipBinding(@NonNull LinearLayout root, @NonNull TextView titleView,
                           @NonNull LinearLayout container, @NonNull ImageView iconView) {
        this.root = root;
        this.titleView = titleView;
        this.container = container;
        this.iconView = iconView;
    }

    @NonNull
    public static TagChipBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = Ids.chipTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView == null) { break missingId; }
            // container is the root view itself, not a looked-up child, so it needs no id check;
            // the cast fails if the root is not a LinearLayout.
            LinearLayout container = (LinearLayout) view;
            id = Ids.chipIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
            // Reaching this break means the title was found but the icon was not, and id still
            // holds Ids.chipIcon for the message.
            if (iconView == null) { break missingId; }
            return new TagChipBinding((LinearLayout) view, titleView, container, iconView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

}
