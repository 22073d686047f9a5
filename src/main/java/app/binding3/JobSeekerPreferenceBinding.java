/*
 * Holds typed references to the views of a job-seeker preference screen rooted in a
 * ConstraintLayout. Both inflate overloads end in bind, which finds each required child by id in
 * order and wraps the included empty-state layout in its own binding. A failed lookup stops the
 * sequence at that id and throws a NullPointerException naming the missing resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobSeekerPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  private JobSeekerPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnSkip,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull ImageView backArrow,
      @NonNull FrameLayout fragmentContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSkip = btnSkip;
    this.emptyContainer = emptyContainer;
    this.backArrow = backArrow;
    this.fragmentContainer = fragmentContainer;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSeekerPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSeekerPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_job_seeker_preference_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSeekerPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Each branch below sets id before its lookup, so leaving the block through break keeps
    // exactly the id that could not be found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The layout id btnBelriNexSkip is bound to the field btnSkip; renaming the id in the layout
      // means changing this reference as well.
      id = R.id.btnBelriNexSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // The included layout is validated by its own bind, which may throw for its inner views
      // before toolbar or the other later ids are checked.
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.job_preference_back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      // The layout id belriNexFragmentContainer is exposed as fragmentContainer.
      id = R.id.belriNexFragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.shimmerJobSeeker;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new JobSeekerPreferenceBinding((ConstraintLayout) rootView, appBar, btnSkip,
          binding_emptyContainer, backArrow, fragmentContainer, shimmerLayout, toolbar);
    }
    // Turns the numeric id into its full resource name; for example, a missing toolbar yields a
    // message ending in the name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
