/*
 * Binds a CardView-rooted card to twenty-six public fields: images, text views, plain spacer
 * views, an inner CardView, a RecyclerView, a nested section bound through ItemDetailBinding, and
 * the root itself as cardOuter. inflate builds the tree from LayoutIds.expandedCard and passes the
 * root to bind. bind runs twenty-five ID lookups in a fixed order and binds the header section
 * along the way. It builds the instance only after every lookup succeeds; any absent ID stops the
 * sequence and is reported by name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class ExpandedCardBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView avatar;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, and callers get no subtype
   * methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final CardView cardInner;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView detailText;

  /**
   * Not a view but a nested binding over the headerSection subtree, created inside bind before the
   * later lookups.
   */
  @NonNull
  public final ItemDetailBinding headerSection;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView closeIcon;

  /**
   * The root itself, not a separate child; it is the same object getRoot returns.
   */
  @NonNull
  public final CardView cardOuter;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView jobInfoText;

  /**
   * Arguments are matched by position. Many parameters share the ImageView or TextView type, so
   * swapping two of them in the call would still compile but would bind the wrong views.
   */
  private ExpandedCardBinding(@NonNull CardView rootView, @NonNull ImageView badge,
      @NonNull ImageView avatar, @NonNull View divider, @NonNull View separator,
      @NonNull ImageView thumbnail, @NonNull CardView cardInner, @NonNull ImageView arrow,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView statusIcon,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull ImageView icon,
      @NonNull TextView valueText, @NonNull ImageView indicator, @NonNull TextView detailText,
      @NonNull ItemDetailBinding headerSection, @NonNull TextView summaryText,
      @NonNull ImageView photo, @NonNull TextView footerText, @NonNull View spacer,
      @NonNull ImageView closeIcon, @NonNull CardView cardOuter, @NonNull RecyclerView list,
      @NonNull TextView emptyText, @NonNull TextView jobInfoText) {
    this.root = rootView;
    this.badge = badge;
    this.avatar = avatar;
    this.divider = divider;
    this.separator = separator;
    this.thumbnail = thumbnail;
    this.cardInner = cardInner;
    this.arrow = arrow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusIcon = statusIcon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.icon = icon;
    this.valueText = valueText;
    this.indicator = indicator;
    this.detailText = detailText;
    this.headerSection = headerSection;
    this.summaryText = summaryText;
    this.photo = photo;
    this.footerText = footerText;
    this.spacer = spacer;
    this.closeIcon = closeIcon;
    this.cardOuter = cardOuter;
    this.list = list;
    this.emptyText = emptyText;
    this.jobInfoText = jobInfoText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ExpandedCardBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that its last value survives a break.
    int id;
    missingId: {
      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // avatar is bound from ViewIds.image, not from an ID named after the field.
      id = ViewIds.image;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.cardInner;
      // cardInner is a CardView found among the root's descendants, separate from the root card
      // held in cardOuter.
      CardView cardInner = ViewBindings.findChildViewById(rootView, id);
      if (cardInner == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The icon field comes from ViewIds.smallIcon.
      id = ViewIds.smallIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside ItemDetailBinding.bind appears
      // before summaryText and the later IDs are checked. It propagates without this method's
      // missing-ID message.
      ItemDetailBinding bindingHeaderSection = ItemDetailBinding.bind(headerSection);

      id = ViewIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // cardOuter is the root cast to CardView. This cast comes before the list lookup, so a root
      // of another type fails here with ClassCastException.
      CardView cardOuter = (CardView) rootView;

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.jobInfoText;
      TextView jobInfoText = ViewBindings.findChildViewById(rootView, id);
      if (jobInfoText == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null views.
      return new ExpandedCardBinding((CardView) rootView, badge, avatar, divider, separator,
          thumbnail, cardInner, arrow, titleText, subtitleText, statusIcon, labelOne, labelTwo,
          icon, valueText, indicator, detailText, bindingHeaderSection, summaryText, photo,
          footerText, spacer, closeIcon, cardOuter, list, emptyText, jobInfoText);
    }
    // Example: if every view up to photo is found but footerText is missing, id equals
    // ViewIds.footerText here, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies LayoutParams. With attachToParent true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(LayoutIds.expandedCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
