/*
 * Binds a payments screen whose ConstraintLayout root holds an app bar, a toolbar, a back arrow, a
 * FrameLayout for payments, a shimmer layout and an included empty-state layout. Two inflate
 * overloads build the tree from activity_job_seeker_payments and pass it to bind. bind finds each
 * child by id in order, wraps the included layout with EmptyStateBinding2.bind, and throws naming
 * the first missing id. No public field aliases the root; it is reached through getRoot().
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

public final class JobSeekerPaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final FrameLayout paymentsContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  private JobSeekerPaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView backArrow,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull FrameLayout paymentsContainer,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backArrow = backArrow;
    this.emptyContainer = emptyContainer;
    this.paymentsContainer = paymentsContainer;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSeekerPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params, and passing false means
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSeekerPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the layout root. Attaching, when
    // asked for, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_job_seeker_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSeekerPaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.empty_container;
      // Kept as a View because it is an included layout bound through EmptyStateBinding2 below.
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // Runs before the payments container, shimmer and toolbar lookups, so anything the nested
      // bind throws comes ahead of those ids.
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.flJobSeekerPayments;
      FrameLayout paymentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentsContainer == null) {
        break missingId;
      }

      id = R.id.shimmerJobSeeker;
      // The layout must declare ShimmerFrameLayout at shimmerJobSeeker, or the assignment fails
      // with ClassCastException.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a missing id is reported even when
      // the root has the wrong type.
      return new JobSeekerPaymentsBinding((ConstraintLayout) rootView, appBar, backArrow,
          binding_emptyContainer, paymentsContainer, shimmerLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
