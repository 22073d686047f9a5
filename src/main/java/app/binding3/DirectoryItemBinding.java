/*
 * Binds a directory list item view to typed fields. bind looks up the count, name, thumbnail and
 * selected-count views in order and treats the root itself as the content layout. A missing child
 * raises an exception that names its resource id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DirectoryItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView itemCountText;

    public final TextView nameText;

    public final RelativeLayout content;

    public final ImageView thumbnail;

    public final TextView selectedCountText;

    private DirectoryItemBinding(RelativeLayout rootView, TextView itemCountText, TextView nameText,
            RelativeLayout content, ImageView thumbnail, TextView selectedCountText) {
        this.rootView = rootView;
        this.itemCountText = itemCountText;
        this.nameText = nameText;
        this.content = content;
        this.thumbnail = thumbnail;
        this.selectedCountText = selectedCountText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DirectoryItemBinding bind(View rootView) {
        int id;
        // A break from this block means the most recent lookup returned null, and id still holds
        // that lookup's id.
        missingId: {
            id = R.id.dirItems_TV;
            TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
            if (itemCountText == null) {
                break missingId;
            }

            id = R.id.dirName_TV;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // content needs no lookup because it is the root cast to RelativeLayout. Nothing can
            // break here, and a root of another type fails with ClassCastException.
            RelativeLayout content = (RelativeLayout) rootView;

            id = R.id.folderThumb_IV;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText == null) {
                break missingId;
            }

            // content and rootView are the same object passed twice.
            return new DirectoryItemBinding((RelativeLayout) rootView, itemCountText, nameText, content, thumbnail, selectedCountText);
        }
        // Reached only after a break; the name of the missing view is put into the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
