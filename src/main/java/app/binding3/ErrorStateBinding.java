/*
 * Binds an error-state layout rooted at a ConstraintLayout with a retry button, an error image and
 * a body text. bind looks them up in the order btnRetry, ivError, tvBody and builds the binding
 * only when all three exist. Otherwise it throws a NullPointerException carrying the resource name
 * of the first absent id. Instances come only from bind.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ErrorStateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LokalMaterialButton btnRetry;

  public final ImageView ivError;

  public final ConstraintLayout rootLayout;

  public final TextView tvBody;

  private ErrorStateBinding(ConstraintLayout rootView,
      LokalMaterialButton btnRetry, ImageView ivError,
      ConstraintLayout rootLayout, TextView tvBody) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivError = ivError;
    this.rootLayout = rootLayout;
    this.tvBody = tvBody;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnRetry;
      LokalMaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // The root doubles as rootLayout; a root of any other class fails this cast with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      return new ErrorStateBinding((ConstraintLayout) rootView, btnRetry, ivError, rootLayout, tvBody);
    }
    // id still holds the value set just before the failed lookup; for example, it is ivError if
    // only btnRetry was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
