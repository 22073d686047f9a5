/*
 * Binds a LinearLayout root to a button, two text views and an image found by id. The constructor
 * is private, so instances come only from bind, and the caller must supply a view tree it has
 * already inflated. bind throws naming the first missing child.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalMaterialButton;
import resources.ViewIds;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  private LinearItemBinding(@NonNull LinearLayout rootView,
      @NonNull LokalMaterialButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull View view) {
    int id;
    // Each id is assigned just before its search, so a break leaves id naming the first view not
    // found. For example, a missing subtitle gives a message naming ViewIds.itemSubtitle, and the
    // icon is never searched.
    missingId: {
      id = ViewIds.itemActionButton;
      // Assigning the generic result casts it, so a view with this id that is not a
      // LokalMaterialButton throws ClassCastException.
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.itemTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemIcon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a LinearLayout
      // therefore fails with ClassCastException, not a missing-view error.
      return new LinearItemBinding((LinearLayout) view, actionButton, titleText, subtitleText,
          iconImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
