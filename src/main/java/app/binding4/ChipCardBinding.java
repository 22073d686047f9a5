/*
 * Gives typed access to the chip_card layout. inflate builds the hierarchy and passes its root to
 * bind, which resolves eleven children by id in a fixed order and stops at the first one missing.
 * The root ConstraintLayout is held privately for getRoot and is also published as onlycenter.
 * Every field is final and set once by the private constructor, so a binding cannot be repointed
 * at other views; a fresh hierarchy needs a new bind call.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import so.LayoutIds;
import so.ViewIds;

public final class ChipCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip bottomLabel;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final MaterialButton locationBox;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Barrier middleBarrier;

  @NonNull
  public final TextView onlyCenterText;

  @NonNull
  public final ConstraintLayout onlycenter;

  @NonNull
  public final View separator;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView topText;

  /**
   * Takes the root plus twelve resolved views, in an order that must match the call in bind. Three
   * ImageViews, three TextViews and two Barriers share types, so swapped arguments would still
   * compile.
   */
  private ChipCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Chip bottomLabel, @NonNull final ImageView centerIcon,
      @NonNull final ImageView imageView5, @NonNull final MaterialButton locationBox,
      @NonNull final TextView locationText, @NonNull final Barrier middleBarrier,
      @NonNull final TextView onlyCenterText, @NonNull final ConstraintLayout onlycenter,
      @NonNull final View separator, @NonNull final Barrier topBarrier,
      @NonNull final ImageView topIcon, @NonNull final TextView topText) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.centerIcon = centerIcon;
    this.imageView5 = imageView5;
    this.locationBox = locationBox;
    this.locationText = locationText;
    this.middleBarrier = middleBarrier;
    this.onlyCenterText = onlyCenterText;
    this.onlycenter = onlycenter;
    this.separator = separator;
    this.topBarrier = topBarrier;
    this.topIcon = topIcon;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true requires a non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.chip_card, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipCardBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bottom_label;
      final Chip bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = ViewIds.center_icon;
      final ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      // imageView5 is found under the back_img id, the same id ActionButtonsBinding2 uses for
      // backImg, so the field name does not follow the id.
      id = ViewIds.back_img;
      final ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = ViewIds.location_box;
      final MaterialButton locationBox = ViewBindings.findChildViewById(rootView, id);
      if (locationBox == null) {
        break missingId;
      }

      id = ViewIds.location_text;
      final TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper, yet it is required like any other child, so a
      // layout without middle_barrier fails here.
      id = ViewIds.middle_barrier;
      final Barrier middleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (middleBarrier == null) {
        break missingId;
      }

      id = ViewIds.only_center_text;
      final TextView onlyCenterText = ViewBindings.findChildViewById(rootView, id);
      if (onlyCenterText == null) {
        break missingId;
      }

      // onlycenter is the root itself, cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here, but only after the seven lookups above
      // have succeeded.
      final ConstraintLayout onlycenter = (ConstraintLayout) rootView;

      // separator is bound from card_separator and kept as a plain View, so any view type under
      // that id is accepted.
      id = ViewIds.card_separator;
      final View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.top_barrier;
      final Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = ViewIds.top_icon;
      final ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = ViewIds.top_text;
      final TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      return new ChipCardBinding((ConstraintLayout) rootView, bottomLabel, centerIcon, imageView5,
          locationBox, locationText, middleBarrier, onlyCenterText, onlycenter, separator,
          topBarrier, topIcon, topText);
    }
    // id holds the id of the lookup that failed. For example, if every view up to location_text is
    // found but middle_barrier is not, the message names middle_barrier.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
