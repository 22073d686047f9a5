/*
 * Wraps the view tree of the activity_view_profile layout in an object whose public final fields
 * point at its children, so callers reach each child without their own findViewById calls. The
 * inflate overloads create the tree with a LayoutInflater and hand its root to bind. bind is the
 * only place instances are made, since the constructor is private. It fetches every required child
 * beneath the root in a fixed order and wraps the two included sub-layouts in their own binding
 * classes. It then either builds the object or throws, naming the first id it could not find, so a
 * built instance never has a null view field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import get.lokal.localjobs.R;

/**
 * Implements ViewBinding, whose contract here is only getRoot; everything else is reached through
 * the public fields.
 */
public final class ViewProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view given to bind, cast to
   * ConstraintLayout, so a root of another class fails in bind rather than later.
   */
  private final ConstraintLayout rootView;

  /**
   * Public fields are final and assigned only in the constructor, so a binding keeps pointing at
   * the views it was made from even if the tree is changed afterwards; picking up new views means
   * calling bind again.
   */
  public final AppBarLayout appbar;

  /**
   * The Barrier and Guideline fields are ConstraintLayout helper views bound like any other child,
   * so removing one from the layout makes bind fail even if no caller ever reads the field.
   */
  public final Barrier currentDesignationBarrier;

  public final Barrier currentSalaryBarrier;

  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  /**
   * Holds a JobPrefResumeBinding built from the view with id editJobPrefShareLayout, not that view
   * itself; its root and children are reached through this nested binding.
   */
  public final JobPrefResumeBinding editJobPrefShareLayout;

  public final ConstraintLayout editPrefShareRootView;

  public final ImageView edtPreferenceBackArrow;

  /**
   * Bound from the view whose id is empty_container, so field name and layout id differ; search
   * the layout for empty_container when renaming either.
   */
  public final EmptyStateBinding2 emptyContainer;

  public final Guideline guideline1;

  public final Guideline guideline2;

  /**
   * The view with this id must be a CircleImageView or a subclass, otherwise the typed assignment
   * in bind throws ClassCastException instead of the missing-view error.
   */
  public final CircleImageView ivEditPrefUserImage;

  public final ImageView ivGoldIcon;

  public final Barrier jobTypeBarrier;

  public final LinearLayout llCall;

  public final ScrollView nvEditJobPrefRootLayout;

  public final Barrier pastEmployerBarrier;

  public final Barrier preferredJobBarrier;

  public final Barrier preferredLocationBarrier;

  public final Barrier qualificationBarrier;

  public final Barrier shiftTimeBarrier;

  public final ShimmerFrameLayout shimmerJobSeeker;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the import decides which
   * class the bound view must be.
   */
  public final Toolbar toolbar;

  public final TextView tvCall;

  public final TextView tvCurrentDesignationTitle;

  public final TextView tvCurrentDesignationValue;

  public final TextView tvCurrentSalaryTitle;

  public final TextView tvCurrentSalaryValue;

  public final TextView tvEditPrefQualificationHeader;

  public final TextView tvEditPrefQualificationTitle;

  public final TextView tvEditPrefQualificationValue;

  public final TextView tvEditPrefUserJobRole;

  public final TextView tvEditPrefUserName;

  public final TextView tvEditPrefUserNumber;

  public final TextView tvEditPrefWorkExpHeader;

  public final TextView tvEditPreferenceHeader;

  public final TextView tvJobTypeTitle;

  public final TextView tvJobTypeValue;

  public final TextView tvLocation;

  public final TextView tvPastEmployerTitle;

  public final TextView tvPastEmployerValue;

  public final TextView tvPreferredJobTitle;

  public final TextView tvPreferredJobValue;

  public final TextView tvPreferredLocationTitle;

  public final TextView tvPreferredLocationValue;

  public final TextView tvShiftTimeTitle;

  public final TextView tvShiftTimeValue;

  public final TextView tvUserExperienceTitle;

  public final TextView tvUserExperienceValue;

  public final TextView tvWorkTimeTitle;

  public final TextView tvWorkTimeValue;

  public final Barrier userExpBarrier;

  public final Barrier workTimeBarrier;

  /**
   * Private, so instances come only from bind, which has checked every argument first; each
   * argument is stored one to one in the field of the same name with no further work.
   */
  private ViewProfileBinding(ConstraintLayout rootView, AppBarLayout appbar,
      Barrier currentDesignationBarrier, Barrier currentSalaryBarrier,
      View divider1, View divider2, View divider3, View divider4,
      View divider5, JobPrefResumeBinding editJobPrefShareLayout,
      ConstraintLayout editPrefShareRootView, ImageView edtPreferenceBackArrow,
      EmptyStateBinding2 emptyContainer, Guideline guideline1,
      Guideline guideline2, CircleImageView ivEditPrefUserImage,
      ImageView ivGoldIcon, Barrier jobTypeBarrier, LinearLayout llCall,
      ScrollView nvEditJobPrefRootLayout, Barrier pastEmployerBarrier,
      Barrier preferredJobBarrier, Barrier preferredLocationBarrier,
      Barrier qualificationBarrier, Barrier shiftTimeBarrier,
      ShimmerFrameLayout shimmerJobSeeker, Toolbar toolbar, TextView tvCall,
      TextView tvCurrentDesignationTitle, TextView tvCurrentDesignationValue,
      TextView tvCurrentSalaryTitle, TextView tvCurrentSalaryValue,
      TextView tvEditPrefQualificationHeader,
      TextView tvEditPrefQualificationTitle,
      TextView tvEditPrefQualificationValue, TextView tvEditPrefUserJobRole,
      TextView tvEditPrefUserName, TextView tvEditPrefUserNumber,
      TextView tvEditPrefWorkExpHeader, TextView tvEditPreferenceHeader,
      TextView tvJobTypeTitle, TextView tvJobTypeValue,
      TextView tvLocation, TextView tvPastEmployerTitle,
      TextView tvPastEmployerValue, TextView tvPreferredJobTitle,
      TextView tvPreferredJobValue, TextView tvPreferredLocationTitle,
      TextView tvPreferredLocationValue, TextView tvShiftTimeTitle,
      TextView tvShiftTimeValue, TextView tvUserExperienceTitle,
      TextView tvUserExperienceValue, TextView tvWorkTimeTitle,
      TextView tvWorkTimeValue, Barrier userExpBarrier,
      Barrier workTimeBarrier) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.currentDesignationBarrier = currentDesignationBarrier;
    this.currentSalaryBarrier = currentSalaryBarrier;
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
    this.jobTypeBarrier = jobTypeBarrier;
    this.llCall = llCall;
    this.nvEditJobPrefRootLayout = nvEditJobPrefRootLayout;
    this.pastEmployerBarrier = pastEmployerBarrier;
    this.preferredJobBarrier = preferredJobBarrier;
    this.preferredLocationBarrier = preferredLocationBarrier;
    this.qualificationBarrier = qualificationBarrier;
    this.shiftTimeBarrier = shiftTimeBarrier;
    this.shimmerJobSeeker = shimmerJobSeeker;
    this.toolbar = toolbar;
    this.tvCall = tvCall;
    this.tvCurrentDesignationTitle = tvCurrentDesignationTitle;
    this.tvCurrentDesignationValue = tvCurrentDesignationValue;
    this.tvCurrentSalaryTitle = tvCurrentSalaryTitle;
    this.tvCurrentSalaryValue = tvCurrentSalaryValue;
    this.tvEditPrefQualificationHeader = tvEditPrefQualificationHeader;
    this.tvEditPrefQualificationTitle = tvEditPrefQualificationTitle;
    this.tvEditPrefQualificationValue = tvEditPrefQualificationValue;
    this.tvEditPrefUserJobRole = tvEditPrefUserJobRole;
    this.tvEditPrefUserName = tvEditPrefUserName;
    this.tvEditPrefUserNumber = tvEditPrefUserNumber;
    this.tvEditPrefWorkExpHeader = tvEditPrefWorkExpHeader;
    this.tvEditPreferenceHeader = tvEditPreferenceHeader;
    this.tvJobTypeTitle = tvJobTypeTitle;
    this.tvJobTypeValue = tvJobTypeValue;
    this.tvLocation = tvLocation;
    this.tvPastEmployerTitle = tvPastEmployerTitle;
    this.tvPastEmployerValue = tvPastEmployerValue;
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
   * Returns the narrower ConstraintLayout type in place of View, which the ViewBinding interface
   * allows because Java return types may be covariant.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the view is attached nowhere; the caller must add getRoot to a window or parent
   * itself.
   */
  public static ViewProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, when asked, adds the root with addView itself, so
   * the binding's root is the inflated view and not the parent that LayoutInflater returns when it
   * attaches.
   */
  public static ViewProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params suited to it, even though nothing
    // is attached at this point.
    View root = inflater.inflate(R.layout.activity_view_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-view failure can leave the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the layout's ids; that the root is a ConstraintLayout is
   * checked only by the cast at the end, after all lookups succeed.
   */
  public static ViewProfileBinding bind(View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while full success
    // returns from inside it, so code after the block runs only on failure and id then holds the
    // id that failed.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the children of rootView, not rootView itself, and the first
      // match in child order wins; if rootView is not a ViewGroup every lookup yields null, so
      // bind fails right here naming appbar. The generic result is cast to the declared type on
      // assignment.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      // Dividers are declared as plain View, so a view of any class with these ids satisfies the
      // lookup.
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

      // The include is fetched as a plain View because its class is whatever the included layout's
      // root is; only the binding made from it is kept.
      id = R.id.editJobPrefShareLayout;
      View editJobPrefShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (editJobPrefShareLayout == null) {
        break missingId;
      }
      // JobPrefResumeBinding.bind runs at once, before editPrefShareRootView and the later
      // lookups, so anything it throws surfaces ahead of a missing id further down this list.
      JobPrefResumeBinding binding_editJobPrefShareLayout = JobPrefResumeBinding.bind(editJobPrefShareLayout);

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

      // As with editJobPrefShareLayout, this view is wrapped straight away by
      // EmptyStateBinding2.bind and the raw view is not stored.
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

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

      id = R.id.jobTypeBarrier;
      Barrier jobTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeBarrier == null) {
        break missingId;
      }

      id = R.id.llCall;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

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

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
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

      id = R.id.tvEditPrefWorkExpHeader;
      TextView tvEditPrefWorkExpHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPrefWorkExpHeader == null) {
        break missingId;
      }

      id = R.id.tvEditPreferenceHeader;
      TextView tvEditPreferenceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPreferenceHeader == null) {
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

      // Example: if the layout lacks tvLocation, every lookup through tvJobTypeValue succeeds, id
      // is set to R.id.tvLocation, the null result breaks out, and the message names
      // tvLocation; later ids such as tvPastEmployerTitle are never checked, so a second missing
      // view shows up only after this one is restored.
      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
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

      // Last required lookup; a view added to the layout without a lookup here stays unbound but
      // does not fail, while adding a lookup makes that id required.
      id = R.id.workTimeBarrier;
      Barrier workTimeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (workTimeBarrier == null) {
        break missingId;
      }

      // Only here is the root cast, so a root holding every id but not being a ConstraintLayout
      // throws ClassCastException now. Arguments must follow the constructor's parameter order
      // exactly, since many neighbours share a type and a swap would still compile.
      return new ViewProfileBinding((ConstraintLayout) rootView, appbar, currentDesignationBarrier,
          currentSalaryBarrier, divider1, divider2, divider3, divider4, divider5,
          binding_editJobPrefShareLayout, editPrefShareRootView, edtPreferenceBackArrow,
          binding_emptyContainer, guideline1, guideline2, ivEditPrefUserImage, ivGoldIcon,
          jobTypeBarrier, llCall, nvEditJobPrefRootLayout, pastEmployerBarrier, preferredJobBarrier,
          preferredLocationBarrier, qualificationBarrier, shiftTimeBarrier, shimmerJobSeeker,
          toolbar, tvCall, tvCurrentDesignationTitle, tvCurrentDesignationValue, tvCurrentSalaryTitle,
          tvCurrentSalaryValue, tvEditPrefQualificationHeader, tvEditPrefQualificationTitle,
          tvEditPrefQualificationValue, tvEditPrefUserJobRole, tvEditPrefUserName, tvEditPrefUserNumber,
          tvEditPrefWorkExpHeader, tvEditPreferenceHeader, tvJobTypeTitle, tvJobTypeValue, tvLocation,
          tvPastEmployerTitle, tvPastEmployerValue, tvPreferredJobTitle, tvPreferredJobValue,
          tvPreferredLocationTitle, tvPreferredLocationValue, tvShiftTimeTitle, tvShiftTimeValue,
          tvUserExperienceTitle, tvUserExperienceValue, tvWorkTimeTitle, tvWorkTimeValue, userExpBarrier,
          workTimeBarrier);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form and throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message is the fixed prefix followed by that resource name, for example ending
    // in id/tvLocation in the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
