/*
 * Inflates or binds the web view screen, a CoordinatorLayout holding an app bar, toolbar, back
 * image, title, progress bar and WebView. The one-argument inflate passes no parent, so the root
 * gets no parent layout params and is not attached. Both inflate forms feed bind, which resolves
 * seven children by id in a fixed order. It builds the binding only when every one of them is
 * present.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

public final class WebViewActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout activityWebview;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * rootView1 is the same object as rootView, cast from the bound root rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout rootView1;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webViewContent;

  private WebViewActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityWebview, @NonNull AppBarLayout appbar,
      @NonNull ImageView back, @NonNull ProgressBar progressLoading,
      @NonNull CoordinatorLayout rootView1, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.activityWebview = activityWebview;
    this.appbar = appbar;
    this.back = back;
    this.progressLoading = progressLoading;
    this.rootView1 = rootView1;
    this.title = title;
    this.toolbar = toolbar;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the three-argument form from calling addView on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; a non-null parent only shapes the root's layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_webview;
      RelativeLayout activityWebview = ViewBindings.findChildViewById(rootView, id);
      if (activityWebview == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // No lookup is needed for rootView1. A root that is not a CoordinatorLayout fails here with
      // ClassCastException, after the first four lookups have succeeded.
      CoordinatorLayout rootView1 = (CoordinatorLayout) rootView;

      // Unlike the other ids, title is resolved through an R class from another package, so the
      // title view in the layout must carry that id value.
      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      WebView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      return new WebViewActivityBinding((CoordinatorLayout) rootView, activityWebview, appbar, back,
          progressLoading, rootView1, title, toolbar, webViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
