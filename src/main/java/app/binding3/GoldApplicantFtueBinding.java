/*
 * Gives typed access to the views of the item_gold_applicant_ftue layout, a ConstraintLayout root
 * holding an ok button, an icon and two text views. Both inflate overloads end in bind. The
 * one-argument form passes a null parent and no attach, so the view is left detached and without
 * parent-derived layout parameters. bind checks the four looked-up children in order and throws
 * for the first one that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class GoldApplicantFtueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView goldIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView goldBadge;

  @NonNull
  public final TextView goldBadgeDesc;

  private GoldApplicantFtueBinding(@NonNull ConstraintLayout root, @NonNull TextView okButton,
      @NonNull ImageView goldIcon, @NonNull ConstraintLayout container,
      @NonNull TextView goldBadge, @NonNull TextView goldBadgeDesc) {
    this.root = root;
    this.okButton = okButton;
    this.goldIcon = goldIcon;
    this.container = container;
    this.goldBadge = goldBadge;
    this.goldBadgeDesc = goldBadgeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoldApplicantFtueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldApplicantFtueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout parameters.
    // addView below attaches the view when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_gold_applicant_ftue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldApplicantFtueBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ivGoldIcon;
      ImageView goldIcon = ViewBindings.findChildViewById(rootView, id);
      if (goldIcon == null) {
        break missingId;
      }

      // container needs no lookup or null check, because it is the root cast to ConstraintLayout,
      // the same object that getRoot returns. Because this cast sits between lookups, a root of
      // the wrong type throws ClassCastException before the badge views are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvGoldBadge;
      TextView goldBadge = ViewBindings.findChildViewById(rootView, id);
      if (goldBadge == null) {
        break missingId;
      }

      id = R.id.tvGoldBadgeDesc;
      TextView goldBadgeDesc = ViewBindings.findChildViewById(rootView, id);
      if (goldBadgeDesc == null) {
        break missingId;
      }

      return new GoldApplicantFtueBinding((ConstraintLayout) rootView, okButton, goldIcon,
          container, goldBadge, goldBadgeDesc);
    }
    // Example: with btnOk and ivGoldIcon found but tvGoldBadge absent, id is R.id.tvGoldBadge when
    // control breaks here, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
