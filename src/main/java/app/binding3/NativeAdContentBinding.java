/*
 * Binds a native ad content layout whose root is itself the NativeAdView, holding an action
 * button, attribution, body, title and media view. bind is the only entry point and expects an
 * already inflated view. It checks each child in order and throws on the first missing one.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class NativeAdContentBinding implements ViewBinding {
  private final NativeAdView rootView;

  public final LokalButton actionBtn;

  public final TextView adAttribution;

  /**
   * Refers to the root view, so adView and getRoot return the same object.
   */
  public final NativeAdView adView;

  public final TextView body;

  public final MediaView mediaView;

  public final TextView title;

  private NativeAdContentBinding(NativeAdView rootView, LokalButton actionBtn,
      TextView adAttribution, NativeAdView adView, TextView body, MediaView mediaView,
      TextView title) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.adAttribution = adAttribution;
    this.adView = adView;
    this.body = body;
    this.mediaView = mediaView;
    this.title = title;
  }

  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  public static NativeAdContentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_btn;
      LokalButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type fails here with
      // ClassCastException after the button and attribution were found but before body is checked.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Uses an id constant from another package's R class; the check is the same as for the
      // others.
      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NativeAdContentBinding((NativeAdView) rootView, actionBtn, adAttribution, adView, body, mediaView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
