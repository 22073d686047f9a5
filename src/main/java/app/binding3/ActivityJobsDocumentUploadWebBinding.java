/*
 * Holds typed references to the views of the activity_jobs_document_upload_web layout: a
 * RelativeLayout root, an embedded empty-state layout, two progress bars and a WebView. Both
 * inflate overloads end in bind, which finds each child by id once. A returned binding therefore
 * has every field set. Callers read the fields instead of searching the tree again, and getRoot
 * gives the host the view to display.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class ActivityJobsDocumentUploadWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested EmptyStateBinding2 built over the empty_container child, not the child view
   * itself, so the empty-state's inner views are reached through it.
   */
  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final WebView webviewContent;

  private ActivityJobsDocumentUploadWebBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull ProgressBar progressCircular,
      @NonNull ProgressBar progressLoading, @NonNull WebView webviewContent) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.progressCircular = progressCircular;
    this.progressLoading = progressLoading;
    this.webviewContent = webviewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobsDocumentUploadWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root gets no layout params from a container, and
    // the caller must place it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobsDocumentUploadWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to that parent
    // without adding the view. The explicit addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jobs_document_upload_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobsDocumentUploadWebBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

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

      id = R.id.webview_content;
      WebView webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityJobsDocumentUploadWebBinding((RelativeLayout) rootView,
          binding_emptyContainer, progressCircular, progressLoading, webviewContent);
    }
    // id still holds the constant of the failed lookup. If progress_loading is absent, for
    // example, the message names that entry, and the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
