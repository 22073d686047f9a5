/*
 * Binds a grid view tree that was already inflated; there is no inflate method, so callers inflate
 * the layout elsewhere and pass its root to bind. bind looks up twelve required descendants under
 * a ConstraintLayout root: five custom image views, six custom text views and a plain View
 * divider. The labeled block stops at the first lookup that returns null. The code after the block
 * turns the last ID tried into a NullPointerException that names it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import resources.Ids;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LokalImageView iv1;

  @NonNull
  public final LokalImageView iv2;

  @NonNull
  public final LokalImageView iv3;

  @NonNull
  public final LokalImageView iv4;

  @NonNull
  public final LokalImageView iv5;

  @NonNull
  public final LokalTextView tv1;

  @NonNull
  public final LokalTextView tv2;

  @NonNull
  public final LokalTextView tv3;

  @NonNull
  public final LokalTextView tv4;

  @NonNull
  public final LokalTextView tv5;

  @NonNull
  public final LokalTextView tv6;

  /**
   * Parameter order differs from field order, with divider last to match the final argument in
   * bind's return. A new view must be added at the same position in both places.
   */
  private ImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull LokalImageView iv1,
      @NonNull LokalImageView iv2, @NonNull LokalImageView iv3, @NonNull LokalImageView iv4,
      @NonNull LokalImageView iv5, @NonNull LokalTextView tv1, @NonNull LokalTextView tv2,
      @NonNull LokalTextView tv3, @NonNull LokalTextView tv4, @NonNull LokalTextView tv5,
      @NonNull LokalTextView tv6, @NonNull View divider) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the lookups in a fixed order, image views 1 to 5, then text views 1 to 6, then divider,
   * and stops at the first that returns null.
   */
  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // id keeps the last ID assigned before a break, so after the labeled block it names the absent
    // view.
    int id;
    missingId: {
      id = Ids.iv1;
      // findChildViewById searches the root's descendants and returns null when none match. The
      // assignment casts the result to the declared type, so a view of another class with this ID
      // throws ClassCastException rather than breaking.
      LokalImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = Ids.iv2;
      LokalImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = Ids.iv3;
      LokalImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = Ids.iv4;
      LokalImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = Ids.iv5;
      LokalImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = Ids.tv1;
      LokalTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = Ids.tv2;
      LokalTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = Ids.tv3;
      LokalTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = Ids.tv4;
      LokalTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = Ids.tv5;
      LokalTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = Ids.tv6;
      LokalTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, even after
      // every lookup has succeeded.
      return new ImageGridBinding((ConstraintLayout) rootView, iv1, iv2, iv3, iv4, iv5, tv1, tv2,
          tv3, tv4, tv5, tv6, divider);
    }
    // getResourceName turns the numeric ID into its full name in the form package:type/entry,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
