/*
 * Wraps a banner layout whose root is a LinearLayout holding one required image view,
 * ad_banner_image. There is no inflate method, so an instance is built only by calling bind on a
 * tree inflated elsewhere, such as the image_banner child that BannerBinding binds.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class AdBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView adBannerImage;

  private AdBannerBinding(LinearLayout rootView, ImageView adBannerImage) {
    this.rootView = rootView;
    this.adBannerImage = adBannerImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_banner_image;
      ImageView adBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (adBannerImage == null) {
        break missingId;
      }

      return new AdBannerBinding((LinearLayout) rootView, adBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
