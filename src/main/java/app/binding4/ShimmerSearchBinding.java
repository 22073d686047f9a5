/*
 * Binds a search layout with a ConstraintLayout root: an included header, a text input, back,
 * clear and filter icons, a results list and a ShimmerFrameLayout placeholder. inflate creates the
 * view and passes its root to bind. bind wraps the header view in ListItemBinding first and then
 * resolves the remaining children in order. The binding is built only when all lookups succeed, so
 * callers can rely on every field being non-null.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import lokal.libraries.design.views.LokalImageView;

import app.binding.ListItemBinding;
import res.LayoutIds;
import res.ViewIds;

/** View binding for a search layout with an input, icons, a result list and a shimmer placeholder. */
public final class ShimmerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView backIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * This is a nested binding around the view with the header ID. Despite its name, it is a
   * ListItemBinding over that header, separate from searchInput.
   */
  @NonNull
  public final ListItemBinding searchBar;

  /**
   * This field holds the text input itself, typed as AppCompatEditText, so any subclass found
   * under the searchInput ID is accepted.
   */
  @NonNull
  public final AppCompatEditText searchInput;

  private ShimmerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListItemBinding searchBar, @NonNull AppCompatEditText searchInput,
      @NonNull LokalImageView backIcon, @NonNull ImageView clearIcon,
      @NonNull ImageView filterIcon, @NonNull RecyclerView resultsList,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchInput = searchInput;
    this.backIcon = backIcon;
    this.clearIcon = clearIcon;
    this.filterIcon = filterIcon;
    this.resultsList = resultsList;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only yields layout params. Adding the root by hand keeps bind working on
    // the layout root, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.shimmerSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.header;
      // The header is resolved before anything else, so when it is absent the error names the
      // header even if other children are missing too.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. An exception it throws propagates at once,
      // and the input and icon checks never run.
      ListItemBinding searchBarBinding = ListItemBinding.bind(searchBar);

      id = ViewIds.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.backIcon;
      LokalImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ViewIds.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = ViewIds.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      // The results list and the shimmer come from search-specific IDs (searchResults,
      // searchShimmer). This keeps them distinct from the listShimmer-based list layout.
      id = ViewIds.searchResults;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = ViewIds.searchShimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The nested header binding, not the raw header view, is stored. The ConstraintLayout cast
      // here throws ClassCastException for a root of another type.
      return new ShimmerSearchBinding((ConstraintLayout) rootView, searchBarBinding, searchInput,
          backIcon, clearIcon, filterIcon, resultsList, shimmerLayout);
    }
    // For example, with the filter icon absent, id holds ViewIds.filterIcon, so the message ends
    // with that ID's resource name rather than a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
