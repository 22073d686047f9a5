/*
 * Binds a job seeker payment screen whose ConstraintLayout root holds a buy-now container and its
 * text, a RecyclerView of benefits and a skip text. inflate() builds layout_job_seeker_payment and
 * calls bind(). bind() resolves the four children by id in order and throws naming the first
 * missing one. A successful call returns a binding whose fields never change.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobSeekerPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buyNowLayout;

  /**
   * Filled from id rvMonetizationBenefits, so the field name and the id differ.
   */
  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final TextView skipText;

  private JobSeekerPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buyNowLayout, @NonNull RecyclerView benefitsList,
      @NonNull TextView buyNowText, @NonNull TextView skipText) {
    this.rootView = rootView;
    this.buyNowLayout = buyNowLayout;
    this.benefitsList = benefitsList;
    this.buyNowText = buyNowText;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSeekerPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If several views are absent, for example tvBuyNow and tv_skip, only tvBuyNow is named,
    // because the block exits at the first null.
    missingId: {
      id = R.id.llBuyNow;
      LinearLayout buyNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyNowLayout == null) {
        break missingId;
      }

      id = R.id.rvMonetizationBenefits;
      RecyclerView benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView buyNowText = ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      return new JobSeekerPaymentBinding((ConstraintLayout) rootView, buyNowLayout, benefitsList,
          buyNowText, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static JobSeekerPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate() returns the layout root itself. Passing parent still
    // gives that root layout params, and addView then attaches it when asked.
    View root = inflater.inflate(R.layout.layout_job_seeker_payment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
