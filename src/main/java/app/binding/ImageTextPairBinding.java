/*
 * Binds a layout that is inflated straight into a parent the caller supplies. inflate adds the
 * layout's views under parent, then bind resolves the image, badge and name views from parent.
 * getRoot() therefore returns parent itself, not a view created by the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

public final class ImageTextPairBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout proBadge;

  @NonNull
  public final TextView tvName;

  private ImageTextPairBinding(@NonNull View rootView, @NonNull ImageView img,
      @NonNull RelativeLayout proBadge, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.img = img;
    this.proBadge = proBadge;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are attached to parent, so it is required. The explicit check fails with a named
    // exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the given root because it is non-null.
    inflater.inflate(Layouts.imageTextPair, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTextPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is img, proBadge, tvName, which decides which ID is reported first.
      id = Ids.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = Ids.proBadge;
      RelativeLayout proBadge = ViewBindings.findChildViewById(rootView, id);
      if (proBadge == null) {
        break missingId;
      }

      id = Ids.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // No cast is made: the root is kept as a plain View, whatever type parent is.
      return new ImageTextPairBinding(rootView, img, proBadge, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
