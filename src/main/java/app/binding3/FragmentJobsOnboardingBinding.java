/*
 * Binds the onboarding screen layout: a ConstraintLayout root with a back button, a header text, a
 * submit button inside a FrameLayout container, and two copies of one job-selection layout.
 * inflate builds the tree and passes it to bind. bind finds each child by id and wraps each
 * selection child in its own JobSelectionBinding, so the two copies share a type but keep separate
 * sets of inner views. The private constructor leaves inflate and bind as the only ways to obtain
 * an instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;

public final class FragmentJobsOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView btnBack;

  /**
   * The advertiser and seeker blocks have the same binding type. Only the field tells them apart,
   * so the two must not be swapped in the constructor call.
   */
  @NonNull
  public final JobSelectionBinding lytJobAdvertiserSelection;

  @NonNull
  public final JobSelectionBinding lytJobSeekerSelection;

  @NonNull
  public final LokalMaterialButton submitButton;

  @NonNull
  public final FrameLayout submitButtonContainer;

  @NonNull
  public final TextView tvHeader;

  private FragmentJobsOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalImageView btnBack, @NonNull JobSelectionBinding lytJobAdvertiserSelection,
      @NonNull JobSelectionBinding lytJobSeekerSelection,
      @NonNull LokalMaterialButton submitButton, @NonNull FrameLayout submitButtonContainer,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lytJobAdvertiserSelection = lytJobAdvertiserSelection;
    this.lytJobSeekerSelection = lytJobSeekerSelection;
    this.submitButton = submitButton;
    this.submitButtonContainer = submitButtonContainer;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params for that
    // parent. The addView below attaches it and throws if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_jobs_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobsOnboardingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnBack;
      LokalImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lytJobAdvertiserSelection;
      View lytJobAdvertiserSelection = ViewBindings.findChildViewById(rootView, id);
      if (lytJobAdvertiserSelection == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, so each selection block
      // is bound over its own subtree before the next lookup runs.
      JobSelectionBinding binding_lytJobAdvertiserSelection = JobSelectionBinding.bind(lytJobAdvertiserSelection);

      id = R.id.lytJobSeekerSelection;
      View lytJobSeekerSelection = ViewBindings.findChildViewById(rootView, id);
      if (lytJobSeekerSelection == null) {
        break missingId;
      }
      JobSelectionBinding binding_lytJobSeekerSelection = JobSelectionBinding.bind(lytJobSeekerSelection);

      id = R.id.submit_button;
      LokalMaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_button_container;
      FrameLayout submitButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonContainer == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The arguments are positional, and both selection bindings have the same type, so their
      // order here is the only thing that matches each one to its field.
      return new FragmentJobsOnboardingBinding((ConstraintLayout) rootView, btnBack,
          binding_lytJobAdvertiserSelection, binding_lytJobSeekerSelection, submitButton,
          submitButtonContainer, tvHeader);
    }
    // The message reports the first id that failed. If both tvHeader and submit_button are
    // missing, only submit_button is named, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
