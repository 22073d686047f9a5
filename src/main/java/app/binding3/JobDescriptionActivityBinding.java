/*
 * Binds the activity_job_description layout, rooted at a CoordinatorLayout, into one object of
 * typed references to its toolbar, app bar, buttons, progress bar, recommendation list, banner ad
 * view and containers. inflate builds the tree and passes its root to bind, which resolves
 * thirteen ids in a fixed order. Three of the found children are wrapped in EmptyStateBinding2,
 * ThreeButtonBinding and ImageGridBinding, so their inner views are reached through those fields.
 * coordinator and getRoot return the same view, and any missing id ends bind with a
 * NullPointerException naming the first one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.views.BottomBannerAdView;
import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;

import app.binding.ImageGridBinding;
import app.binding4.ThreeButtonBinding;

public final class JobDescriptionActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  /**
   * Several fields are named unlike their ids: moreOptions is ivMoreOptions, jobReaction is
   * job_reaction_layout, shareLayout is newShareLayout and shareButton is tvJobShare. When ids
   * change, edit the lookups in bind; the field names can stay.
   */
  @NonNull
  public final LokalImageView moreOptions;

  /**
   * jobReaction and reactionLayout come from different ids, job_reaction_layout and
   * reaction_layout. The first is wrapped in ThreeButtonBinding, while the second is kept as a
   * plain RelativeLayout.
   */
  @NonNull
  public final ThreeButtonBinding jobReaction;

  @NonNull
  public final FrameLayout loginFrameLayout;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final ImageGridBinding shareLayout;

  @NonNull
  public final RelativeLayout reactionLayout;

  @NonNull
  public final RecyclerViewEmptySupport recommendationList;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final BottomBannerAdView stripBannerAd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LokalMaterialButton shareButton;

  private JobDescriptionActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView backArrow,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull LokalImageView moreOptions,
      @NonNull ThreeButtonBinding jobReaction, @NonNull FrameLayout loginFrameLayout,
      @NonNull ProgressBar mainProgressBar, @NonNull ImageGridBinding shareLayout,
      @NonNull RelativeLayout reactionLayout, @NonNull RecyclerViewEmptySupport recommendationList,
      @NonNull CoordinatorLayout coordinator, @NonNull BottomBannerAdView stripBannerAd,
      @NonNull Toolbar toolbar, @NonNull LokalMaterialButton shareButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backArrow = backArrow;
    this.emptyContainer = emptyContainer;
    this.moreOptions = moreOptions;
    this.jobReaction = jobReaction;
    this.loginFrameLayout = loginFrameLayout;
    this.mainProgressBar = mainProgressBar;
    this.shareLayout = shareLayout;
    this.reactionLayout = reactionLayout;
    this.recommendationList = recommendationList;
    this.coordinator = coordinator;
    this.stripBannerAd = stripBannerAd;
    this.toolbar = toolbar;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast sits between the recommendation_list and stripBannerAd lookups, so a root that
   * is not a CoordinatorLayout shows up as ClassCastException only after the first ten lookups
   * pass. If, say, both toolbar and tvJobShare are absent, the message names toolbar because it is
   * checked first.
   */
  @NonNull
  public static JobDescriptionActivityBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.ivMoreOptions;
      LokalImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.job_reaction_layout;
      View jobReaction = ViewBindings.findChildViewById(rootView, id);
      if (jobReaction == null) {
        break missingId;
      }
      // The reaction view is wrapped only after its null check, so ThreeButtonBinding.bind never
      // receives null. Anything it throws passes through this method uncaught.
      ThreeButtonBinding binding_jobReaction = ThreeButtonBinding.bind(jobReaction);

      id = R.id.loginFrameLayout;
      FrameLayout loginFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFrameLayout == null) {
        break missingId;
      }

      id = R.id.main_progress_bar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.newShareLayout;
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      ImageGridBinding binding_shareLayout = ImageGridBinding.bind(shareLayout);

      id = R.id.reaction_layout;
      RelativeLayout reactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionLayout == null) {
        break missingId;
      }

      id = R.id.recommendation_list;
      RecyclerViewEmptySupport recommendationList = ViewBindings.findChildViewById(rootView, id);
      if (recommendationList == null) {
        break missingId;
      }

      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.stripBannerAd;
      BottomBannerAdView stripBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (stripBannerAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvJobShare;
      LokalMaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new JobDescriptionActivityBinding((CoordinatorLayout) rootView, appBar, backArrow,
          binding_emptyContainer, moreOptions, binding_jobReaction, loginFrameLayout,
          mainProgressBar, binding_shareLayout, reactionLayout, recommendationList, coordinator,
          stripBannerAd, toolbar, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static JobDescriptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root's layout attributes are not applied
    // against any parent and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobDescriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching lets the parent produce the root's layout
    // params, while the returned view stays the layout root that bind expects. When attaching,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_job_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
