/*
 * Binds the grouped_image layout, whose header is a nested layout wrapped in its own
 * ButtonPairBinding rather than kept as a plain view. inflate builds the hierarchy and passes its
 * root to bind. bind finds header first and binds it, then resolves six more children by id,
 * stopping at the first one absent. The resulting object keeps the nested binding in header, so
 * callers reach the header's views through that field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;

public final class GroupedImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view found under the header id, built by ButtonPairBinding.bind.
   */
  @NonNull
  public final ButtonPairBinding header;

  /**
   * A ConstraintLayout Group, a helper that controls the visibility of the views it references. It
   * is required here like the other children.
   */
  @NonNull
  public final Group imageGroup;

  @NonNull
  public final View indicator;

  @NonNull
  public final LokalImageView normalImage;

  @NonNull
  public final LokalImageView pressImage;

  @NonNull
  public final LokalTextView primaryAction;

  @NonNull
  public final LokalTextView secondaryAction;

  private GroupedImageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ButtonPairBinding header, @NonNull final Group imageGroup,
      @NonNull final View indicator, @NonNull final LokalImageView normalImage,
      @NonNull final LokalImageView pressImage, @NonNull final LokalTextView primaryAction,
      @NonNull final LokalTextView secondaryAction) {
    this.rootView = rootView;
    this.header = header;
    this.imageGroup = imageGroup;
    this.indicator = indicator;
    this.normalImage = normalImage;
    this.pressImage = pressImage;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true needs a non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.grouped_image, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedImageBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.header;
      final View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binds the header's own children at once. Any exception from ButtonPairBinding.bind leaves
      // this method before image_group and the remaining ids are checked.
      final ButtonPairBinding headerBinding = ButtonPairBinding.bind(header);

      id = ViewIds.image_group;
      final Group imageGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      // indicator is a plain View taken from group_indicator, so its concrete type is not checked.
      id = ViewIds.group_indicator;
      final View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.normal_image;
      final LokalImageView normalImage = ViewBindings.findChildViewById(rootView, id);
      if (normalImage == null) {
        break missingId;
      }

      id = ViewIds.press_image;
      final LokalImageView pressImage = ViewBindings.findChildViewById(rootView, id);
      if (pressImage == null) {
        break missingId;
      }

      id = ViewIds.primary_action;
      final LokalTextView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = ViewIds.secondary_action;
      final LokalTextView secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      return new GroupedImageBinding((ConstraintLayout) rootView, headerBinding, imageGroup,
          indicator, normalImage, pressImage, primaryAction, secondaryAction);
    }
    // Reports only ids looked up in this method. A problem inside header surfaces from
    // ButtonPairBinding.bind instead, with that method's own behaviour.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
