/*
 * Exposes the child views of an already inflated card layout, whose root is a CardView, as final
 * fields. The static bind method is the only way to build an instance. It looks up each required
 * child by id in a fixed order, binds the two included sub-layouts through their own bind methods,
 * and passes everything to the private constructor. The first id that cannot be found ends the
 * lookups and is reported in a NullPointerException.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final SummaryBinding2 includedHeader;

  @NonNull
  public final RelativeLayout container;

  /**
   * Not a child lookup: bind fills this with the root view itself cast to CardView.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout cardRoot;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ClassifiedContentBinding content;

  private CardHeaderBinding2(@NonNull CardView rootView, @NonNull ImageView cover,
      @NonNull ImageView badge, @NonNull SummaryBinding2 includedHeader,
      @NonNull RelativeLayout container, @NonNull CardView card, @NonNull FrameLayout cardRoot,
      @NonNull ImageView bannerImage, @NonNull ClassifiedContentBinding content) {
    this.rootView = rootView;
    this.cover = cover;
    this.badge = badge;
    this.includedHeader = includedHeader;
    this.container = container;
    this.card = card;
    this.cardRoot = cardRoot;
    this.bannerImage = bannerImage;
    this.content = content;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBinding2 bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break this still holds the id of the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, so the return
    // inside is reached only when every required view was found.
    missingId: {
      id = res.ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = res.ViewIds.thumbnail;
      // The badge field is filled from the view carrying the thumbnail id.
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = res.ViewIds.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The included layout's root is bound right away, so if that nested bind throws, none of the
      // later lookups here run.
      SummaryBinding2 binding_SummaryBinding2 = SummaryBinding2.bind(includedHeader);

      id = res.ViewIds.header_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, before the remaining ids are
      // checked.
      CardView card = (CardView) rootView;

      // These last three ids come from a different resource class than the earlier ones, but they
      // are still searched under the same root.
      id = get.lokal.localjobs.R.id.card_root;
      FrameLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = get.lokal.localjobs.R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = get.lokal.localjobs.R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ClassifiedContentBinding binding_content = ClassifiedContentBinding.bind(content);

      return new CardHeaderBinding2((CardView) rootView, cover, badge, binding_SummaryBinding2,
          container, card, cardRoot, bannerImage, binding_content);
    }
    // Turns the integer id of the first missing view into its resource name so the message can
    // name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
