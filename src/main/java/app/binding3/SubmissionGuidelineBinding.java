/*
 * Gives typed access to the activity_submission_guideline layout, a ConstraintLayout root with an
 * app bar, a toolbar, a back image, title text and a FrameLayout for fragments. Both inflate
 * overloads create the tree detached, optionally add it to parent, and then rely on bind. bind
 * checks the five children in a fixed order and throws for the first one that is absent. Every
 * public field of a returned binding refers to a view found under the root.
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

public final class SubmissionGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private SubmissionGuidelineBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView backButton,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.backButton = backButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubmissionGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmissionGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so attaching is done only by the addView below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_submission_guideline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmissionGuidelineBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This id comes from com.facebook.R rather than the app's R. On failure its resource name is
      // reported the same way as the others.
      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SubmissionGuidelineBinding((ConstraintLayout) rootView, appBar, fragmentContainer,
          backButton, title, toolbar);
    }
    // Example: if appbar and fragment_container are found but ivBack is not, id holds R.id.ivBack
    // here, and title and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
