/*
 * Binds a feed footer whose ConstraintLayout root holds two included layouts, a MockPlaceHolder
 * and a ShimmerFrameLayout. inflate builds item_view_unified_feed_footer and hands it to bind,
 * which looks up the four ids in a fixed order. It wraps each included child in its own binding as
 * soon as that child is found. The first id that is absent is named in the thrown
 * NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.widgets.MockPlaceHolder;

public final class FeedFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorStateBinding emptyContainer;

  @NonNull
  public final ExploreErrorBinding endPage;

  @NonNull
  public final MockPlaceHolder mockPlaceholder;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private FeedFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding emptyContainer, @NonNull ExploreErrorBinding endPage,
      @NonNull MockPlaceHolder mockPlaceholder, @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.endPage = endPage;
    this.mockPlaceholder = mockPlaceholder;
    this.shimmerViewContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_unified_feed_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFooterBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // The child found under emptyContainer is handed to ErrorStateBinding.bind at once, so any
      // exception from that call leaves this method before endPage is looked up.
      ErrorStateBinding binding_emptyContainer = ErrorStateBinding.bind(emptyContainer);

      id = R.id.endPage;
      View endPage = ViewBindings.findChildViewById(rootView, id);
      if (endPage == null) {
        break missingId;
      }
      ExploreErrorBinding binding_endPage = ExploreErrorBinding.bind(endPage);

      id = R.id.mockPlaceholder;
      // The cast expects a MockPlaceHolder under this id; a view of another class fails with
      // ClassCastException rather than the missing-view error.
      MockPlaceHolder mockPlaceholder = (MockPlaceHolder) ViewBindings.findChildViewById(rootView, id);
      if (mockPlaceholder == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      return new FeedFooterBinding((ConstraintLayout) rootView, binding_emptyContainer,
          binding_endPage, mockPlaceholder, shimmerContainer);
    }
    // If emptyContainer and endPage are found but mockPlaceholder is not, id holds
    // R.id.mockPlaceholder here, and the message names that resource while shimmerViewContainer
    // goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
