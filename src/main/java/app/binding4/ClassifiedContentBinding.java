/*
 * Holds the views of a classified card's body after finding each by id under a given root. bind
 * looks up thirteen children in a fixed order, wraps the share bar and premium badge includes in
 * their own bindings, and throws at the first one missing, so a binding only exists once all are
 * found.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import get.lokal.localjobs.R;

/**
 * Body of a classified card (classified_content.xml): title, date, views, the primary details, the job tag strip, the action button with its applied badge, and the share bar.
 */
public final class ClassifiedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  /**
   * Bound from the share_bar include, so the bar's own children are reached through this binding
   * rather than as fields here.
   */
  @NonNull
  public final ShareBarBinding shareBar;

  @NonNull
  public final PremiumBadgeBinding premiumBadge;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView viewsCount;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailSubtitle;

  @NonNull
  public final TextView detailDescription;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView appliedBadge;

  /**
   * Only bind calls this, after every lookup has returned a view, so each field is set to a
   * non-null view.
   */
  private ClassifiedContentBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull RecyclerView imagesRecyclerView, @NonNull ShareBarBinding shareBar, @NonNull PremiumBadgeBinding premiumBadge, @NonNull LinearLayout detailsLayout, @NonNull TextView title, @NonNull TextView date, @NonNull TextView viewsCount, @NonNull TextView detailTitle, @NonNull TextView detailSubtitle, @NonNull TextView detailDescription, @NonNull TextView detailLabel, @NonNull TextView appliedBadge) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imagesRecyclerView = imagesRecyclerView;
    this.shareBar = shareBar;
    this.premiumBadge = premiumBadge;
    this.detailsLayout = detailsLayout;
    this.title = title;
    this.date = date;
    this.viewsCount = viewsCount;
    this.detailTitle = detailTitle;
    this.detailSubtitle = detailSubtitle;
    this.detailDescription = detailDescription;
    this.detailLabel = detailLabel;
    this.appliedBadge = appliedBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassifiedContentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and the block is left at the first null, so after the
    // break id names the missing view; views after it are not looked up.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.images_recycler_view;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      // The share bar is an include: its root is found by id and then handed to
      // ShareBarBinding.bind, which looks up the include's own children.
      id = R.id.share_bar;
      View shareBarView = ViewBindings.findChildViewById(rootView, id);
      if (shareBarView == null) {
        break missingId;
      }
      ShareBarBinding shareBar = ShareBarBinding.bind(shareBarView);

      // Same for the premium badge include; if its root is absent the break comes before
      // PremiumBadgeBinding.bind is reached.
      id = R.id.premium_badge;
      View premiumBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadgeView == null) {
        break missingId;
      }
      PremiumBadgeBinding premiumBadge = PremiumBadgeBinding.bind(premiumBadgeView);

      // From here on the plain views of the body are looked up, starting with the details
      // container.
      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.views_count;
      TextView viewsCount = ViewBindings.findChildViewById(rootView, id);
      if (viewsCount == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = R.id.detail_description;
      TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detail_label;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      // The applied badge is the last lookup; reaching the return means all thirteen were found.
      id = R.id.applied_badge;
      TextView appliedBadge = ViewBindings.findChildViewById(rootView, id);
      if (appliedBadge == null) {
        break missingId;
      }

      // rootView has to be the LinearLayout at the top of classified_content.xml; any other view
      // type fails this cast.
      return new ClassifiedContentBinding((LinearLayout) rootView, actionButton, imagesRecyclerView, shareBar, premiumBadge, detailsLayout, title, date, viewsCount, detailTitle, detailSubtitle, detailDescription, detailLabel, appliedBadge);
    }
    // With title missing, for example, id is R.id.title after the break and the message ends with
    // the id/title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
