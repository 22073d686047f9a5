/*
 * Binds the saved jobs fragment layout under a ConstraintLayout root. It holds a job list, a
 * shimmer placeholder, a bottom progress bar, a no-job icon and text, and two nested bindings for
 * the empty state and a share layout. inflate() builds fragment_saved_jobs and calls bind().
 * bind() resolves children by id in order and builds each nested binding as soon as its container
 * is found. It throws a NullPointerException naming the first id that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.binding.ImageGridBinding;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SavedJobsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id bottomProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmptyStateBinding2 emptyState;

  @NonNull
  public final ImageView noJobIcon;

  /**
   * RecyclerViewEmptySupport comes from the project's common widgets library. The lookup is
   * generic, so a view of another class under jobList fails with ClassCastException at the
   * assignment in bind().
   */
  @NonNull
  public final RecyclerViewEmptySupport jobList;

  /**
   * ImageGridBinding comes from the app.binding package, not this one, and is built from the child
   * with id newShareLayout.
   */
  @NonNull
  public final ImageGridBinding shareLayout;

  /**
   * This is the same object as rootView, because bind() casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from id shimmer_view_container.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextView noJobText;

  private SavedJobsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull EmptyStateBinding2 emptyState,
      @NonNull ImageView noJobIcon, @NonNull RecyclerViewEmptySupport jobList,
      @NonNull ImageGridBinding shareLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull TextView noJobText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.emptyState = emptyState;
    this.noJobIcon = noJobIcon;
    this.jobList = jobList;
    this.shareLayout = shareLayout;
    this.contentLayout = contentLayout;
    this.shimmerView = shimmerView;
    this.noJobText = noJobText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedJobsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedJobsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The order is bottomProgressBar, emptyContainer, ivNoJob, jobList, newShareLayout,
    // shimmer_view_container, tvNoJobText. The message names the first of these found missing.
    missingId: {
      id = R.id.bottomProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyState = EmptyStateBinding2.bind(emptyState);

      id = R.id.ivNoJob;
      ImageView noJobIcon = ViewBindings.findChildViewById(rootView, id);
      if (noJobIcon == null) {
        break missingId;
      }

      id = R.id.jobList;
      RecyclerViewEmptySupport jobList = ViewBindings.findChildViewById(rootView, id);
      if (jobList == null) {
        break missingId;
      }

      id = R.id.newShareLayout;
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      ImageGridBinding binding_shareLayout = ImageGridBinding.bind(shareLayout);

      // This cast throws ClassCastException for a root that is not a ConstraintLayout, before the
      // shimmer and text lookups run. A wrong root type can therefore mask a later missing id.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tvNoJobText;
      TextView noJobText = ViewBindings.findChildViewById(rootView, id);
      if (noJobText == null) {
        break missingId;
      }

      return new SavedJobsFragmentBinding((ConstraintLayout) rootView, progressBar,
          binding_emptyState, noJobIcon, jobList, binding_shareLayout, contentLayout, shimmerView,
          noJobText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
