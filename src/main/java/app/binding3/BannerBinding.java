/*
 * Binds a RelativeLayout that contains two included banner layouts, image_banner and text_banner.
 * Each child found is handed to its own binding class, so the banner fields are nested bindings
 * rather than raw views. Instances come only from bind.
 */
package app.binding3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class BannerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AdBannerBinding imageBanner;

  public final RelativeLayout rootLayout;

  public final AdBannerBinding2 textBanner;

  private BannerBinding(RelativeLayout rootView, AdBannerBinding imageBanner,
      RelativeLayout rootLayout, AdBannerBinding2 textBanner) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
    this.rootLayout = rootLayout;
    this.textBanner = textBanner;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_banner;
      View imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }
      // Delegates to AdBannerBinding.bind, which throws its own exception naming ad_banner_image
      // if that view is absent inside the image banner; that exception does not pass through the
      // block here.
      AdBannerBinding imageBannerBinding = AdBannerBinding.bind(imageBanner);

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.text_banner;
      View textBanner = ViewBindings.findChildViewById(rootView, id);
      if (textBanner == null) {
        break missingId;
      }
      AdBannerBinding2 textBannerBinding = AdBannerBinding2.bind(textBanner);

      return new BannerBinding((RelativeLayout) rootView, imageBannerBinding, rootLayout,
          textBannerBinding);
    }
    // Reports only image_banner or text_banner themselves, because failures inside the nested bind
    // calls propagate before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
