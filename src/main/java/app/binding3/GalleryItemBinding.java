/*
 * Binds one gallery grid cell whose root is a SquareRelativeLayout, giving typed access to its
 * thumbnail, selection icon and video icon. bind takes the root of a cell that has already been
 * inflated and returns a binding only when all three images are present.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;
import get.lokal.localnews.activities.gallery.SquareRelativeLayout;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView fileThumbImage;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView videoIcon;

  private GalleryItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView fileThumbImage, @NonNull ImageView selectedIcon,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.fileThumbImage = fileThumbImage;
    this.selectedIcon = selectedIcon;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so on failure the exception names the first of
    // fileThumbImage, selectedIcon or videoIcon that is not found.
    missingId: {
      id = R.id.fileThumbImage;
      ImageView fileThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (fileThumbImage == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // All three images are required: none of the fields is nullable, so any layout passed to
      // bind must contain each id or bind throws.
      return new GalleryItemBinding((SquareRelativeLayout) rootView, fileThumbImage, selectedIcon,
          videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
