/*
 * Binds the promoted jobs screen. inflate builds activity_jobs_promoted_list and passes it to
 * bind, which looks up an app bar, a back button, a list container FrameLayout, a title TextView
 * and a Toolbar. bind stores the ConstraintLayout root both privately and as contentLayout. The
 * one-argument inflate passes no parent, and the first id that is not found ends binding with a
 * NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

public final class PromotedJobsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backButton;

  /**
   * Found under the id jobsFeaturedListContainerFrameLayout.
   */
  @NonNull
  public final FrameLayout featuredListContainer;

  /**
   * This is the same view as the root returned by getRoot, not a child of it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  private PromotedJobsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backButton, @NonNull FrameLayout featuredListContainer,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.featuredListContainer = featuredListContainer;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotedJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotedJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jobs_promoted_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotedJobsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.jobsFeaturedListContainerFrameLayout;
      FrameLayout featuredListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (featuredListContainer == null) {
        break missingId;
      }

      // Taken from the root between lookups without assigning id, so a later miss on titleTextView
      // still reports that id correctly.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast expects the AndroidX appcompat Toolbar, so a framework Toolbar under this id
      // would fail with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PromotedJobsBinding((ConstraintLayout) rootView, appBar, backButton,
          featuredListContainer, contentLayout, titleView, toolbar);
    }
    // With the app bar, back button and container found but titleTextView missing, id holds
    // R.id.titleTextView and the message names it, while toolbar goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
