/*
 * Binds the splash activity layout: a ViewStub for an error view, a progress bar, and the
 * RelativeLayout root, which also serves as contentLayout. inflate() builds activity_splash and
 * passes it to bind(). bind() looks up the stub and the progress bar by id and throws naming
 * whichever is missing first.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds a ViewStub reference. Once the stub is inflated it leaves the view hierarchy, so
   * the field then no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub errorStub,
      @NonNull RelativeLayout contentLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.errorStub = errorStub;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.errorView;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      // The cast runs before the progress bar lookup, so a root that is not a RelativeLayout
      // throws ClassCastException even when that lookup would also fail.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // The id comes from com.facebook.R rather than the app's R, so the layout must use that
      // exact resource id for the bar to be found.
      id = com.facebook.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new SplashBinding((RelativeLayout) rootView, errorStub, contentLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
