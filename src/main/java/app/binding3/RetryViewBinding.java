/*
 * Binds an already inflated LinearLayout root with three required children: two ImageViews and a
 * TextView, looked up by ids pic, retry_btn and retry_text in that order. There is no inflate
 * method. bind throws NullPointerException with the resource name of the first id not found, and
 * otherwise passes the cast root and all three views to the private constructor.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class RetryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ImageView retryButton;

  @NonNull
  public final TextView retryText;

  private RetryViewBinding(@NonNull LinearLayout root, @NonNull ImageView pic,
      @NonNull ImageView retryButton, @NonNull TextView retryText) {
    this.root = root;
    this.pic = pic;
    this.retryButton = retryButton;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RetryViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      ImageView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_text;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new RetryViewBinding((LinearLayout) rootView, pic, retryButton, retryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
