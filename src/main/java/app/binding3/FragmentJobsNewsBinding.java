/*
 * Binds the fragment_jobs_news layout, whose RelativeLayout root holds a bottom banner ad view, a
 * download progress bar, an embedded error-state layout, a ViewPager2 of posts and a shimmer
 * placeholder. inflate builds the tree and hands it to bind. bind resolves the children by id in a
 * fixed order and throws on the first one missing, so a constructed binding never has an unset
 * field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.views.BottomBannerAdView;

public final class FragmentJobsNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBannerAdView bottomBannerAd;

  @NonNull
  public final ProgressBar downloadPB;

  /**
   * Wraps the emptyContainer child in its own ErrorStateBinding so the error layout's views are
   * typed too.
   */
  @NonNull
  public final ErrorStateBinding emptyContainer;

  @NonNull
  public final ViewPager2 postViewPager;

  /**
   * This is the same object as rootView, exposed publicly under its layout id with the
   * RelativeLayout type.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentJobsNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomBannerAdView bottomBannerAd, @NonNull ProgressBar downloadPB,
      @NonNull ErrorStateBinding emptyContainer, @NonNull ViewPager2 postViewPager,
      @NonNull RelativeLayout root, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.bottomBannerAd = bottomBannerAd;
    this.downloadPB = downloadPB;
    this.emptyContainer = emptyContainer;
    this.postViewPager = postViewPager;
    this.root = root;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobsNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, the next step
    // adds the view, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_jobs_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobsNewsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomBannerAd;
      BottomBannerAdView bottomBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerAd == null) {
        break missingId;
      }

      id = R.id.downloadPB;
      ProgressBar downloadPB = ViewBindings.findChildViewById(rootView, id);
      if (downloadPB == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      ErrorStateBinding binding_emptyContainer = ErrorStateBinding.bind(emptyContainer);

      id = R.id.postViewPager;
      ViewPager2 postViewPager = ViewBindings.findChildViewById(rootView, id);
      if (postViewPager == null) {
        break missingId;
      }

      // The root view doubles as the root field, so it is cast rather than looked up. A
      // non-RelativeLayout root fails here with ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new FragmentJobsNewsBinding((RelativeLayout) rootView, bottomBannerAd, downloadPB,
          binding_emptyContainer, postViewPager, root, shimmerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // only shimmerView is absent, for example, every earlier lookup succeeds and the message names
    // shimmerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
