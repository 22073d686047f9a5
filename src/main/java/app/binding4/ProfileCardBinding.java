/*
 * Binds the LayoutIds.profile_card layout: a ConstraintLayout root with an image, an avatar, a
 * content column, a chip group, three separate chips, a spacer and a title. inflate creates the
 * tree and hands it to bind. bind resolves each child in a fixed order and stops at the first id
 * with no view. The root is exposed through both getRoot and the container field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView image;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LinearLayout content;

  /**
   * container is the root itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Chip firstChip;

  @NonNull
  public final Chip secondChip;

  @NonNull
  public final Chip thirdChip;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LokalTextView title;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull LokalImageView image,
      @NonNull ChipGroup chips, @NonNull ShapeableImageView avatar,
      @NonNull LinearLayout content, @NonNull ConstraintLayout container,
      @NonNull Chip firstChip, @NonNull Chip secondChip, @NonNull Chip thirdChip,
      @NonNull Space spacer, @NonNull LokalTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.chips = chips;
    this.avatar = avatar;
    this.content = content;
    this.container = container;
    this.firstChip = firstChip;
    this.secondChip = secondChip;
    this.thirdChip = thirdChip;
    this.spacer = spacer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for which id is reported. For example, if every view up to the second
    // chip is found but the third chip is not, id is ViewIds.third_chip at the break, and the
    // later spacer and title lookups never run.
    missingId: {
      id = ViewIds.profile_image;
      LokalImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.profile_chips;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.profile_content;
      // Here content is a child found by id and typed as LinearLayout; the root is exposed
      // separately as container.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Cast before the chip lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than reporting a missing chip.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.first_chip;
      // Each chip is looked up from the root by its own id, not taken from the chips group, and
      // each one is required.
      Chip firstChip = ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = ViewIds.second_chip;
      Chip secondChip = ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = ViewIds.third_chip;
      Chip thirdChip = ViewBindings.findChildViewById(rootView, id);
      if (thirdChip == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.profile_title;
      LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, image, chips, avatar, content,
          container, firstChip, secondChip, thirdChip, spacer, title);
    }
    // Only a break reaches this line; the exception names the resource of the first id whose view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
