/*
 * Binds a large screen layout whose FrameLayout root holds a MotionLayout, lists, a search input,
 * images and three included sub-layouts. inflate creates the view and passes its root to bind.
 * bind resolves each child by ID in a fixed order and wraps the three included views in their own
 * bindings (LinearItemBinding, LottieStatusBinding, ProgressStatusBinding2) as it reaches them.
 * Only after all lookups succeed does it call the private constructor, so the screen binding holds
 * either every view or none.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalRecyclerView;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

/** View binding for a screen layout built around a {@link MotionLayout}. */
public final class MainScreenBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LokalImageView badgeImage;

  @NonNull
  public final LokalImageView closeImage;

  /**
   * This is not a separate child: bind assigns the root view itself here, so overlay and getRoot
   * refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final LokalImageView coverImage;

  /**
   * This is a nested binding over the view with the emptyState ID, created inside bind by
   * LottieStatusBinding.bind.
   */
  @NonNull
  public final LottieStatusBinding emptyState;

  @NonNull
  public final LokalRecyclerView resultList;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LokalTextInputEditText searchInput;

  @NonNull
  public final LokalTextInputLayout inputLayout;

  @NonNull
  public final LokalTextView titleText;

  @NonNull
  public final LokalTextView subtitleText;

  @NonNull
  public final LokalTextView captionText;

  /**
   * This field is filled from the contentDivider ID, not a plain divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final Space bottomSpacer;

  /**
   * This is a nested binding for the view with the footer ID.
   */
  @NonNull
  public final ProgressStatusBinding2 footer;

  /**
   * This is a nested binding for the view with the header ID. Although named searchBar, it wraps
   * the header view through LinearItemBinding.
   */
  @NonNull
  public final LinearItemBinding searchBar;

  private MainScreenBinding2(@NonNull FrameLayout rootView,
      @NonNull LokalImageView badgeImage, @NonNull LokalImageView closeImage,
      @NonNull FrameLayout overlay, @NonNull LokalImageView coverImage,
      @NonNull LottieStatusBinding emptyState, @NonNull LokalRecyclerView resultList,
      @NonNull LokalMaterialButton actionButton, @NonNull FrameLayout bannerContainer,
      @NonNull ConstraintLayout content, @NonNull ImageView logo, @NonNull MotionLayout motionLayout,
      @NonNull LokalTextInputEditText searchInput, @NonNull LokalTextInputLayout inputLayout,
      @NonNull LokalTextView titleText, @NonNull LokalTextView subtitleText,
      @NonNull LokalTextView captionText, @NonNull View divider, @NonNull RecyclerView itemList,
      @NonNull Space topSpacer, @NonNull Space bottomSpacer, @NonNull ProgressStatusBinding2 footer,
      @NonNull LinearItemBinding searchBar) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.closeImage = closeImage;
    this.overlay = overlay;
    this.coverImage = coverImage;
    this.emptyState = emptyState;
    this.resultList = resultList;
    this.actionButton = actionButton;
    this.bannerContainer = bannerContainer;
    this.content = content;
    this.logo = logo;
    this.motionLayout = motionLayout;
    this.searchInput = searchInput;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.divider = divider;
    this.itemList = itemList;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.footer = footer;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root only. Adding happens by hand afterwards, so
    // parent must be non-null when attachToParent is true, and bind receives the layout root
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.topSpacer;
      Space topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.contentDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = ViewIds.header;
      // The header view must exist before its nested binding is built. A missing header is
      // reported here by name, before LinearItemBinding.bind sees it.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind, for example for a child missing inside the
      // header, propagates out of this method before the remaining lookups run.
      LinearItemBinding searchBarBinding = LinearItemBinding.bind(searchBar);

      id = ViewIds.searchInput;
      LokalTextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.coverImage;
      LokalImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      LokalImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.closeImage;
      LokalImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // This cast runs mid-sequence. With a non-FrameLayout root that passed the first ten
      // lookups, bind fails here with ClassCastException, and the later lookups are never tried.
      FrameLayout overlay = (FrameLayout) rootView;

      id = ViewIds.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, so a failure inside it
      // pre-empts the motionLayout and later lookups.
      LottieStatusBinding emptyStateBinding = LottieStatusBinding.bind(emptyState);

      id = ViewIds.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.resultList;
      LokalRecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      LokalTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is wrapped in ProgressStatusBinding2 in the same way: find the view first, then
      // bind its children.
      ProgressStatusBinding2 footerBinding = ProgressStatusBinding2.bind(footer);

      id = ViewIds.actionButton;
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = ViewIds.headerTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle comes from the secondaryText ID, the same ID ChipItemBinding uses for its
      // label text.
      id = ViewIds.secondaryText;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      LokalTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, go into the constructor, so callers reach
      // those children through emptyState, footer and searchBar.
      return new MainScreenBinding2((FrameLayout) rootView, badgeImage, closeImage, overlay,
          coverImage, emptyStateBinding, resultList, actionButton, bannerContainer, content, logo,
          motionLayout, searchInput, inputLayout, titleText, subtitleText, captionText, divider,
          itemList, topSpacer, bottomSpacer, footerBinding, searchBarBinding);
    }
    // id names the last lookup attempted. For example, if captionText is absent, the message ends
    // with the resource name of ViewIds.captionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
