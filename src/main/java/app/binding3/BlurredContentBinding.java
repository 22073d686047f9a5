/*
 * Holds typed references to the five required child views of a ConstraintLayout-rooted layout,
 * found once from a view tree that has already been inflated. The only entry point is bind. It
 * looks up each child by id in a fixed order, stops at the first one that is absent, and throws
 * using that id's resource name. On success it hands every view to the private constructor, so
 * every public field of a returned binding is non-null.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

public final class BlurredContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalTextView btnSeeContent;

  @NonNull
  public final LokalImageView ivBlur;

  @NonNull
  public final LokalImageView ivVisibility;

  @NonNull
  public final LokalTextView mainText;

  @NonNull
  public final LokalTextView subText;

  private BlurredContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalTextView btnSeeContent, @NonNull LokalImageView ivBlur,
      @NonNull LokalImageView ivVisibility, @NonNull LokalTextView mainText,
      @NonNull LokalTextView subText) {
    this.rootView = rootView;
    this.btnSeeContent = btnSeeContent;
    this.ivBlur = ivBlur;
    this.ivVisibility = ivVisibility;
    this.mainText = mainText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view inflated elsewhere, since this class offers no inflate method. The root must be a
   * ConstraintLayout, or the cast at the end throws ClassCastException after all five lookups have
   * succeeded.
   */
  @NonNull
  public static BlurredContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnSeeContent;
      LokalTextView btnSeeContent = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeContent == null) {
        break missingId;
      }

      // The field ivBlur is filled from the id named ivBlurr, and on failure the reported name is
      // the id's, not the field's.
      id = R.id.ivBlurr;
      LokalImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.ivVisibility;
      LokalImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibility == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      LokalTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      LokalTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      return new BlurredContentBinding((ConstraintLayout) rootView, btnSeeContent, ivBlur,
          ivVisibility, mainText, subText);
    }
    // Reached only by a break, because the return inside the block leaves the method on success.
    // Example: if btnSeeContent is present but ivBlurr is not, id still holds R.id.ivBlurr here,
    // so that name is reported even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
