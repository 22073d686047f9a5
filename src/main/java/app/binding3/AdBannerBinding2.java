/*
 * Wraps an already inflated banner view, whose root must be a RelativeLayout, and exposes its
 * action button and text as typed fields. There is no inflate here, so callers pass an existing
 * view to bind, which resolves both children and throws a NullPointerException naming the first
 * missing one.
 */
package app.binding3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class AdBannerBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LokalButton actionButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout bannerLayout;

  /**
   * Only bind calls this constructor, and it passes only values it has already checked or cast, so
   * no field is ever null.
   */
  private AdBannerBinding2(@NonNull RelativeLayout rootView, @NonNull LokalButton actionButton,
      @NonNull TextView text, @NonNull RelativeLayout bannerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.text = text;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdBannerBinding2 bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_banner_action_btn;
      LokalButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ad_banner_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The banner layout is the root itself, so bannerLayout and getRoot return one object. If
      // the root is another type, this cast throws ClassCastException rather than the named
      // NullPointerException, and it does so only after both lookups have succeeded.
      RelativeLayout bannerLayout = (RelativeLayout) rootView;

      return new AdBannerBinding2((RelativeLayout) rootView, actionButton, text, bannerLayout);
    }
    // getResourceName turns the failing integer id into its package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
