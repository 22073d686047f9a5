/*
 * Binds the fragment_classified layout, whose root must be a CoordinatorLayout, into one object of
 * typed child references. inflate creates the tree and passes its root to bind. bind resolves
 * eight ids in a fixed order and wraps three of the found children in EmptyStateBinding2,
 * ImageGridBinding and RecyclerScreenBinding, so their inner views are reachable through this
 * object. coordinator and getRoot return the same view, and any missing id makes bind throw a
 * NullPointerException naming the first absent one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import get.lokal.localjobs.R;

import lokal.libraries.media3videoplayer.widget.PlayableItemsRecyclerView;

import app.binding.ImageGridBinding;
import app.binding4.RecyclerScreenBinding;

public final class ClassifiedFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final ImageGridBinding shareLayout;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Field names do not all match layout ids. This list is found by rv_classifieds_list,
   * shareLayout by newShareLayout, searchAndFilters by searchAndFiltersLayout and shimmerContainer
   * by shimmer_view_container. When an id changes in the layout, the lookup in bind has to change
   * with it; the field name can stay.
   */
  @NonNull
  public final PlayableItemsRecyclerView classifiedList;

  @NonNull
  public final ImageButton scrollTop;

  @NonNull
  public final RecyclerScreenBinding searchAndFilters;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  private ClassifiedFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull ProgressBar mainProgressBar,
      @NonNull ImageGridBinding shareLayout, @NonNull SwipeRefreshLayout refresh,
      @NonNull CoordinatorLayout coordinator, @NonNull PlayableItemsRecyclerView classifiedList,
      @NonNull ImageButton scrollTop, @NonNull RecyclerScreenBinding searchAndFilters,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.mainProgressBar = mainProgressBar;
    this.shareLayout = shareLayout;
    this.refresh = refresh;
    this.coordinator = coordinator;
    this.classifiedList = classifiedList;
    this.scrollTop = scrollTop;
    this.searchAndFilters = searchAndFilters;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each step assigns id before searching, so on an early exit id still holds the failing one. For
   * example, if refresh is absent, the first three lookups succeed, the fourth returns null and
   * the message names the refresh id.
   */
  @NonNull
  public static ClassifiedFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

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
      // As with the other nested bindings, the wrap runs only after the null check, so
      // ImageGridBinding.bind never receives a null view.
      ImageGridBinding binding_shareLayout = ImageGridBinding.bind(shareLayout);

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root view doubles as the coordinator field. The cast needs rootView to be a
      // CoordinatorLayout and throws ClassCastException otherwise, which can only happen after the
      // first four lookups have passed.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.rv_classifieds_list;
      PlayableItemsRecyclerView classifiedList = ViewBindings.findChildViewById(rootView, id);
      if (classifiedList == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ImageButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.searchAndFiltersLayout;
      View searchAndFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAndFiltersLayout == null) {
        break missingId;
      }
      RecyclerScreenBinding binding_searchAndFilters = RecyclerScreenBinding.bind(searchAndFiltersLayout);

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      return new ClassifiedFragmentBinding((CoordinatorLayout) rootView, binding_emptyContainer,
          mainProgressBar, binding_shareLayout, refresh, coordinator, classifiedList, scrollTop,
          binding_searchAndFilters, shimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ClassifiedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added to parent by hand if asked, so bind
    // gets the layout root rather than the parent. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_classified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
