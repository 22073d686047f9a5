/*
 * View binding for the job_card_tooltip layout. The inflate methods inflate the layout and pass it
 * to bind, which looks up the close view and wraps it together with the root.
 */
package jobbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

/** Binding of job_card_tooltip: the job card FTUE tooltip with its close button. */
public final class TooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView close;

  private TooltipBinding(@NonNull LinearLayout root, @NonNull ImageView close) {
    this.root = root;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and then adds the view itself, so bind gets the layout's own root
    // rather than the parent. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.job_card_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
    // The close view is required; without it, the exception names its resource.
    if (close == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.close)));
    }
    // The layout's root must be a LinearLayout, or this cast throws.
    return new TooltipBinding((LinearLayout) rootView, close);
  }
}
