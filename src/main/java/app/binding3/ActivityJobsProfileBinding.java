/*
 * Binds a layout whose root is itself a FrameLayout, so no child lookup is needed: inflate builds
 * the tree and passes it to bind, which casts the root and stores that same view twice, as the
 * private root returned by getRoot and as the public rootLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import get.lokal.localjobs.R;

public final class ActivityJobsProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  private ActivityJobsProfileBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching, so the root joins parent here and only when asked;
    // asking with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_jobs_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobsProfileBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check reports a null root by name; a
    // root that is not a FrameLayout fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootLayout = (FrameLayout) rootView;

    return new ActivityJobsProfileBinding((FrameLayout) rootView, rootLayout);
  }
}
