/*
 * Binds a layout whose root is itself the badge TextView, so bind only casts the root and never
 * looks up a child id.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Premium badge of a classified card (premium_badge.xml).
 */
public final class PremiumBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PremiumBadgeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBadgeBinding bind(@NonNull View rootView) {
    // A root of any other type makes this cast throw ClassCastException.
    return new PremiumBadgeBinding((TextView) rootView);
  }
}
