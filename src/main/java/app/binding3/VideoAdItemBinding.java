/*
 * Wraps a video ad card: a CardView root with a player view, thumbnail and blur images, ad text
 * and a LokalButton, container layouts, and two included sub-layouts wrapped in nested bindings.
 * Callers pass an already inflated tree to bind. bind checks each id in order, wraps the includes
 * and throws on the first view not found. The root also fills card, so card and getRoot return the
 * same object.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import app.binding.SizeContainerBinding;

import lokal.libraries.design.views.LokalButton;

public final class VideoAdItemBinding implements ViewBinding {
  /**
   * The root must be a CardView, because bind casts it for this field and for card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adsActionText;

  @NonNull
  public final LokalButton adsButton;

  @NonNull
  public final RelativeLayout adsInfoContainer;

  @NonNull
  public final ImageView blurrView;

  /**
   * Nested binding over the include with id link_item_view_action_btn_v1. The field name drops
   * that id's suffix, so the two must be kept in step by hand.
   */
  @NonNull
  public final ItemFeedbackBinding linkItemViewActionBtn;

  @NonNull
  public final PlayerView playerView;

  /**
   * The same object as rootView. It is assigned from the root in bind, with no id lookup.
   */
  @NonNull
  public final CardView card;

  /**
   * Nested binding from the app.binding package for the include with id size_container.
   */
  @NonNull
  public final SizeContainerBinding sizeContainer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout thumbnailContainer;

  @NonNull
  public final LinearLayout videoContainer;

  private VideoAdItemBinding(@NonNull CardView rootView, @NonNull TextView adsActionText,
      @NonNull LokalButton adsButton, @NonNull RelativeLayout adsInfoContainer,
      @NonNull ImageView blurrView, @NonNull ItemFeedbackBinding linkItemViewActionBtn,
      @NonNull PlayerView playerView, @NonNull CardView card,
      @NonNull SizeContainerBinding sizeContainer, @NonNull ImageView thumbnail,
      @NonNull RelativeLayout thumbnailContainer, @NonNull LinearLayout videoContainer) {
    this.rootView = rootView;
    this.adsActionText = adsActionText;
    this.adsButton = adsButton;
    this.adsInfoContainer = adsInfoContainer;
    this.blurrView = blurrView;
    this.linkItemViewActionBtn = linkItemViewActionBtn;
    this.playerView = playerView;
    this.card = card;
    this.sizeContainer = sizeContainer;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ads_action_text;
      TextView adsActionText = ViewBindings.findChildViewById(rootView, id);
      if (adsActionText == null) {
        break missingId;
      }

      id = R.id.ads_btn;
      LokalButton adsButton = ViewBindings.findChildViewById(rootView, id);
      if (adsButton == null) {
        break missingId;
      }

      id = R.id.ads_info_container;
      RelativeLayout adsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsInfoContainer == null) {
        break missingId;
      }

      id = R.id.blurr_view;
      ImageView blurrView = ViewBindings.findChildViewById(rootView, id);
      if (blurrView == null) {
        break missingId;
      }

      id = R.id.link_item_view_action_btn_v1;
      // Fetched as a plain View first, so a missing include is reported under its own id. Anything
      // ItemFeedbackBinding.bind throws then propagates and ends binding before player_view is
      // checked.
      View linkItemViewActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (linkItemViewActionBtn == null) {
        break missingId;
      }
      ItemFeedbackBinding binding_linkItemViewActionBtn = ItemFeedbackBinding.bind(linkItemViewActionBtn);

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Takes the root without a lookup. A non-CardView root throws ClassCastException here,
      // before size_container and the later ids are checked.
      CardView card = (CardView) rootView;

      id = R.id.size_container;
      // The same include pattern applies here: the id is checked first, then the found view is
      // handed to SizeContainerBinding.bind.
      View sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }
      SizeContainerBinding binding_sizeContainer = SizeContainerBinding.bind(sizeContainer);

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      RelativeLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Arguments mirror the constructor's order. With two ImageViews and three RelativeLayouts, a
      // swap compiles and silently binds the wrong view.
      return new VideoAdItemBinding((CardView) rootView, adsActionText, adsButton,
          adsInfoContainer, blurrView, binding_linkItemViewActionBtn, playerView, card,
          binding_sizeContainer, thumbnail, thumbnailContainer, videoContainer);
    }
    // Reached only by a break. For example, if thumbnail is present but thumbnail_container is
    // not, the message names thumbnail_container and video_container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
