/*
 * Binds a bottom-sheet layout whose scrollable root holds a WebView, a dismiss button, a handle,
 * two progress bars and an included empty-state layout. inflate builds the tree from fragment_csat
 * and passes it to bind. bind resolves each child by id in order, wraps the included layout in its
 * own EmptyStateBinding2, and throws naming the first missing id. The scrollView field and
 * getRoot() share the same root object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.widgets.NestedScrollViewForSheet;

public final class CsatSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollViewForSheet rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final TextView handle;

  @NonNull
  public final NestedScrollViewForSheet scrollView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressLoading;

  private CsatSheetBinding(@NonNull NestedScrollViewForSheet rootView, @NonNull WebView webView,
      @NonNull ImageView dismissButton, @NonNull EmptyStateBinding2 emptyContainer,
      @NonNull TextView handle, @NonNull NestedScrollViewForSheet scrollView,
      @NonNull ProgressBar progressCircular, @NonNull ProgressBar progressLoading) {
    this.rootView = rootView;
    this.webView = webView;
    this.dismissButton = dismissButton;
    this.emptyContainer = emptyContainer;
    this.handle = handle;
    this.scrollView = scrollView;
    this.progressCircular = progressCircular;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public NestedScrollViewForSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static CsatSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root parent-derived layout params without
    // attaching it, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_csat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsatSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.csatWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.dismissBottomSheet;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // The included layout is bound before the remaining ids are checked. Anything this call
      // throws therefore surfaces ahead of a missing handle or progress bar.
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.handle;
      TextView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // The cast comes after four lookups; a root of another type fails here with
      // ClassCastException.
      NestedScrollViewForSheet scrollView = (NestedScrollViewForSheet) rootView;

      // This id is taken from com.facebook.R rather than the app's R class, so the lookup matches
      // whatever int that class defines for progress_circular.
      id = com.facebook.R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      return new CsatSheetBinding((NestedScrollViewForSheet) rootView, webView, dismissButton,
          binding_emptyContainer, handle, scrollView, progressCircular, progressLoading);
    }
    // getResourceName resolves the failing id against rootView's resources. In the
    // progress_circular case, that id comes from com.facebook.R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
