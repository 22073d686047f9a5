/*
 * Holds typed references to every view of the activity_job_seeker_edit_preference layout, so
 * callers reach them without repeated lookups. Control flows one way. Either inflate overload
 * builds the view tree from that layout and passes its root to bind, or a caller passes an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order, stops
 * at the first one that is absent, and throws an exception naming that id. Only when every lookup
 * succeeds does it call the private constructor, so a returned instance never holds a null field.
 * Two included sub-layouts are exposed as their own binding objects rather than as plain views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Every public field is
 * final and set once in the constructor, so each reference stays fixed for the life of the
 * instance. A fresh instance is needed to see a different view tree.
 */
public final class JobSeekerEditPreferenceBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout. bind casts the view it receives to this type, so the
   * layout's top-level element must be a ConstraintLayout. Outside code reaches it only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Looked up under the snake_case id brand_container, and emptyContainer under empty_container,
   * while the other ids match their field names exactly. Renaming an id in the layout means
   * changing the matching R.id reference in bind.
   */
  @NonNull
  public final ImageView brandContainer;

  /**
   * bind assigns the view found at R.id.btnDone straight to this type, so the layout must declare
   * a LokalButton, or a subclass of it, at that id.
   */
  @NonNull
  public final LokalButton btnDone;

  /**
   * The Barrier fields here and below are ConstraintLayout helpers that draw nothing but are found
   * by id like any view. bind requires each of them, so removing one from the layout makes bind
   * throw, even if no code ever reads the field.
   */
  @NonNull
  public final Barrier currentDesignationBarrier;

  @NonNull
  public final Barrier currentSalaryBarrier;

  @NonNull
  public final CardView cvPremiumPlanNudge;

  /**
   * The dividers are declared as plain View, so bind accepts any view class at these ids, and
   * callers get only View methods.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * Holds a nested binding rather than a view. bind finds the container with id
   * editJobPrefShareLayout and passes it to JobPrefResumeBinding.bind, so the sub-layout's own
   * children are reached through this object.
   */
  @NonNull
  public final JobPrefResumeBinding editJobPrefShareLayout;

  @NonNull
  public final ConstraintLayout editPrefShareRootView;

  @NonNull
  public final ImageView edtPreferenceBackArrow;

  /**
   * Also a nested binding. The container view found under empty_container is kept only inside the
   * EmptyStateBinding2 built from it.
   */
  @NonNull
  public final EmptyStateBinding2 emptyContainer;

  /**
   * Like the barriers, guidelines only position other views, yet bind still treats them as
   * required.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final CircleImageView ivEditPrefUserImage;

  @NonNull
  public final ImageView ivGoldIcon;

  @NonNull
  public final ImageView ivUserProfileEditIcon;

  @NonNull
  public final Barrier jobTypeBarrier;

  @NonNull
  public final ScrollView nvEditJobPrefRootLayout;

  @NonNull
  public final Barrier pastEmployerBarrier;

  @NonNull
  public final Barrier preferredJobBarrier;

  @NonNull
  public final Barrier preferredJobRoleBarrier;

  @NonNull
  public final Barrier preferredLocationBarrier;

  @NonNull
  public final Barrier qualificationBarrier;

  @NonNull
  public final Barrier shiftTimeBarrier;

  @NonNull
  public final ShimmerFrameLayout shimmerJobSeeker;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar. The view at
   * R.id.toolbar must be that class for the typed assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentDesignationTitle;

  @NonNull
  public final TextView tvCurrentDesignationValue;

  @NonNull
  public final TextView tvCurrentSalaryTitle;

  @NonNull
  public final TextView tvCurrentSalaryValue;

  @NonNull
  public final TextView tvEditPrefQualificationEdit;

  @NonNull
  public final TextView tvEditPrefQualificationHeader;

  @NonNull
  public final TextView tvEditPrefQualificationTitle;

  @NonNull
  public final TextView tvEditPrefQualificationValue;

  @NonNull
  public final TextView tvEditPrefUserJobRole;

  @NonNull
  public final TextView tvEditPrefUserName;

  @NonNull
  public final TextView tvEditPrefUserNumber;

  @NonNull
  public final TextView tvEditPrefWorkExpEdit;

  @NonNull
  public final TextView tvEditPrefWorkExpHeader;

  @NonNull
  public final TextView tvEditPreferenceEdit;

  @NonNull
  public final TextView tvEditPreferenceHeader;

  @NonNull
  public final TextView tvJobPremiumPlanNudge;

  @NonNull
  public final TextView tvJobTypeTitle;

  @NonNull
  public final TextView tvJobTypeValue;

  @NonNull
  public final TextView tvPastEmployerTitle;

  @NonNull
  public final TextView tvPastEmployerValue;

  @NonNull
  public final TextView tvPreferredJobRoleTitle;

  @NonNull
  public final TextView tvPreferredJobRoleValue;

  @NonNull
  public final TextView tvPreferredJobTitle;

  @NonNull
  public final TextView tvPreferredJobValue;

  @NonNull
  public final TextView tvPreferredLocationTitle;

  @NonNull
  public final TextView tvPreferredLocationValue;

  @NonNull
  public final TextView tvShiftTimeTitle;

  @NonNull
  public final TextView tvShiftTimeValue;

  @NonNull
  public final TextView tvUserExperienceTitle;

  @NonNull
  public final TextView tvUserExperienceValue;

  @NonNull
  public final TextView tvWorkTimeTitle;

  @NonNull
  public final TextView tvWorkTimeValue;

  @NonNull
  public final Barrier userExpBarrier;

  @NonNull
  public final Barrier workTimeBarrier;

  /**
   * Private, so bind is the only way to get an instance, and bind has already null-checked every
   * argument. The parameter order must match the argument order in the return statement of bind.
   * Many neighbouring parameters share a type, such as long runs of TextView and Barrier, so a
   * swapped pair would still compile but would wire the wrong view to a field.
   */
  private JobSeekerEditPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView brandContainer, @NonNull LokalButton btnDone,
      @NonNull Barrier currentDesignationBarrier, @NonNull Barrier currentSalaryBarrier,
      @NonNull CardView cvPremiumPlanNudge, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull JobPrefResumeBinding editJobPrefShareLayout,
      @NonNull ConstraintLayout editPrefShareRootView, @NonNull ImageView edtPreferenceBackArrow,
      @NonNull EmptyStateBinding2 emptyContainer, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull CircleImageView ivEditPrefUserImage,
      @NonNull ImageView ivGoldIcon, @NonNull ImageView ivUserProfileEditIcon,
      @NonNull Barrier jobTypeBarrier, @NonNull ScrollView nvEditJobPrefRootLayout,
      @NonNull Barrier pastEmployerBarrier, @NonNull Barrier preferredJobBarrier,
      @NonNull Barrier preferredJobRoleBarrier, @NonNull Barrier preferredLocationBarrier,
      @NonNull Barrier qualificationBarrier, @NonNull Barrier shiftTimeBarrier,
      @NonNull ShimmerFrameLayout shimmerJobSeeker, @NonNull Toolbar toolbar,
      @NonNull TextView tvCurrentDesignationTitle, @NonNull TextView tvCurrentDesignationValue,
      @NonNull TextView tvCurrentSalaryTitle, @NonNull TextView tvCurrentSalaryValue,
      @NonNull TextView tvEditPrefQualificationEdit, @NonNull TextView tvEditPrefQualificationHeader,
      @NonNull TextView tvEditPrefQualificationTitle,
      @NonNull TextView tvEditPrefQualificationValue, @NonNull TextView tvEditPrefUserJobRole,
      @NonNull TextView tvEditPrefUserName, @NonNull TextView tvEditPrefUserNumber,
      @NonNull TextView tvEditPrefWorkExpEdit, @NonNull TextView tvEditPrefWorkExpHeader,
      @NonNull TextView tvEditPreferenceEdit, @NonNull TextView tvEditPreferenceHeader,
      @NonNull TextView tvJobPremiumPlanNudge, @NonNull TextView tvJobTypeTitle,
      @NonNull TextView tvJobTypeValue, @NonNull TextView tvPastEmployerTitle,
      @NonNull TextView tvPastEmployerValue, @NonNull TextView tvPreferredJobRoleTitle,
      @NonNull TextView tvPreferredJobRoleValue, @NonNull TextView tvPreferredJobTitle,
      @NonNull TextView tvPreferredJobValue, @NonNull TextView tvPreferredLocationTitle,
      @NonNull TextView tvPreferredLocationValue, @NonNull TextView tvShiftTimeTitle,
      @NonNull TextView tvShiftTimeValue, @NonNull TextView tvUserExperienceTitle,
      @NonNull TextView tvUserExperienceValue, @NonNull TextView tvWorkTimeTitle,
      @NonNull TextView tvWorkTimeValue, @NonNull Barrier userExpBarrier,
      @NonNull Barrier workTimeBarrier) {
    // Plain one-to-one assignments. No view is read or changed here, so creating the binding has
    // no visible effect on the screen.
    this.rootView = rootView;
    this.appbar = appbar;
    this.brandContainer = brandContainer;
    this.btnDone = btnDone;
    this.currentDesignationBarrier = currentDesignationBarrier;
    this.currentSalaryBarrier = currentSalaryBarrier;
    this.cvPremiumPlanNudge = cvPremiumPlanNudge;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.editJobPrefShareLayout = editJobPrefShareLayout;
    this.editPrefShareRootView = editPrefShareRootView;
    this.edtPreferenceBackArrow = edtPreferenceBackArrow;
    this.emptyContainer = emptyContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivEditPrefUserImage = ivEditPrefUserImage;
    this.ivGoldIcon = ivGoldIcon;
    this.ivUserProfileEditIcon = ivUserProfileEditIcon;
    this.jobTypeBarrier = jobTypeBarrier;
    this.nvEditJobPrefRootLayout = nvEditJobPrefRootLayout;
    this.pastEmployerBarrier = pastEmployerBarrier;
    this.preferredJobBarrier = preferredJobBarrier;
    this.preferredJobRoleBarrier = preferredJobRoleBarrier;
    this.preferredLocationBarrier = preferredLocationBarrier;
    this.qualificationBarrier = qualificationBarrier;
    this.shiftTimeBarrier = shiftTimeBarrier;
    this.shimmerJobSeeker = shimmerJobSeeker;
    this.toolbar = toolbar;
    this.tvCurrentDesignationTitle = tvCurrentDesignationTitle;
    this.tvCurrentDesignationValue = tvCurrentDesignationValue;
    this.tvCurrentSalaryTitle = tvCurrentSalaryTitle;
    this.tvCurrentSalaryValue = tvCurrentSalaryValue;
    this.tvEditPrefQualificationEdit = tvEditPrefQualificationEdit;
    this.tvEditPrefQualificationHeader = tvEditPrefQualificationHeader;
    this.tvEditPrefQualificationTitle = tvEditPrefQualificationTitle;
    this.tvEditPrefQualificationValue = tvEditPrefQualificationValue;
    this.tvEditPrefUserJobRole = tvEditPrefUserJobRole;
    this.tvEditPrefUserName = tvEditPrefUserName;
    this.tvEditPrefUserNumber = tvEditPrefUserNumber;
    this.tvEditPrefWorkExpEdit = tvEditPrefWorkExpEdit;
    this.tvEditPrefWorkExpHeader = tvEditPrefWorkExpHeader;
    this.tvEditPreferenceEdit = tvEditPreferenceEdit;
    this.tvEditPreferenceHeader = tvEditPreferenceHeader;
    this.tvJobPremiumPlanNudge = tvJobPremiumPlanNudge;
    this.tvJobTypeTitle = tvJobTypeTitle;
    this.tvJobTypeValue = tvJobTypeValue;
    this.tvPastEmployerTitle = tvPastEmployerTitle;
    this.tvPastEmployerValue = tvPastEmployerValue;
    this.tvPreferredJobRoleTitle = tvPreferredJobRoleTitle;
    this.tvPreferredJobRoleValue = tvPreferredJobRoleValue;
    this.tvPreferredJobTitle = tvPreferredJobTitle;
    this.tvPreferredJobValue = tvPreferredJobValue;
    this.tvPreferredLocationTitle = tvPreferredLocationTitle;
    this.tvPreferredLocationValue = tvPreferredLocationValue;
    this.tvShiftTimeTitle = tvShiftTimeTitle;
    this.tvShiftTimeValue = tvShiftTimeValue;
    this.tvUserExperienceTitle = tvUserExperienceTitle;
    this.tvUserExperienceValue = tvUserExperienceValue;
    this.tvWorkTimeTitle = tvWorkTimeTitle;
    this.tvWorkTimeValue = tvWorkTimeValue;
    this.userExpBarrier = userExpBarrier;
    this.workTimeBarrier = workTimeBarrier;
  }

  /**
   * Returns the same object bind received, after its cast. It is therefore the layout's own
   * top-level view, never a parent it was attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobSeekerEditPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The root therefore gets no layout
    // params from a parent, and the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the method calls parent.addView
   * on it. With false, parent is used only while inflating.
   */
  @NonNull
  public static JobSeekerEditPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // search from the parent and cast it to ConstraintLayout. Passing parent still lets the
    // inflater build layout params for the root that fit that parent.
    View root = inflater.inflate(R.layout.activity_job_seeker_edit_preference, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the layout's own top view. addView
      // without an index appends it as the parent's last child.
      parent.addView(root);
    }
    // bind runs after attaching. If a required child is missing, the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all required ids, not only one produced by inflate. Nothing
   * is cached: each call searches the tree again and returns a new instance.
   */
  @NonNull
  public static JobSeekerEditPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Labelled block. Every failed lookup breaks out of it to the error code below, and the only
    // normal exit is the return at its end. Reaching the code after the block therefore always
    // means some view was missing.
    missingId: {
      // Lookups follow the field order. When several views are missing, only the first in this
      // order is reported. For example, if both appbar and toolbar were absent, the message would
      // name appbar alone.
      id = R.id.appbar;
      // findChildViewById is treated as returning null for an absent id. Its result is assigned
      // directly to the declared type. A view of an unrelated class at this id would therefore
      // fail with a ClassCastException, not with the null check below.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.brand_container;
      ImageView brandContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandContainer == null) {
        break missingId;
      }

      id = R.id.btnDone;
      LokalButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.currentDesignationBarrier;
      Barrier currentDesignationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (currentDesignationBarrier == null) {
        break missingId;
      }

      id = R.id.currentSalaryBarrier;
      Barrier currentSalaryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (currentSalaryBarrier == null) {
        break missingId;
      }

      id = R.id.cvPremiumPlanNudge;
      CardView cvPremiumPlanNudge = ViewBindings.findChildViewById(rootView, id);
      if (cvPremiumPlanNudge == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      // The container is looked up as a plain View, because only the nested binding built from it
      // needs its real type.
      id = R.id.editJobPrefShareLayout;
      View editJobPrefShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (editJobPrefShareLayout == null) {
        break missingId;
      }
      // The nested layout is bound as soon as its container is found, before the remaining
      // lookups. The outer binding keeps only this nested binding, not the raw container view.
      JobPrefResumeBinding editJobPrefShareBinding = JobPrefResumeBinding.bind(editJobPrefShareLayout);

      id = R.id.editPrefShareRootView;
      ConstraintLayout editPrefShareRootView = ViewBindings.findChildViewById(rootView, id);
      if (editPrefShareRootView == null) {
        break missingId;
      }

      id = R.id.edtPreferenceBackArrow;
      ImageView edtPreferenceBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (edtPreferenceBackArrow == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // Same pattern as editJobPrefShareLayout. The container is handed to
      // EmptyStateBinding2.bind, and only the resulting binding is passed on to the constructor.
      EmptyStateBinding2 emptyContainerBinding = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivEditPrefUserImage;
      CircleImageView ivEditPrefUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPrefUserImage == null) {
        break missingId;
      }

      id = R.id.ivGoldIcon;
      ImageView ivGoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldIcon == null) {
        break missingId;
      }

      id = R.id.ivUserProfileEditIcon;
      ImageView ivUserProfileEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfileEditIcon == null) {
        break missingId;
      }

      id = R.id.jobTypeBarrier;
      Barrier jobTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeBarrier == null) {
        break missingId;
      }

      // Typed as ScrollView, so the view at this id must be a ScrollView or a subclass of it for
      // the assignment to succeed.
      id = R.id.nvEditJobPrefRootLayout;
      ScrollView nvEditJobPrefRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvEditJobPrefRootLayout == null) {
        break missingId;
      }

      id = R.id.pastEmployerBarrier;
      Barrier pastEmployerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pastEmployerBarrier == null) {
        break missingId;
      }

      id = R.id.preferredJobBarrier;
      Barrier preferredJobBarrier = ViewBindings.findChildViewById(rootView, id);
      if (preferredJobBarrier == null) {
        break missingId;
      }

      id = R.id.preferredJobRoleBarrier;
      Barrier preferredJobRoleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (preferredJobRoleBarrier == null) {
        break missingId;
      }

      id = R.id.preferredLocationBarrier;
      Barrier preferredLocationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (preferredLocationBarrier == null) {
        break missingId;
      }

      id = R.id.qualificationBarrier;
      Barrier qualificationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (qualificationBarrier == null) {
        break missingId;
      }

      id = R.id.shiftTimeBarrier;
      Barrier shiftTimeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (shiftTimeBarrier == null) {
        break missingId;
      }

      id = R.id.shimmerJobSeeker;
      ShimmerFrameLayout shimmerJobSeeker = ViewBindings.findChildViewById(rootView, id);
      if (shimmerJobSeeker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCurrentDesignationTitle;
      TextView tvCurrentDesignationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDesignationTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentDesignationValue;
      TextView tvCurrentDesignationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDesignationValue == null) {
        break missingId;
      }

      id = R.id.tvCurrentSalaryTitle;
      TextView tvCurrentSalaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSalaryTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentSalaryValue;
      TextView tvCurrentSalaryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSalaryValue == null) {
        break missingId;
      }

      id = R.id.tvEditPrefQualificationEdit;
      TextView tvEditPrefQualificationEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefQualificationEdit == null) {
        break missingId;
      }

      id = R.id.tvEditPrefQualificationHeader;
      TextView tvEditPrefQualificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefQualificationHeader == null) {
        break missingId;
      }

      id = R.id.tvEditPrefQualificationTitle;
      TextView tvEditPrefQualificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefQualificationTitle == null) {
        break missingId;
      }

      id = R.id.tvEditPrefQualificationValue;
      TextView tvEditPrefQualificationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefQualificationValue == null) {
        break missingId;
      }

      id = R.id.tvEditPrefUserJobRole;
      TextView tvEditPrefUserJobRole = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefUserJobRole == null) {
        break missingId;
      }

      id = R.id.tvEditPrefUserName;
      TextView tvEditPrefUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefUserName == null) {
        break missingId;
      }

      id = R.id.tvEditPrefUserNumber;
      TextView tvEditPrefUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefUserNumber == null) {
        break missingId;
      }

      id = R.id.tvEditPrefWorkExpEdit;
      TextView tvEditPrefWorkExpEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefWorkExpEdit == null) {
        break missingId;
      }

      id = R.id.tvEditPrefWorkExpHeader;
      TextView tvEditPrefWorkExpHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefWorkExpHeader == null) {
        break missingId;
      }

      id = R.id.tvEditPreferenceEdit;
      TextView tvEditPreferenceEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPreferenceEdit == null) {
        break missingId;
      }

      id = R.id.tvEditPreferenceHeader;
      TextView tvEditPreferenceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPreferenceHeader == null) {
        break missingId;
      }

      id = R.id.tvJobPremiumPlanNudge;
      TextView tvJobPremiumPlanNudge = ViewBindings.findChildViewById(rootView, id);
      if (tvJobPremiumPlanNudge == null) {
        break missingId;
      }

      id = R.id.tvJobTypeTitle;
      TextView tvJobTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvJobTypeValue;
      TextView tvJobTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTypeValue == null) {
        break missingId;
      }

      id = R.id.tvPastEmployerTitle;
      TextView tvPastEmployerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPastEmployerTitle == null) {
        break missingId;
      }

      id = R.id.tvPastEmployerValue;
      TextView tvPastEmployerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPastEmployerValue == null) {
        break missingId;
      }

      id = R.id.tvPreferredJobRoleTitle;
      TextView tvPreferredJobRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredJobRoleTitle == null) {
        break missingId;
      }

      id = R.id.tvPreferredJobRoleValue;
      TextView tvPreferredJobRoleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredJobRoleValue == null) {
        break missingId;
      }

      id = R.id.tvPreferredJobTitle;
      TextView tvPreferredJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredJobTitle == null) {
        break missingId;
      }

      id = R.id.tvPreferredJobValue;
      TextView tvPreferredJobValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredJobValue == null) {
        break missingId;
      }

      id = R.id.tvPreferredLocationTitle;
      TextView tvPreferredLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvPreferredLocationValue;
      TextView tvPreferredLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredLocationValue == null) {
        break missingId;
      }

      id = R.id.tvShiftTimeTitle;
      TextView tvShiftTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvShiftTimeValue;
      TextView tvShiftTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTimeValue == null) {
        break missingId;
      }

      id = R.id.tvUserExperienceTitle;
      TextView tvUserExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserExperienceTitle == null) {
        break missingId;
      }

      id = R.id.tvUserExperienceValue;
      TextView tvUserExperienceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserExperienceValue == null) {
        break missingId;
      }

      id = R.id.tvWorkTimeTitle;
      TextView tvWorkTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkTimeValue;
      TextView tvWorkTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTimeValue == null) {
        break missingId;
      }

      id = R.id.userExpBarrier;
      Barrier userExpBarrier = ViewBindings.findChildViewById(rootView, id);
      if (userExpBarrier == null) {
        break missingId;
      }

      // Last required lookup. After it succeeds, id is no longer used and the method can only
      // return the finished binding.
      id = R.id.workTimeBarrier;
      Barrier workTimeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (workTimeBarrier == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Any other type throws
      // ClassCastException here, only after every child lookup has already succeeded, so a wrong
      // root type goes undetected until this point.
      return new JobSeekerEditPreferenceBinding((ConstraintLayout) rootView, appbar, brandContainer,
          btnDone, currentDesignationBarrier, currentSalaryBarrier, cvPremiumPlanNudge, divider1,
          divider2, divider3, divider4, divider5, editJobPrefShareBinding, editPrefShareRootView,
          edtPreferenceBackArrow, emptyContainerBinding, guideline1, guideline2, ivEditPrefUserImage,
          ivGoldIcon, ivUserProfileEditIcon, jobTypeBarrier, nvEditJobPrefRootLayout,
          pastEmployerBarrier, preferredJobBarrier, preferredJobRoleBarrier, preferredLocationBarrier,
          qualificationBarrier, shiftTimeBarrier, shimmerJobSeeker, toolbar,
          tvCurrentDesignationTitle, tvCurrentDesignationValue, tvCurrentSalaryTitle,
          tvCurrentSalaryValue, tvEditPrefQualificationEdit, tvEditPrefQualificationHeader,
          tvEditPrefQualificationTitle, tvEditPrefQualificationValue, tvEditPrefUserJobRole,
          tvEditPrefUserName, tvEditPrefUserNumber, tvEditPrefWorkExpEdit, tvEditPrefWorkExpHeader,
          tvEditPreferenceEdit, tvEditPreferenceHeader, tvJobPremiumPlanNudge, tvJobTypeTitle,
          tvJobTypeValue, tvPastEmployerTitle, tvPastEmployerValue, tvPreferredJobRoleTitle,
          tvPreferredJobRoleValue, tvPreferredJobTitle, tvPreferredJobValue,
          tvPreferredLocationTitle, tvPreferredLocationValue, tvShiftTimeTitle, tvShiftTimeValue,
          tvUserExperienceTitle, tvUserExperienceValue, tvWorkTimeTitle, tvWorkTimeValue,
          userExpBarrier, workTimeBarrier);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. getResourceName
    // turns it into a qualified name of the form package:id/entry, for example ending in
    // id/btnDone when that button is missing. This is far easier to match against the layout than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate overloads always
    // get either a complete binding or an exception. For a missing btnDone, the message reads
    // Missing required view with ID: followed by that qualified name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
