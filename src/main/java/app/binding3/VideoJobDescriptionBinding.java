/*
 * Gives typed access to the activity_video_job_description layout, a RelativeLayout root holding a
 * bottom apply button, an empty-state area, an applied-state row, a progress bar, a video frame
 * with a PlayerView, a recommendation list and a banner ad view. Both inflate overloads end in
 * bind, which checks eight children in a fixed order and throws for the first one that is absent.
 * The empty-state child is not stored as a view. bind wraps it in its own nested binding, so its
 * children are reached through emptyContainer.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.views.BottomBannerAdView;
import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;

public final class VideoJobDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView applyButtonBottom;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final LinearLayout llApplied;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout mainVideoFrame;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerViewEmptySupport recommendationList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final BottomBannerAdView stripBannerAd;

  private VideoJobDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView applyButtonBottom, @NonNull EmptyStateBinding2 emptyContainer,
      @NonNull LinearLayout llApplied, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout mainVideoFrame, @NonNull PlayerView playerView,
      @NonNull RecyclerViewEmptySupport recommendationList, @NonNull RelativeLayout container,
      @NonNull BottomBannerAdView stripBannerAd) {
    this.rootView = rootView;
    this.applyButtonBottom = applyButtonBottom;
    this.emptyContainer = emptyContainer;
    this.llApplied = llApplied;
    this.progressBar = progressBar;
    this.mainVideoFrame = mainVideoFrame;
    this.playerView = playerView;
    this.recommendationList = recommendationList;
    this.container = container;
    this.stripBannerAd = stripBannerAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoJobDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoJobDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. addView does so only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_job_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoJobDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.apply_btn_bottom;
      TextView applyButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (applyButtonBottom == null) {
        break missingId;
      }

      id = R.id.empty_container;
      // Looked up as a plain View because it is handed to another binding instead of being stored
      // directly, and only its presence is checked here.
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes out of this method unchanged, since nothing
      // here catches it, and the lookups after it are then skipped.
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.llApplied;
      LinearLayout llApplied = ViewBindings.findChildViewById(rootView, id);
      if (llApplied == null) {
        break missingId;
      }

      id = R.id.main_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.main_video_frame;
      FrameLayout mainVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoFrame == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recommendation_list;
      RecyclerViewEmptySupport recommendationList = ViewBindings.findChildViewById(rootView, id);
      if (recommendationList == null) {
        break missingId;
      }

      // container is the root cast to RelativeLayout, the same object that getRoot returns. The
      // cast comes after seven lookups, so a wrong root type shows up as ClassCastException only
      // when those children exist.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.stripBannerAd;
      BottomBannerAdView stripBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (stripBannerAd == null) {
        break missingId;
      }

      return new VideoJobDescriptionBinding((RelativeLayout) rootView, applyButtonBottom,
          binding_emptyContainer, llApplied, progressBar, mainVideoFrame, playerView,
          recommendationList, container, stripBannerAd);
    }
    // Example: if apply_btn_bottom through player_view are found but recommendation_list is
    // absent, id is R.id.recommendation_list here. The root is never cast and stripBannerAd is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
