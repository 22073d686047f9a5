/*
 * Binds a gallery folder row. bind looks up four child views one at a time and leaves the labelled
 * block with break at the first one missing. When all four are found, the binding is returned from
 * inside the block. So the code after the block only runs on failure, and reports the id that was
 * being looked up.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

/**
 * Binds one gallery folder row (item_view_gallery_folder); the whole row is the clickable folder
 * layout.
 */
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout folderLayout;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final ImageView thumbnailImage;

  private FolderItemBinding(@NonNull LinearLayout root, @NonNull TextView folderName,
      @NonNull TextView itemCount, @NonNull TextView selectedCount,
      @NonNull ImageView thumbnailImage) {
    this.root = root;
    // folderLayout is the root itself, not a looked-up child, so it needs no id check and cannot
    // be missing.
    this.folderLayout = root;
    this.folderName = folderName;
    this.itemCount = itemCount;
    this.selectedCount = selectedCount;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the failure path can still read the last id tried.
    int id;
    missingId: {
      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }
      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }
      id = R.id.selected_count;
      TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }
      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }
      // Assumes the row's root is a LinearLayout; any other root type throws ClassCastException.
      return new FolderItemBinding((LinearLayout) rootView, folderName, itemCount, selectedCount,
          thumbnailImage);
    }
    // Reached only through a break, and id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
