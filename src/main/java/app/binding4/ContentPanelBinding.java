/*
 * Binds a ConstraintLayout-rooted panel with three LinearLayoutCompat rows, a title and an icon to
 * typed fields, using bind only. Lookups run in a fixed order and stop at the first absent ID,
 * which is named in the thrown exception. The root is also exposed a second time as container.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;
import resources.ViewIds;

public final class ContentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat topRow;

  @NonNull
  public final LokalTextView title;

  @NonNull
  public final LokalImageView icon;

  @NonNull
  public final LinearLayoutCompat middleRow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat bottomRow;

  private ContentPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat topRow, @NonNull LokalTextView title,
      @NonNull LokalImageView icon, @NonNull LinearLayoutCompat middleRow,
      @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat bottomRow) {
    this.root = rootView;
    this.topRow = topRow;
    this.title = title;
    this.icon = icon;
    this.middleRow = middleRow;
    this.container = container;
    this.bottomRow = bottomRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // topRow, middleRow and bottomRow come from ViewIds.firstItem, secondItem and thirdItem.
      // ThreeButtonBinding uses the same IDs for other views, which does not clash because each
      // lookup only searches rootView's descendants.
      id = ViewIds.firstItem;
      LinearLayoutCompat topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = ViewIds.title;
      LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.icon;
      LokalImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.secondItem;
      LinearLayoutCompat middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      // container is the cast root view, not a child that was looked up, so getRoot and container
      // return the same object. The cast runs before the bottomRow lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException even if bottomRow is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.thirdItem;
      LinearLayoutCompat bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      return new ContentPanelBinding((ConstraintLayout) rootView, topRow, title, icon, middleRow,
          container, bottomRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
