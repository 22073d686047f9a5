/*
 * Finds the download state's icon and progress bar under a given root and holds them;
 * CardMediaIncludeBinding builds one for its upload_state include.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

/**
 * Binds the download state of a media card: its icon and the progress bar around it.
 */
public final class UploadStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final ProgressBar uploadProgress;

  private UploadStateBinding(@NonNull FrameLayout rootView, @NonNull ImageView uploadIcon,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.uploadIcon = uploadIcon;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadStateBinding bind(@NonNull View rootView) {
    int id;
    // upload_icon is tried before upload_progress, and id keeps the id of the lookup in progress,
    // so the first missing view is the one named.
    missingId: {
      id = R.id.upload_icon;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout.
      return new UploadStateBinding((FrameLayout) rootView, uploadIcon, uploadProgress);
    }
    // getResourceName turns the id into its package:id/name form for the message, ending in
    // id/upload_progress when only the bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
