/*
 * Binds the activity_job_applicant layout, rooted at a ConstraintLayout, to typed references for
 * its app bar, toolbar, back button, title and the FrameLayout with id flJobApplicants. inflate
 * produces the view tree and passes it to bind, which checks five ids in order and throws a
 * NullPointerException naming the first missing one. The one-argument inflate passes no parent, so
 * the root is not attached and its own layout attributes are not resolved against any parent.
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

public final class JobApplicantActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backButton;

  /**
   * Found by id flJobApplicants, and appBar is found by appbar. Field names differ from the ids,
   * so search the layout for the id, not the field name, when changing either.
   */
  @NonNull
  public final FrameLayout jobApplicantsContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  private JobApplicantActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView backButton,
      @NonNull FrameLayout jobApplicantsContainer, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.jobApplicantsContainer = jobApplicantsContainer;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No cast comes before the lookups, so a root of another type passes every lookup. It fails with
   * ClassCastException only when the constructor call casts it to ConstraintLayout.
   */
  @NonNull
  public static JobApplicantActivityBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flJobApplicants;
      FrameLayout jobApplicantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobApplicantsContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new JobApplicantActivityBinding((ConstraintLayout) rootView, appBar, backButton,
          jobApplicantsContainer, titleTextView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static JobApplicantActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobApplicantActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so bind receives the layout root rather than a
    // parent it might be attached to. Attaching then happens by hand and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_job_applicant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
