package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the size container include of the video ad item; it has no children to look up.
 */
public final class SizeContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SizeContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SizeContainerBinding(rootView);
  }
}
