/*
 * Binds an ad card layout whose root is a CardView containing a NativeAdView, a media view,
 * attribution and call-to-action texts, an image and a grey line view. Only bind exists, so the
 * card must be inflated elsewhere. Every required child is checked in order, and the first missing
 * one ends the call with an exception.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import get.lokal.localjobs.R;

public final class NativeAdCardBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView adAttribution;

  /**
   * Unlike the root, the ad view is a child found by id inside the card.
   */
  public final NativeAdView adView;

  public final ImageView ivBlurView;

  public final MediaView mediaView;

  /**
   * Same object as rootView, exposed as a public field as well as through getRoot.
   */
  public final CardView root;

  public final TextView tvAdCta;

  public final View viewGreyLine;

  private NativeAdCardBinding(CardView rootView, TextView adAttribution, NativeAdView adView,
      ImageView ivBlurView, MediaView mediaView, CardView root, TextView tvAdCta,
      View viewGreyLine) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.adView = adView;
    this.ivBlurView = ivBlurView;
    this.mediaView = mediaView;
    this.root = root;
    this.tvAdCta = tvAdCta;
    this.viewGreyLine = viewGreyLine;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static NativeAdCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_attribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ivBlurView;
      ImageView ivBlurView = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurView == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a CardView throws
      // ClassCastException here, before tvAdCta and the grey line are checked.
      CardView root = (CardView) rootView;

      id = R.id.tvAdCta;
      TextView tvAdCta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCta == null) {
        break missingId;
      }

      id = R.id.view_grey_line;
      View viewGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGreyLine == null) {
        break missingId;
      }

      return new NativeAdCardBinding((CardView) rootView, adAttribution, adView, ivBlurView, mediaView, root, tvAdCta, viewGreyLine);
    }
    // id still holds the constant of the lookup that failed, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
