/*
 * Holds typed references to the views of a jobs menu screen rooted in a ConstraintLayout. inflate
 * builds the layout and passes it to bind, which looks up nine children by id in a fixed order.
 * Two of them are included layouts wrapped in their own bindings, one for an error card and one
 * for a loading title block. The binding is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import app.binding4.CardActionBinding;
import app.binding4.TitleSubtitleBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobsAppMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView appLogo;

  @NonNull
  public final LokalTextView appName;

  /**
   * Typed as a plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View bottomBannerBackground;

  @NonNull
  public final Space bottomBannerTop;

  /**
   * A ConstraintLayout Group, which sets visibility for the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group content;

  /**
   * Error state as a nested CardActionBinding over the view found under R.id.errorView.
   */
  @NonNull
  public final CardActionBinding errorView;

  /**
   * Loading state as a nested TitleSubtitleBinding over the view found under R.id.loadingView.
   */
  @NonNull
  public final TitleSubtitleBinding loadingView;

  @NonNull
  public final LokalTextView madeInIndiaTagline;

  @NonNull
  public final RecyclerView rvJobProfile;

  private JobsAppMenuBinding(@NonNull ConstraintLayout rootView, @NonNull LokalImageView appLogo,
      @NonNull LokalTextView appName, @NonNull View bottomBannerBackground,
      @NonNull Space bottomBannerTop, @NonNull Group content,
      @NonNull CardActionBinding errorView, @NonNull TitleSubtitleBinding loadingView,
      @NonNull LokalTextView madeInIndiaTagline, @NonNull RecyclerView rvJobProfile) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appName = appName;
    this.bottomBannerBackground = bottomBannerBackground;
    this.bottomBannerTop = bottomBannerTop;
    this.content = content;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.madeInIndiaTagline = madeInIndiaTagline;
    this.rvJobProfile = rvJobProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsAppMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, never the parent, goes to bind; attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_jobs_app_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsAppMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block on a null lookup leaves id set to the failing resource for the
    // throw below.
    missingId: {
      id = R.id.appLogo;
      LokalImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appName;
      LokalTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.bottomBannerBackground;
      View bottomBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerBackground == null) {
        break missingId;
      }

      id = R.id.bottomBannerTop;
      Space bottomBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerTop == null) {
        break missingId;
      }

      // The Group's id comes from another package's R class instead of the app's, so the layout
      // must declare it under that same id.
      id = com.facebook.R.id.content;
      Group content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested bind validates the error card's own children and may throw before loadingView
      // and later ids are checked.
      CardActionBinding binding_errorView = CardActionBinding.bind(errorView);

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      TitleSubtitleBinding binding_loadingView = TitleSubtitleBinding.bind(loadingView);

      id = R.id.madeInIndiaTagline;
      LokalTextView madeInIndiaTagline = ViewBindings.findChildViewById(rootView, id);
      if (madeInIndiaTagline == null) {
        break missingId;
      }

      id = R.id.rvJobProfile;
      RecyclerView rvJobProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvJobProfile == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; every other argument has already
      // passed its null check.
      return new JobsAppMenuBinding((ConstraintLayout) rootView, appLogo, appName,
          bottomBannerBackground, bottomBannerTop, content, binding_errorView, binding_loadingView,
          madeInIndiaTagline, rvJobProfile);
    }
    // For example, if the recycler view is absent, id is R.id.rvJobProfile and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
