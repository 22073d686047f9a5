package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the banner include of the collapsing header; it has no children to look up.
 */
public final class ProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ProfileDetailsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ProfileDetailsBinding(rootView);
  }
}
