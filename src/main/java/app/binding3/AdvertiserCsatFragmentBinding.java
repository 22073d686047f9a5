/*
 * Binds the fragment_advertiser_csat layout into one object of typed references to its children.
 * inflate builds the view tree and hands its root to bind, which looks up six ids in a fixed order
 * and throws a NullPointerException naming the first missing one. The child found by
 * empty_container is wrapped in its own EmptyStateBinding2, so callers reach its inner views
 * through emptyContainer. scrollView and getRoot return the same NestedScrollView.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import get.lokal.localnews.aaa_new.ui.widget.NestedWebView;

public final class AdvertiserCsatFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedWebView csatWebView;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final TextView handle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressLoading;

  private AdvertiserCsatFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedWebView csatWebView, @NonNull ImageView dismissButton,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull TextView handle,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressCircular,
      @NonNull ProgressBar progressLoading) {
    this.rootView = rootView;
    this.csatWebView = csatWebView;
    this.dismissButton = dismissButton;
    this.emptyContainer = emptyContainer;
    this.handle = handle;
    this.scrollView = scrollView;
    this.progressCircular = progressCircular;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order below, so when several views are missing the message names the
   * earliest. The root cast comes after the first four lookups, so a root of the wrong type
   * surfaces as ClassCastException only once those four ids have been found.
   */
  @NonNull
  public static AdvertiserCsatFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.csatWebView;
      NestedWebView csatWebView = ViewBindings.findChildViewById(rootView, id);
      if (csatWebView == null) {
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
      // Wrapping happens only after the null check, so EmptyStateBinding2.bind is never handed a
      // null view. Anything it throws is not caught here and leaves this method as is.
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.handle;
      TextView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      NestedScrollView scrollView = (NestedScrollView) rootView;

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

      return new AdvertiserCsatFragmentBinding((NestedScrollView) rootView, csatWebView,
          dismissButton, binding_emptyContainer, handle, scrollView, progressCircular,
          progressLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdvertiserCsatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached: the parent still supplies its layout params, and the
    // returned view stays the layout root that bind expects. Attaching is then done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_advertiser_csat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
