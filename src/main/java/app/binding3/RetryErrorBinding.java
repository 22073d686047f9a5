/*
 * Wraps a small error layout: a RelativeLayout root with a pic image and a retry text. bind takes
 * a tree inflated elsewhere, finds the two children in that order and throws on the first one
 * missing, naming its id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class RetryErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView retry;

  private RetryErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pic,
      @NonNull TextView retry) {
    this.rootView = rootView;
    this.pic = pic;
    this.retry = retry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout. Otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new RetryErrorBinding((RelativeLayout) rootView, pic, retry);
    }
    // For example, a missing retry id yields a message naming retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
