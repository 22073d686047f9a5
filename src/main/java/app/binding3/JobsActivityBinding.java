/*
 * Binds the jobs activity layout, a ConstraintLayout root that holds an app bar with a toolbar, a
 * logo, a title, a notification icon and a badge count; a ViewPager2 content container; a dynamic
 * navbar with a divider; a progress bar; an embedded empty-state layout; and two FrameLayouts for
 * login and onboarding content. Both inflate overloads lead into bind, which resolves each child
 * by id in turn and throws on the first missing one. The activity then works through the fields
 * and shows getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

import lokal.feature.dynamic.content.navbar.DynamicNavbar;
import lokal.libraries.design.views.LokalImageView;

public final class JobsActivityBinding implements ViewBinding {
  /**
   * The root is stored here under the name root and returned by getRoot. The public rootLayout
   * field holds the same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager2 containerViewPager;

  /**
   * A nested EmptyStateBinding2 over the errorView child, so the error screen's inner views are
   * reached through this field.
   */
  @NonNull
  public final EmptyStateBinding2 errorView;

  @NonNull
  public final LokalImageView ivAppLogo;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final DynamicNavbar jobsNavbar;

  /**
   * A plain View: only its presence under this id is checked, not its class.
   */
  @NonNull
  public final View jobsNavbarDivider;

  @NonNull
  public final FrameLayout loginFrameLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FrameLayout onboardingFrameLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the same object as the private root field, exposed publicly with its ConstraintLayout
   * type.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBadgeCount;

  @NonNull
  public final TextView tvTitle;

  private JobsActivityBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appbar,
      @NonNull ViewPager2 containerViewPager, @NonNull EmptyStateBinding2 errorView,
      @NonNull LokalImageView ivAppLogo, @NonNull ImageView ivNotification,
      @NonNull DynamicNavbar jobsNavbar, @NonNull View jobsNavbarDivider,
      @NonNull FrameLayout loginFrameLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull FrameLayout onboardingFrameLayout, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar, @NonNull TextView tvBadgeCount,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.appbar = appbar;
    this.containerViewPager = containerViewPager;
    this.errorView = errorView;
    this.ivAppLogo = ivAppLogo;
    this.ivNotification = ivNotification;
    this.jobsNavbar = jobsNavbar;
    this.jobsNavbarDivider = jobsNavbarDivider;
    this.loginFrameLayout = loginFrameLayout;
    this.mainLayout = mainLayout;
    this.onboardingFrameLayout = onboardingFrameLayout;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvBadgeCount = tvBadgeCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static JobsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no container layout params. The activity must
    // set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below does the attaching and throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.containerViewPager;
      ViewPager2 containerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (containerViewPager == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested binding is built right after its container is found, over that child's own
      // subtree.
      EmptyStateBinding2 binding_errorView = EmptyStateBinding2.bind(errorView);

      id = R.id.ivAppLogo;
      LokalImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.jobsNavbar;
      DynamicNavbar jobsNavbar = ViewBindings.findChildViewById(rootView, id);
      if (jobsNavbar == null) {
        break missingId;
      }

      id = R.id.jobsNavbarDivider;
      View jobsNavbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobsNavbarDivider == null) {
        break missingId;
      }

      id = R.id.loginFrameLayout;
      FrameLayout loginFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFrameLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.onboardingFrameLayout;
      FrameLayout onboardingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFrameLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root fills rootLayout by cast rather than by lookup, and it throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBadgeCount;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments are positional. loginFrameLayout and onboardingFrameLayout share a type, as
      // do mainLayout and rootLayout and the two trailing TextViews, so swapping any of them
      // compiles but binds the wrong view.
      return new JobsActivityBinding((ConstraintLayout) rootView, appbar, containerViewPager,
          binding_errorView, ivAppLogo, ivNotification, jobsNavbar, jobsNavbarDivider,
          loginFrameLayout, mainLayout, onboardingFrameLayout, progressBar, rootLayout, toolbar,
          tvBadgeCount, tvTitle);
    }
    // The message names the first failed lookup. If both toolbar and tvTitle are missing, toolbar
    // is reported, because it is checked earlier and the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
