/*
 * Wraps a layout whose root is a LinearLayout with no bound children. The inflate overloads
 * inflate Layouts.linear detached, add it to the parent only when asked, and hand the root to
 * bind(), which checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import res.Layouts;

/**
 * @noinspection ALL
 */
public final class LinearBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearBinding((LinearLayout) rootView);
  }


  @NonNull
  public static LinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards sends both cases through the same
    // bind() call. The parent is still used to build the root's layout params.
    View root = inflater.inflate(Layouts.linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
