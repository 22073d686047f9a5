/*
 * Binds a single-image layout whose LinearLayout root holds the package thumbnail ImageView.
 * inflate builds the tree from fragment_creative_image under an optional parent, then calls bind.
 * bind requires the thumbnail to exist and otherwise throws, naming its id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class CreativeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView packageThumbnail;

  @NonNull
  public final LinearLayout container;

  private CreativeImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView packageThumbnail, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.packageThumbnail = packageThumbnail;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creative_image, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreativeImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivPackageThumbnail;
      ImageView packageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (packageThumbnail == null) {
        break missingId;
      }

      // container is only the root recast, so container and getRoot() return the same
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new CreativeImageBinding((LinearLayout) rootView, packageThumbnail, container);
    }
    // There is only one lookup, so id here is always ivPackageThumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
