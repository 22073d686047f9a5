/*
 * Binds a ConstraintLayout row and exposes fifteen of its descendant views as typed public fields:
 * texts, icons, dividers, a CardView and a button. It also exposes the root itself a second time
 * as itemAccordionHeader. Callers either go through inflate, which inflates the layout and then
 * calls bind, or pass an existing root straight to bind. bind looks the views up one by one and
 * stops at the first id that is absent, throwing with that id's resource name. Only when all
 * fifteen are found does it call the private constructor.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalButton;
import res.LayoutIds;
import res.ViewIds;

public final class CardHeaderBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it, and itemAccordionHeader refers to the same
   * object.
   */
  private final ConstraintLayout rootView;

  public final View accordionFooterDivider;

  public final TextView accordionFooterText;

  public final ImageView accordionHeaderArrow;

  public final View accordionHeaderDivider;

  public final ImageView accordionHeaderIcon;

  public final TextView accordionHeaderText;

  public final CardView accordionItem;

  public final View accordionSeparator;

  public final ImageView imageviewImage;

  /**
   * Never looked up: bind assigns it the root view cast to ConstraintLayout, so it is the same
   * view as getRoot().
   */
  public final ConstraintLayout itemAccordionHeader;

  public final ImageView itemLeftIcon;

  public final TextView itemLeftText;

  public final ImageView itemRightIcon;

  public final TextView itemRightText;

  public final TextView noteText;

  public final LokalButton primaryAction;

  private CardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accordionFooterDivider, @NonNull TextView accordionFooterText,
      @NonNull ImageView accordionHeaderArrow, @NonNull View accordionHeaderDivider,
      @NonNull ImageView accordionHeaderIcon, @NonNull TextView accordionHeaderText,
      @NonNull CardView accordionItem, @NonNull View accordionSeparator,
      @NonNull ImageView imageviewImage, @NonNull ConstraintLayout itemAccordionHeader,
      @NonNull ImageView itemLeftIcon, @NonNull TextView itemLeftText,
      @NonNull ImageView itemRightIcon, @NonNull TextView itemRightText,
      @NonNull TextView noteText, @NonNull LokalButton primaryAction) {
    this.rootView = rootView;
    this.accordionFooterDivider = accordionFooterDivider;
    this.accordionFooterText = accordionFooterText;
    this.accordionHeaderArrow = accordionHeaderArrow;
    this.accordionHeaderDivider = accordionHeaderDivider;
    this.accordionHeaderIcon = accordionHeaderIcon;
    this.accordionHeaderText = accordionHeaderText;
    this.accordionItem = accordionItem;
    this.accordionSeparator = accordionSeparator;
    this.imageviewImage = imageviewImage;
    this.itemAccordionHeader = itemAccordionHeader;
    this.itemLeftIcon = itemLeftIcon;
    this.itemLeftText = itemLeftText;
    this.itemRightIcon = itemRightIcon;
    this.itemRightText = itemRightText;
    this.noteText = noteText;
    this.primaryAction = primaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the inflater build layout params from
    // parent without adding the view, and the adding is done by hand below. parent may be null
    // only when attachToParent is false, since addView is called on it otherwise.
    View root = inflater.inflate(LayoutIds.compoo_accordion_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is missing, the exception is thrown with the
    // new view already attached to parent.
    return bind(root);
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, which differs from the field order; when several ids are
    // missing, the exception names the first one reached here. For example, if both
    // accordion_header_arrow and note_text are absent, the message names accordion_header_arrow.
    missingId: {
      id = ViewIds.accordion_footer_divider;
      // findChildViewById searches the descendants of rootView, so the root itself never satisfies
      // these lookups.
      View accordionFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (accordionFooterDivider == null) {
        break missingId;
      }

      id = ViewIds.accordion_header_arrow;
      ImageView accordionHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (accordionHeaderArrow == null) {
        break missingId;
      }

      id = ViewIds.accordion_header_icon;
      ImageView accordionHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (accordionHeaderIcon == null) {
        break missingId;
      }

      id = ViewIds.accordion_item;
      CardView accordionItem = ViewBindings.findChildViewById(rootView, id);
      if (accordionItem == null) {
        break missingId;
      }

      id = ViewIds.imageview_image;
      ImageView imageviewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewImage == null) {
        break missingId;
      }

      id = ViewIds.primary_action;
      LokalButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = ViewIds.accordion_footer_text;
      TextView accordionFooterText = ViewBindings.findChildViewById(rootView, id);
      if (accordionFooterText == null) {
        break missingId;
      }

      id = ViewIds.accordion_header_text;
      TextView accordionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (accordionHeaderText == null) {
        break missingId;
      }

      id = ViewIds.item_left_icon;
      ImageView itemLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftIcon == null) {
        break missingId;
      }

      id = ViewIds.item_left_text;
      TextView itemLeftText = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftText == null) {
        break missingId;
      }

      id = ViewIds.item_right_icon;
      ImageView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = ViewIds.item_right_text;
      TextView itemRightText = ViewBindings.findChildViewById(rootView, id);
      if (itemRightText == null) {
        break missingId;
      }

      id = ViewIds.accordion_header_divider;
      View accordionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (accordionHeaderDivider == null) {
        break missingId;
      }

      // This cast has no lookup behind it. It throws ClassCastException if the root is not a
      // ConstraintLayout, but only after the thirteen lookups above have all succeeded.
      ConstraintLayout itemAccordionHeader = (ConstraintLayout) rootView;

      id = ViewIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.accordion_separator;
      View accordionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (accordionSeparator == null) {
        break missingId;
      }

      return new CardHeaderBinding((ConstraintLayout) rootView, accordionFooterDivider,
          accordionFooterText, accordionHeaderArrow, accordionHeaderDivider, accordionHeaderIcon,
          accordionHeaderText, accordionItem, accordionSeparator, imageviewImage,
          itemAccordionHeader, itemLeftIcon, itemLeftText, itemRightIcon, itemRightText, noteText,
          primaryAction);
    }
    // Reached only through a break, with id holding the id that failed; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
