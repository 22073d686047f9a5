/*
 * Binds the detail screen layout to fifteen typed views under a ConstraintLayout root, including
 * two constraint Groups, a progress bar and two RelativeLayout containers with their labels.
 * inflate creates the layout and calls bind. bind resolves each view under the root in sequence
 * and throws an NPE with the resource name of the first one absent. Otherwise the constructor
 * stores the resolved views in public final fields that callers use directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView firstValue;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final RelativeLayout firstContainer;

  /**
   * A constraint Group holds no children of its own; its visibility applies to the views it
   * references, yet bind requires it like any other child.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView secondValue;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RelativeLayout secondContainer;

  @NonNull
  public final AppCompatTextView thirdValue;

  @NonNull
  public final AppCompatTextView emailText;

  /**
   * Parameter order is lookup order. The many AppCompatTextView arguments (nameText, emailText,
   * actionText and the three values) would still compile if swapped, so keep this signature and
   * the call in bind aligned.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView emailText, @NonNull Group detailsGroup,
      @NonNull Group emptyGroup, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatImageView iconImage, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout firstContainer, @NonNull TextView firstLabel,
      @NonNull RelativeLayout secondContainer, @NonNull TextView secondLabel,
      @NonNull AppCompatTextView firstValue, @NonNull AppCompatTextView secondValue,
      @NonNull AppCompatTextView thirdValue) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.emailText = emailText;
    this.detailsGroup = detailsGroup;
    this.emptyGroup = emptyGroup;
    this.actionText = actionText;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.firstContainer = firstContainer;
    this.firstLabel = firstLabel;
    this.secondContainer = secondContainer;
    this.secondLabel = secondLabel;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root proper layout params while the inflater
    // returns the layout root itself; addView then attaches it only when asked and needs a
    // non-null parent.
    View root = inflater.inflate(Layouts.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // When several views are absent, only the first in this sequence is reported: with both
    // emptyGroup and progressBar gone, the error names emptyGroup.
    missingId: {
      id = Ids.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = Ids.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = Ids.emailText;
      AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = Ids.detailsGroup;
      // A Group is itself a View placed in the ConstraintLayout, so it is found by the same child
      // search as ordinary views.
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = Ids.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = Ids.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = Ids.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = Ids.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Ids.firstContainer;
      // Containers and the labels inside them are looked up separately from the root; nesting
      // depth does not matter because the search covers every child's subtree.
      RelativeLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = Ids.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = Ids.secondContainer;
      RelativeLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = Ids.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = Ids.firstValue;
      AppCompatTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = Ids.secondValue;
      AppCompatTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = Ids.thirdValue;
      AppCompatTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a ConstraintLayout; otherwise
      // ClassCastException escapes in place of the missing-view error.
      return new DetailScreenBinding((ConstraintLayout) rootView, avatarImage, nameText, emailText,
          detailsGroup, emptyGroup, actionText, iconImage, progressBar, firstContainer, firstLabel,
          secondContainer, secondLabel, firstValue, secondValue, thirdValue);
    }
    // id still holds the failing lookup here, so its resource name identifies the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
