/*
 * Binds a download control: a RelativeLayout root holding a download ImageView, a FrameLayout and
 * a ProgressBar. It offers only bind, so it works on a view inflated elsewhere, as when
 * ItemFeedbackBinding finds this layout as an included child and passes it here. Lookups run in
 * order, and the first missing id is thrown by name.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class DownloadProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  private DownloadProgressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView download,
      @NonNull RelativeLayout container, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.download = download;
    this.container = container;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // container is the root recast. Because the cast sits between lookups, a root that is not a
      // RelativeLayout passes the download check and then fails with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      // The progress bar id comes from com.facebook.R, not the app's R class.
      id = com.facebook.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      return new DownloadProgressBinding((RelativeLayout) rootView, download, container,
          progressBar, progressContainer);
    }
    // id holds download, progress_bar or progress_container, whichever check broke first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
