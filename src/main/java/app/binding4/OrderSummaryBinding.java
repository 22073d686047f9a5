/*
 * Holds typed references to the views of an order summary rooted at a ConstraintLayout. These are
 * header and separator views, two Groups, four edge images, two Space spacers, four text views,
 * and a nested binding for an included button pair. inflate builds the tree from the summary
 * layout and defers to bind. bind looks up each child in a fixed order and wraps the included view
 * with ButtonPairBinding.bind before moving on. It then either returns a fully populated binding
 * or throws naming the first missing id. Views inside the included layout are reached through
 * includedBinding, not through fields of this class.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Produced by applying ButtonPairBinding.bind to the child found with ViewIds.buttonPair, so the
   * included layout is reached through this object.
   */
  @NonNull
  public final ButtonPairBinding includedBinding;

  /**
   * Changing a Group's visibility applies to every view that Group references. groupPrimary and
   * groupSecondary can therefore show or hide sets of views in one call.
   */
  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final View headerView;

  @NonNull
  public final LokalImageView imageBottom;

  @NonNull
  public final LokalImageView imageLeft;

  @NonNull
  public final LokalImageView imageRight;

  @NonNull
  public final LokalImageView imageTop;

  /**
   * The two Space views take up room in the layout but draw nothing. Their sizes or visibility
   * control the gaps around the content.
   */
  @NonNull
  public final Space spacerEnd;

  @NonNull
  public final Space spacerStart;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LokalTextView footerText;

  @NonNull
  public final LokalTextView priceText;

  @NonNull
  public final LokalTextView subtitleText;

  @NonNull
  public final LokalTextView titleText;

  /**
   * Parameters follow the lookup order in bind, not the order in which the fields are declared.
   * The four images, four texts, two Spaces and two Groups share types, so a swapped argument
   * would still compile and silently bind the wrong view.
   */
  private OrderSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ButtonPairBinding includedBinding, @NonNull Group groupPrimary,
      @NonNull Group groupSecondary, @NonNull View separatorView,
      @NonNull LokalImageView imageBottom, @NonNull LokalImageView imageLeft,
      @NonNull LokalImageView imageRight, @NonNull LokalImageView imageTop,
      @NonNull Space spacerEnd, @NonNull LokalTextView footerText,
      @NonNull LokalTextView priceText, @NonNull Space spacerStart,
      @NonNull LokalTextView subtitleText, @NonNull LokalTextView titleText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.includedBinding = includedBinding;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.separatorView = separatorView;
    this.imageBottom = imageBottom;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageTop = imageTop;
    this.spacerEnd = spacerEnd;
    this.footerText = footerText;
    this.priceText = priceText;
    this.spacerStart = spacerStart;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. A true
    // attachToParent with a null parent fails at the addView call below.
    View root = inflater.inflate(LayoutIds.orderSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.buttonPair;
      // Only the root of the included layout is looked up here. It is wrapped at once, before the
      // remaining fourteen lookups, so any exception raised by ButtonPairBinding.bind surfaces
      // ahead of a missing view later in the order.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      ButtonPairBinding binding_includedBinding = ButtonPairBinding.bind(includedBinding);

      id = ViewIds.groupPrimary;
      Group groupPrimary = ViewBindings.findChildViewById(rootView, id);
      if (groupPrimary == null) {
        break missingId;
      }

      id = ViewIds.groupSecondary;
      Group groupSecondary = ViewBindings.findChildViewById(rootView, id);
      if (groupSecondary == null) {
        break missingId;
      }

      id = ViewIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.imageBottom;
      LokalImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = ViewIds.imageLeft;
      LokalImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.imageRight;
      LokalImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = ViewIds.imageTop;
      LokalImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = ViewIds.spacerEnd;
      Space spacerEnd = ViewBindings.findChildViewById(rootView, id);
      if (spacerEnd == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      LokalTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      LokalTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.spacerStart;
      Space spacerStart = ViewBindings.findChildViewById(rootView, id);
      if (spacerStart == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new OrderSummaryBinding((ConstraintLayout) rootView, headerView,
          binding_includedBinding, groupPrimary, groupSecondary, separatorView, imageBottom,
          imageLeft, imageRight, imageTop, spacerEnd, footerText, priceText, spacerStart,
          subtitleText, titleText);
    }
    // The message names whichever id was set before the failed lookup. For example, if both
    // spacers are absent, spacerEnd is the tenth lookup and spacerStart the thirteenth, so the
    // exception names ViewIds.spacerEnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
