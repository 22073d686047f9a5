/*
 * Binds a product detail view rooted at a ConstraintLayout to typed fields. These cover a hero
 * image, a badge, share and favorite icons, two material buttons, a guideline, a tag container
 * with a flexbox tag flow, seven text views and a footer divider. bind walks seventeen child ids
 * in a fixed order and assigns the root itself to detailsLayout partway through. It constructs the
 * binding only after the last lookup succeeds, and the first absent id aborts with an exception
 * naming it. inflate is declared after bind, builds the tree from the detail layout and ends in
 * the same bind call.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.flexbox.FlexboxLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind sets it from the cast root rather than from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final LinearLayout tagContainer;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing; other views constrain to it.
   * Moving it, for example with setGuidelinePercent, shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Depending on its flexWrap setting, FlexboxLayout can wrap children onto further lines when a
   * line fills. That lets a varying number of tags lay out without a fixed row count.
   */
  @NonNull
  public final FlexboxLayout tagFlow;

  @NonNull
  public final LokalMaterialButton primaryButton;

  @NonNull
  public final LokalMaterialButton secondaryButton;

  @NonNull
  public final LokalImageView heroImage;

  @NonNull
  public final LokalImageView badgeImage;

  @NonNull
  public final LokalImageView favoriteIcon;

  @NonNull
  public final LokalImageView shareIcon;

  @NonNull
  public final LokalTextView reviewText;

  @NonNull
  public final LokalTextView descriptionText;

  @NonNull
  public final LokalTextView nameText;

  /**
   * Looked up with ViewIds.productPrice, an id whose name differs from this field's name.
   */
  @NonNull
  public final LokalTextView priceText;

  @NonNull
  public final LokalTextView ratingText;

  @NonNull
  public final LokalTextView shippingText;

  @NonNull
  public final LokalTextView stockText;

  /**
   * Declared as a plain View, so whatever view carries this id satisfies the lookup.
   */
  @NonNull
  public final View footerDivider;

  /**
   * The nineteen parameters follow the lookup order in bind, not the order in which the fields are
   * declared. Seven text views and four image views share types, so a swapped argument compiles
   * and silently binds the wrong view.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalImageView heroImage, @NonNull LokalMaterialButton primaryButton,
      @NonNull Guideline guideline, @NonNull LokalMaterialButton secondaryButton,
      @NonNull LokalTextView nameText, @NonNull LokalTextView priceText,
      @NonNull LokalImageView badgeImage, @NonNull LokalTextView descriptionText,
      @NonNull LokalImageView shareIcon, @NonNull LinearLayout tagContainer,
      @NonNull LokalImageView favoriteIcon, @NonNull ConstraintLayout detailsLayout,
      @NonNull LokalTextView ratingText, @NonNull FlexboxLayout tagFlow,
      @NonNull LokalTextView reviewText, @NonNull LokalTextView stockText,
      @NonNull LokalTextView shippingText, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.heroImage = heroImage;
    this.primaryButton = primaryButton;
    this.guideline = guideline;
    this.secondaryButton = secondaryButton;
    this.nameText = nameText;
    this.priceText = priceText;
    this.badgeImage = badgeImage;
    this.descriptionText = descriptionText;
    this.shareIcon = shareIcon;
    this.tagContainer = tagContainer;
    this.favoriteIcon = favoriteIcon;
    this.detailsLayout = detailsLayout;
    this.ratingText = ratingText;
    this.tagFlow = tagFlow;
    this.reviewText = reviewText;
    this.stockText = stockText;
    this.shippingText = shippingText;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.heroImage;
      LokalImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      LokalMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      LokalMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      LokalTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.productPrice;
      LokalTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      LokalImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      LokalTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.shareIcon;
      LokalImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = ViewIds.tagContainer;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.favoriteIcon;
      LokalImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // The cast follows eleven successful lookups. A root of the wrong type therefore reaches
      // this ClassCastException only when those eleven children exist; otherwise the first missing
      // child's id is reported instead.
      androidx.constraintlayout.widget.ConstraintLayout detailsLayout = (ConstraintLayout) rootView;

      id = ViewIds.ratingText;
      LokalTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIds.tagFlow;
      FlexboxLayout tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = ViewIds.reviewText;
      LokalTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.stockText;
      LokalTextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = ViewIds.shippingText;
      LokalTextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = ViewIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      return new ProductDetailBinding((ConstraintLayout) rootView, heroImage, primaryButton,
          guideline, secondaryButton, nameText, priceText, badgeImage, descriptionText, shareIcon,
          tagContainer, favoriteIcon, detailsLayout, ratingText, tagFlow, reviewText, stockText,
          shippingText, footerDivider);
    }
    // For example, if only stockText and footerDivider are absent, stockText is the fifteenth
    // lookup and footerDivider the seventeenth. id then holds ViewIds.stockText at the break, so
    // the message names stockText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.productDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
