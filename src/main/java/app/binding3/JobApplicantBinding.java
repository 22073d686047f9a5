/*
 * Holds typed references to the views of a job-applicant screen whose root is a NestedScrollView.
 * inflate builds the layout and passes the root to bind. bind looks up each required child by id
 * in a fixed order, wraps the two included layouts in their own bindings and builds the object
 * only if every lookup succeeds. If any lookup fails it throws a NullPointerException naming the
 * missing resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import get.lokal.localjobs.R;

import app.binding4.CardOverlayBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobApplicantBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmptyStateBinding2 errorView;

  @NonNull
  public final CardOverlayBinding jobInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvAllApplicants;

  @NonNull
  public final TextView tvGoldApplicantMessage;

  private JobApplicantBinding(@NonNull NestedScrollView rootView,
      @NonNull EmptyStateBinding2 errorView, @NonNull CardOverlayBinding jobInfo,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tvAllApplicants,
      @NonNull TextView tvGoldApplicantMessage) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.jobInfo = jobInfo;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.tvAllApplicants = tvAllApplicants;
    this.tvGoldApplicantMessage = tvGoldApplicantMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static JobApplicantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView by hand keeps the inflated view as the value
    // handed to bind; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_job_applicant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobApplicantBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw below.
    missingId: {
      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested binding is built before later lookups run, so a failure inside the included
      // layout surfaces before this screen's own later ids are checked.
      EmptyStateBinding2 binding_errorView = EmptyStateBinding2.bind(errorView);

      id = R.id.llJobInfo;
      View jobInfo = ViewBindings.findChildViewById(rootView, id);
      if (jobInfo == null) {
        break missingId;
      }
      CardOverlayBinding binding_jobInfo = CardOverlayBinding.bind(jobInfo);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout id is shimmerFrameLayout while the field is shimmerLayout.
      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvAllApplicants;
      TextView tvAllApplicants = ViewBindings.findChildViewById(rootView, id);
      if (tvAllApplicants == null) {
        break missingId;
      }

      id = R.id.tvGoldApplicantMessage;
      TextView tvGoldApplicantMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldApplicantMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the cast assumes the layout root is a
      // NestedScrollView.
      return new JobApplicantBinding((NestedScrollView) rootView, binding_errorView, binding_jobInfo,
          progressBar, recyclerView, shimmerLayout, tvAllApplicants, tvGoldApplicantMessage);
    }
    // id still holds the last id assigned, the one whose lookup returned null; for example, if the
    // progress bar is absent, id is R.id.progressBar and the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
