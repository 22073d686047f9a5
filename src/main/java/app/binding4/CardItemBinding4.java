/*
 * Binds a card list-item layout: inflate builds the view tree and bind resolves twenty child views
 * by id into final fields. The root CardView is returned by getRoot and also exposed as innerCard.
 * A nested CardView found by id is exposed as card. bind checks each required child in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names its
 * resource. A fully built binding therefore never holds a null field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;

public final class CardItemBinding4 implements ViewBinding {
  /**
   * The root card handed to bind; it is the same object that the innerCard field holds.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  /**
   * Declared as a plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView thumbnail;

  /**
   * A CardView found by id beneath the root, and therefore a different view from rootView and
   * innerCard.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final View overlay;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so bind is the only caller, and it calls only after every lookup has succeeded. The
   * arguments follow the order of the field declarations.
   */
  private CardItemBinding4(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull View background, @NonNull ImageView thumbnail,
      @NonNull CardView card, @NonNull ImageView badge, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView avatar, @NonNull TextView nameText,
      @NonNull TextView dateText, @NonNull ImageView actionIcon, @NonNull TextView actionText,
      @NonNull ImageView shareIcon, @NonNull TextView shareText, @NonNull TextView countText,
      @NonNull ImageView favoriteIcon, @NonNull TextView favoriteText, @NonNull View overlay,
      @NonNull CardView innerCard, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.background = background;
    this.thumbnail = thumbnail;
    this.card = card;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatar = avatar;
    this.nameText = nameText;
    this.dateText = dateText;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.countText = countText;
    this.favoriteIcon = favoriteIcon;
    this.favoriteText = favoriteText;
    this.overlay = overlay;
    this.innerCard = innerCard;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false so the parent can supply the root's layout params, then adds
   * the view by hand only when attachToParent is true. With a null parent the inflater has no
   * parent to take layout params from.
   */
  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.card_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached paths are resolved the same way, so a layout missing a
    // required id fails here at inflate time.
    return bind(root);
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names exactly the view that was missing.
    int id;
    // Labelled block: a break skips the return and falls through to the error path below the
    // block.
    missingId: {
      id = res.ViewIds.icon;
      // Lookups run top to bottom and stop at the first absence. For example, if icon is found but
      // divider is not, the block breaks with id set to the divider id and the remaining views are
      // never looked up.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = res.ViewIds.divider;
      // Like background and overlay, this is typed as plain View, so only the id must match.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = res.ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = res.ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = res.ViewIds.card;
      // The result of the generic lookup is cast by assignment, so a view with this id that is not
      // a CardView would throw ClassCastException rather than break.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = res.ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The title and subtitle ids are prefixed card_, which keeps them apart from the plain title
      // ids used by other layouts.
      id = res.ViewIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = res.ViewIds.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = res.ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = res.ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = res.ViewIds.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = res.ViewIds.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = res.ViewIds.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = res.ViewIds.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = res.ViewIds.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = res.ViewIds.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = res.ViewIds.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = res.ViewIds.favorite_text;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = res.ViewIds.overlay;
      // This is the last lookup before the root cast below.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root card itself is exposed as innerCard.
      CardView innerCard = (CardView) rootView;

      // Runs after the root cast, so a root that is not a CardView throws ClassCastException
      // before this id is checked.
      id = res.ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as innerCard.
      return new CardItemBinding4((CardView) rootView, icon, divider, background, thumbnail, card,
          badge, titleText, subtitleText, avatar, nameText, dateText, actionIcon, actionText,
          shareIcon, shareText, countText, favoriteIcon, favoriteText, overlay, innerCard,
          footerText);
    }
    // Reached only through a break; the resource name of the failing id is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
