/*
 * Binds the promoted job card layout: inflate builds it and the private constructor fills nine
 * fields with plain findViewById lookups from the root. There is no bind entry point, so a binding
 * is made only for a freshly inflated card.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import get.lokal.localjobs.R;

/**
 * Binds the card of one sponsored job (a page of the sponsored jobs strip, jobdetails.JobDetailFragment): company logo
 * over its blurred backdrop, role, company, place, qualification, salary and the apply button.
 */
public final class PromotedJobCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final ImageView logoImage;
  public final ImageView avatarImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView detailText;
  public final TextView priceText;
  public final LinearLayout footerLayout;
  public final TextView footerText;
  public final Button jobApplyBtn;

  private PromotedJobCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id absent from the tree and nothing here checks the result,
    // so any of these fields may be null if the layout lacks its id.
    logoImage = rootView.findViewById(R.id.logo_image);
    avatarImage = rootView.findViewById(R.id.avatar_image);
    titleText = rootView.findViewById(R.id.title_text);
    subtitleText = rootView.findViewById(R.id.subtitle_text);
    detailText = rootView.findViewById(R.id.detail_text);
    priceText = rootView.findViewById(R.id.price_text);
    footerLayout = rootView.findViewById(R.id.footer_layout);
    footerText = rootView.findViewById(R.id.footer_text);
    jobApplyBtn = rootView.findViewById(R.id.job_apply_btn);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotedJobCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; the card is added by hand
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_promoted_job_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new PromotedJobCardBinding((FrameLayout) root);
  }
}
