/*
 * Binds the checkable item layout to eleven typed children plus its ConstraintLayout root. inflate
 * creates the layout and passes it to bind. bind looks each child up beneath the root in a fixed
 * order, and at the first absence throws an NPE naming that id's resource. The private constructor
 * takes the found views in lookup order and stores each in a public final field, so a returned
 * binding holds no null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalButton;

import resources.Ids;
import resources.Layouts;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalButton actionButton;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView captionText;

  /**
   * Typed as plain View, so only View methods are available without a cast; overlay is the same.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlay;

  private CheckableItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View overlay, @NonNull LokalButton actionButton, @NonNull CheckBox firstCheckBox,
      @NonNull CheckBox secondCheckBox, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull ImageView badgeIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.divider = divider;
    this.overlay = overlay;
    this.actionButton = actionButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.badgeIcon = badgeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand makes the returned view the item's
    // root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(Layouts.checkableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order matters only for the error: if both firstCheckBox and titleText are absent, the
    // firstCheckBox id is reported because it is checked earlier.
    missingId: {
      id = Ids.checkableDivider;
      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // each id must sit on a descendant.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.checkableOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = Ids.checkableActionButton;
      // The declared type sets the generic return of findChildViewById, so a view with this id but
      // another class throws ClassCastException rather than being reported as missing.
      LokalButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.firstCheckBox;
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = Ids.secondCheckBox;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = Ids.leadingImage;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = Ids.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = Ids.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = Ids.checkableTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.checkableSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.checkableCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Arguments follow lookup order, not field declaration order; swapping two same-typed
      // arguments, such as the two check boxes or the three text views, would still compile but
      // bind the wrong views.
      return new CheckableItemBinding((ConstraintLayout) rootView, divider, overlay, actionButton,
          firstCheckBox, secondCheckBox, leadingIcon, trailingIcon, badgeIcon, titleText,
          subtitleText, captionText);
    }
    // Reached only through a break; id still holds the lookup that failed, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
