/*
 * Binds an image list item whose root is a RelativeLayout holding two ImageViews. inflate builds
 * item_view_edit_image_list and passes it to bind, which keeps the root both privately and as
 * rootLayout and looks up filter_image and then iv_type_video. The first of those ids that is
 * absent ends binding with a NullPointerException naming its resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class EditImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageView videoTypeIcon;

  private EditImageItemBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView filterImage, @NonNull ImageView videoTypeIcon) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.filterImage = filterImage;
    this.videoTypeIcon = videoTypeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root's layout params for that
    // parent, and leaves the attaching to addView below.
    View root = inflater.inflate(R.layout.item_view_edit_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before the missing-view check can run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.filter_image;
      ImageView filterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.iv_type_video;
      ImageView videoTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoTypeIcon == null) {
        break missingId;
      }

      return new EditImageItemBinding((RelativeLayout) rootView, rootLayout, filterImage,
          videoTypeIcon);
    }
    // For example, when filter_image is found but iv_type_video is not, id still holds
    // R.id.iv_type_video, and getResourceName turns it into the full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
