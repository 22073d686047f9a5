/*
 * Binds the LayoutIds.progressPanel layout to a ConstraintLayout root holding a button, a divider
 * view, three images, a button row, a progress bar and four texts. bind looks up the eleven ids in
 * a fixed order and builds an instance with final fields only if none is null. Otherwise it throws
 * a NullPointerException naming the first missing id. inflate creates the tree and delegates to
 * bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.progressPanel}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LokalTextView captionText;

  @NonNull
  public final LokalImageView centerImage;

  /**
   * A plain View bound to ViewIds.infoSection, the same id SearchFieldBinding wraps as its
   * toolbar.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LokalTextView footerText;

  @NonNull
  public final LokalImageView leftImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LokalMaterialButton primaryButton;

  @NonNull
  public final LokalImageView rightImage;

  @NonNull
  public final LokalTextView subtitleText;

  @NonNull
  public final LokalTextView titleText;

  /**
   * Only bind reaches this private constructor, so each instance holds eleven non-null views.
   */
  private ProgressPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton primaryButton, @NonNull View dividerView,
      @NonNull LokalImageView leftImage, @NonNull LokalImageView centerImage,
      @NonNull LokalImageView rightImage, @NonNull LinearLayout buttonRow,
      @NonNull ProgressBar progressBar, @NonNull LokalTextView titleText,
      @NonNull LokalTextView subtitleText, @NonNull LokalTextView captionText,
      @NonNull LokalTextView footerText) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.captionText = captionText;
    this.centerImage = centerImage;
    this.dividerView = dividerView;
    this.footerText = footerText;
    this.leftImage = leftImage;
    this.progressBar = progressBar;
    this.primaryButton = primaryButton;
    this.rightImage = rightImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params during inflation. With attachToParent true the
    // root is added afterwards, so parent must be non-null.
    View root = inflater.inflate(LayoutIds.progressPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and lands on the error path, with id left at the failed lookup.
    missingId: {
      id = ViewIds.progressButton;
      LokalMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.infoSection;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The three images are checked left, center, right. If both center and right are missing,
      // only ViewIds.centerImage is reported.
      id = ViewIds.leftImage;
      LokalImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.centerImage;
      LokalImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = ViewIds.rightImage;
      LokalImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ViewIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // titleText is bound to ViewIds.headlineText, which AnimatedMessageBinding uses for its
      // subtitleText.
      id = ViewIds.headlineText;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.progressSubtitle;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // captionText uses ViewIds.secondaryText, the id CardItemBinding2 binds as subtitleText.
      id = ViewIds.secondaryText;
      LokalTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.progressFooter;
      LokalTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow lookup order rather than field order. The cast expects a ConstraintLayout
      // root.
      return new ProgressPanelBinding((ConstraintLayout) rootView, primaryButton, dividerView,
          leftImage, centerImage, rightImage, buttonRow, progressBar, titleText, subtitleText,
          captionText, footerText);
    }
    // For example, if everything up to the progress bar is found but ViewIds.headlineText is
    // absent, id holds headlineText and the remaining three texts are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
