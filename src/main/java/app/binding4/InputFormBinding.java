/*
 * Binds a ConstraintLayout-rooted input form: a submit button, a Material text field and its
 * layout, an icon, a progress bar and two text views. inflate inflates LayoutIds.inputForm and
 * hands the root to bind. bind looks up seven children by ID and reuses the root as container. It
 * throws with the name of the first ID it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;
import resources.LayoutIds;
import resources.ViewIds;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LokalMaterialButton submitButton;

  /**
   * inputField and inputLayout are looked up separately by their own IDs; bind does not check that
   * one contains the other.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final LokalImageView iconView;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LokalTextView titleText;

  @NonNull
  public final LokalTextView subtitleText;

  private InputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton submitButton, @NonNull TextInputEditText inputField,
      @NonNull LokalImageView iconView, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout inputLayout,
      @NonNull LokalTextView titleText, @NonNull LokalTextView subtitleText) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.iconView = iconView;
    this.container = container;
    this.progressBar = progressBar;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.submitButton;
      LokalMaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // iconView is bound from ViewIds.leadingImage. The generic lookup's result is cast at
      // assignment, so a view of a class other than LokalImageView under this ID throws
      // ClassCastException rather than returning null.
      id = ViewIds.leadingImage;
      LokalImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The cast runs before the progressBar lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if later IDs are also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // titleText and subtitleText come from ViewIds.inputTitle and ViewIds.inputSubtitle.
      id = ViewIds.inputTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.inputSubtitle;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new InputFormBinding((ConstraintLayout) rootView, submitButton, inputField, iconView,
          container, progressBar, inputLayout, titleText, subtitleText);
    }
    // Reached only through a break, with id holding the failed ID. Example: with submitButton and
    // inputField found but no leadingImage view, the message names ViewIds.leadingImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for its LayoutParams while attachToRoot is false. The explicit addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.inputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
