/*
 * Holds typed references to the views of a web-view screen rooted in a RelativeLayout. inflate
 * builds the layout and hands it to bind, which resolves five children by id in a fixed order,
 * wrapping the included empty-state layout in its own binding. A missing child aborts with a
 * NullPointerException naming that id's resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final WebView webView;

  private JobWebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull ProgressBar progressCircular,
      @NonNull ProgressBar progressLoading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyContainer = emptyContainer;
    this.progressCircular = progressCircular;
    this.progressLoading = progressLoading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation and the view is added by hand afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_job_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The labelled block lets every failed lookup jump to the single throw at the end with id set
    // to the failing resource.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      // This id is taken from another package's R class rather than the app's own, so the layout
      // must use that same id for this lookup to succeed.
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

      // The WebView is looked up under webview_content, not under a name matching the field.
      id = R.id.webview_content;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only once all five views are found; the cast assumes the layout root is a
      // RelativeLayout.
      return new JobWebViewBinding((RelativeLayout) rootView, btnBack, binding_emptyContainer,
          progressCircular, progressLoading, webView);
    }
    // For example, if the WebView is missing, id is R.id.webview_content and that resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
