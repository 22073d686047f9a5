/*
 * Binds a guideline list screen whose ConstraintLayout root holds an empty-state sub-layout, a
 * RecyclerView and a shimmer placeholder. bind() looks each child up by id in order and wraps the
 * empty-state view in its own EmptyStateBinding2. It throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This nested binding is made from the child with id emptyContainer, not held as a plain view
   * reference.
   */
  @NonNull
  public final EmptyStateBinding2 emptyState;

  @NonNull
  public final RecyclerView guidelineList;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  private GuidelineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateBinding2 emptyState, @NonNull RecyclerView guidelineList,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.guidelineList = guidelineList;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found. It therefore runs even when a
      // later lookup here fails and the whole call throws.
      EmptyStateBinding2 binding_emptyState = EmptyStateBinding2.bind(emptyState);

      id = R.id.rvGuidelineList;
      RecyclerView guidelineList = ViewBindings.findChildViewById(rootView, id);
      if (guidelineList == null) {
        break missingId;
      }

      id = R.id.shimmerContainer;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a wrong root
      // type shows up as ClassCastException, not as a missing-id error.
      return new GuidelineListBinding((ConstraintLayout) rootView, binding_emptyState, guidelineList,
          shimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
