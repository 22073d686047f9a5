/*
 * Binds a submission-guidelines item: a ConstraintLayout root with an expand icon, a leading icon,
 * a title, and a WebView inside a RelativeLayout container. inflate creates the tree and delegates
 * to bind, which finds each child by id in a fixed order. The first child missing ends the search
 * with a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class ItemSubmissionGuidelinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * webView and its container webViewContainer are kept as separate references, so the caller can
   * act on the container without touching the WebView's own settings.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout webViewContainer;

  private ItemSubmissionGuidelinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expand, @NonNull ImageView ivIcon, @NonNull TextView tvTitle,
      @NonNull WebView webView, @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.expand = expand;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmissionGuidelinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given and attach false, the root gets the parent's layout params but is not
    // yet added. Attaching below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_submission_guidelines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmissionGuidelinesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      RelativeLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all five lookups have succeeded.
      return new ItemSubmissionGuidelinesBinding((ConstraintLayout) rootView, expand, ivIcon,
          tvTitle, webView, webViewContainer);
    }
    // If only webViewContainer is absent, id holds that constant here and the message names it,
    // while the four views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
