/*
 * Binds a ConstraintLayout-rooted row of three buttons and a divider, with bind as the only
 * factory. Lookups run in the order divider, first, second and third button. The root itself is
 * used as buttonRow between the second and third lookups. The first absent ID is named in the
 * thrown exception.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalMaterialButton;
import resources.ViewIds;

public final class ThreeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final LokalMaterialButton firstButton;

  @NonNull
  public final LokalMaterialButton secondButton;

  /**
   * Another name for the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout buttonRow;

  @NonNull
  public final LokalMaterialButton thirdButton;

  private ThreeButtonBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LokalMaterialButton firstButton, @NonNull LokalMaterialButton secondButton,
      @NonNull ConstraintLayout buttonRow, @NonNull LokalMaterialButton thirdButton) {
    this.root = rootView;
    this.divider = divider;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonRow = buttonRow;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThreeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.buttonDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The three buttons come from ViewIds.firstItem, secondItem and thirdItem.
      // ContentPanelBinding uses these IDs for LinearLayoutCompat rows, which works because each
      // search is limited to this root's descendants. Here, a view under these IDs that is not a
      // LokalMaterialButton would throw ClassCastException on assignment.
      id = ViewIds.firstItem;
      LokalMaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondItem;
      LokalMaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast comes before the thirdItem lookup, so a wrong root type fails before a missing
      // third button is detected.
      ConstraintLayout buttonRow = (ConstraintLayout) rootView;

      id = ViewIds.thirdItem;
      LokalMaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new ThreeButtonBinding((ConstraintLayout) rootView, divider, firstButton, secondButton,
          buttonRow, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
