/*
 * Wraps an already inflated error screen whose root must be a ConstraintLayout, giving typed
 * access to its retry button, two images and two text views. The static bind method looks up each
 * child by id and builds the instance through the private constructor only when all of them are
 * found. Otherwise it throws an exception that names the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalButton btnRetry;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvNoInternet;

  private ErrorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LokalButton btnRetry,
      @NonNull ConstraintLayout container, @NonNull ImageView ivLogo,
      @NonNull ImageView ivNoInternet, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvNoInternet) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.container = container;
    this.ivLogo = ivLogo;
    this.ivNoInternet = ivNoInternet;
    this.tvErrorMessage = tvErrorMessage;
    this.tvNoInternet = tvNoInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path. Because id is set
    // before each search, it holds the id that was just tried, so the message names the view that
    // was not found.
    missingId: {
      id = R.id.btn_retry;
      LokalButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // container is not looked up: it is the root view itself cast to ConstraintLayout, so
      // container and getRoot() return the same object. A root of another type fails here with
      // ClassCastException, after btn_retry has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_no_internet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_no_internet;
      TextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((ConstraintLayout) rootView, btnRetry, container, ivLogo,
          ivNoInternet, tvErrorMessage, tvNoInternet);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
