/*
 * Looks up every required child of an already inflated job detail layout by resource id and keeps
 * each one in a final field, failing on the first one that is absent. The static bind method is
 * the only way to get an instance. It tries the ids in a fixed order and stops at the first null.
 * It then either passes all references to the private constructor, or turns the last id it tried
 * into a resource name for an exception. The fees info block is wrapped in its own PanelBinding
 * during that walk, and the root is obtained by a cast rather than a lookup. Nothing here creates,
 * inflates or changes a view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.PanelBinding;
import get.lokal.localjobs.R;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * A view binding class for the job detail layout.
 * <p>
 * Provides direct, typed references to all views with identifiers in the corresponding
 * layout.
 */
public final class JobDetailBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, typed as ConstraintLayout; it is the same object as
   * the public container field, because the call at the end of bind passes that view, cast, for
   * both parameters.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The view located at R.id.blurr_view.
   */
  @NonNull
  public final ImageView blurrView;

  /**
   * The view located at R.id.brand_container.
   */
  @NonNull
  public final ImageView brandContainer;

  /**
   * The view located at R.id.clInvalidJobBanner.
   */
  @NonNull
  public final ConstraintLayout invalidJobBanner;

  /**
   * The view located at R.id.delegate_job_reaction_layout.
   */
  @NonNull
  public final ConstraintLayout delegateJobReactionLayout;

  /**
   * The view located at R.id.divider.
   */
  @NonNull
  public final View divider;

  /**
   * The view located at R.id.feesContainerBlock.
   */
  @NonNull
  public final LinearLayout feesContainerBlock;

  /**
   * The view located at R.id.hb1.
   */
  @NonNull
  public final View hb1;

  /**
   * The view located at R.id.hb2.
   */
  @NonNull
  public final View hb2;

  /**
   * The view located at R.id.hb3.
   */
  @NonNull
  public final View hb3;

  /**
   * The view located at R.id.hb4.
   */
  @NonNull
  public final View hb4;

  /**
   * The view located at R.id.image.
   */
  @NonNull
  public final ImageView image;

  /**
   * The view located at R.id.ivAlert.
   */
  @NonNull
  public final ImageView ivAlert;

  /**
   * The view located at R.id.jobAdditionalInfo.
   */
  @NonNull
  public final TextView jobAdditionalInfo;

  /**
   * The view located at R.id.jobAdditionalInfoArrow.
   */
  @NonNull
  public final ImageView jobAdditionalInfoArrow;

  /**
   * The view located at R.id.jobAdditionalInfoTitle.
   */
  @NonNull
  public final TextView jobAdditionalInfoTitle;

  /**
   * The view located at R.id.job_apply_button.
   */
  @NonNull
  public final LokalMaterialButton jobApplyButton;

  /**
   * The view located at R.id.jobCategory.
   */
  @NonNull
  public final TextView jobCategory;

  /**
   * The view located at R.id.jobCompanyName.
   */
  @NonNull
  public final TextView jobCompanyName;

  /**
   * The view located at R.id.jobDisclaimer.
   */
  @NonNull
  public final TextView jobDisclaimer;

  /**
   * The view located at R.id.jobDisclaimerArrow.
   */
  @NonNull
  public final ImageView jobDisclaimerArrow;

  /**
   * The view located at R.id.jobDisclaimerTitle.
   */
  @NonNull
  public final TextView jobDisclaimerTitle;

  /**
   * The view located at R.id.jobExperience.
   */
  @NonNull
  public final TextView jobExperience;

  /**
   * The view located at R.id.jobExperienceIcon.
   */
  @NonNull
  public final ImageView jobExperienceIcon;

  /**
   * The view located at R.id.jobExperienceTitle.
   */
  @NonNull
  public final TextView jobExperienceTitle;

  /**
   * The view located at R.id.jobFavourite.
   */
  @NonNull
  public final ImageView jobFavourite;

  /**
   * The view located at R.id.jobFeesContainerBlock.
   */
  @NonNull
  public final RelativeLayout jobFeesContainerBlock;

  /**
   * The view located at R.id.jobFeesDetailsArrow.
   */
  @NonNull
  public final ImageView jobFeesDetailsArrow;

  /**
   * The view located at R.id.jobFeesDetailsTitle.
   */
  @NonNull
  public final TextView jobFeesDetailsTitle;

  /**
   * The view located at R.id.jobFeesInfoBlock.
   */
  @NonNull
  public final PanelBinding jobFeesInfoBlock;

  /**
   * The view located at R.id.jobGender.
   */
  @NonNull
  public final TextView jobGender;

  /**
   * The view located at R.id.jobGenderIcon.
   */
  @NonNull
  public final ImageView jobGenderIcon;

  /**
   * The view located at R.id.jobGenderTitle.
   */
  @NonNull
  public final TextView jobGenderTitle;

  /**
   * The view located at R.id.jobHours.
   */
  @NonNull
  public final TextView jobHours;

  /**
   * The view located at R.id.jobHoursIcon.
   */
  @NonNull
  public final ImageView jobHoursIcon;

  /**
   * The view located at R.id.jobHoursTitle.
   */
  @NonNull
  public final TextView jobHoursTitle;

  /**
   * The view located at R.id.jobInfoTitle.
   */
  @NonNull
  public final TextView jobInfoTitle;

  /**
   * The view located at R.id.jobLocation.
   */
  @NonNull
  public final TextView jobLocation;

  /**
   * The view located at R.id.jobLocationIcon.
   */
  @NonNull
  public final ImageView jobLocationIcon;

  /**
   * The view located at R.id.jobLocationTitle.
   */
  @NonNull
  public final TextView jobLocationTitle;

  /**
   * The view located at R.id.jobOpenings.
   */
  @NonNull
  public final TextView jobOpenings;

  /**
   * The view located at R.id.jobOpeningsIcon.
   */
  @NonNull
  public final ImageView jobOpeningsIcon;

  /**
   * The view located at R.id.jobOpeningsTitle.
   */
  @NonNull
  public final TextView jobOpeningsTitle;

  /**
   * The view located at R.id.jobQualification.
   */
  @NonNull
  public final TextView jobQualification;

  /**
   * The view located at R.id.jobQualificationIcon.
   */
  @NonNull
  public final ImageView jobQualificationIcon;

  /**
   * The view located at R.id.jobQualificationTitle.
   */
  @NonNull
  public final TextView jobQualificationTitle;

  /**
   * The view located at R.id.jobSalary.
   */
  @NonNull
  public final TextView jobSalary;

  /**
   * The view located at R.id.jobSalaryIcon.
   */
  @NonNull
  public final ImageView jobSalaryIcon;

  /**
   * The view located at R.id.jobSalaryTitle.
   */
  @NonNull
  public final TextView jobSalaryTitle;

  /**
   * The view located at R.id.jobShift.
   */
  @NonNull
  public final TextView jobShift;

  /**
   * The view located at R.id.jobShiftIcon.
   */
  @NonNull
  public final ImageView jobShiftIcon;

  /**
   * The view located at R.id.jobShiftTitle.
   */
  @NonNull
  public final TextView jobShiftTitle;

  /**
   * The view located at R.id.jobTitleArrow.
   */
  @NonNull
  public final ImageView jobTitleArrow;

  /**
   * The view located at R.id.jobTitleName.
   */
  @NonNull
  public final TextView jobTitleName;

  /**
   * The view located at R.id.jobsContentDivider.
   */
  @NonNull
  public final View jobsContentDivider;

  /**
   * The view located at R.id.llApplied.
   */
  @NonNull
  public final LokalMaterialButton llApplied;

  /**
   * The view located at R.id.llReportJobBanner.
   */
  @NonNull
  public final LinearLayout llReportJobBanner;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The view located at R.id.rvJobChips.
   */
  @NonNull
  public final RecyclerView rvJobChips;

  /**
   * The view located at R.id.time_container.
   */
  @NonNull
  public final LinearLayout timeContainer;

  /**
   * The view located at R.id.time_stamp.
   */
  @NonNull
  public final TextView timeStamp;

  /**
   * The view located at R.id.tvFeesChargedDescription.
   */
  @NonNull
  public final TextView tvFeesChargedDescription;

  /**
   * The view located at R.id.tvInvalidLinkText.
   */
  @NonNull
  public final TextView tvInvalidLinkText;

  /**
   * The view located at R.id.tvReportEducateCTA.
   */
  @NonNull
  public final LokalMaterialButton tvReportEducateCTA;

  /**
   * The view located at R.id.tvReportFeesJobDescription.
   */
  @NonNull
  public final TextView tvReportFeesJobDescription;

  /**
   * The view located at R.id.tvReportFeesJobTitle.
   */
  @NonNull
  public final TextView tvReportFeesJobTitle;

  /**
   * The view located at R.id.view_count.
   */
  @NonNull
  public final TextView viewCount;

  /**
   * The view located at R.id.whatsAppChatButton.
   */
  @NonNull
  public final LokalMaterialButton whatsAppChatButton;

  /**
   * The view located at R.id.zoom_icon.
   */
  @NonNull
  public final ImageView zoomIcon;

  /**
   * Private, so bind is the only caller. Many parameters share a type (dozens are TextView or
   * ImageView), so the compiler accepts two swapped arguments of one type and the fields would
   * silently point at the wrong views. The argument order in bind must follow this parameter list
   * exactly. Non-null is guaranteed by bind's checks, not by anything in this constructor.
   */
  private JobDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView blurrView,
      @NonNull ImageView brandContainer, @NonNull ConstraintLayout invalidJobBanner,
      @NonNull ConstraintLayout delegateJobReactionLayout, @NonNull View divider,
      @NonNull LinearLayout feesContainerBlock, @NonNull View hb1, @NonNull View hb2,
      @NonNull View hb3, @NonNull View hb4, @NonNull ImageView image, @NonNull ImageView ivAlert,
      @NonNull TextView jobAdditionalInfo, @NonNull ImageView jobAdditionalInfoArrow,
      @NonNull TextView jobAdditionalInfoTitle, @NonNull LokalMaterialButton jobApplyButton,
      @NonNull TextView jobCategory, @NonNull TextView jobCompanyName,
      @NonNull TextView jobDisclaimer, @NonNull ImageView jobDisclaimerArrow,
      @NonNull TextView jobDisclaimerTitle, @NonNull TextView jobExperience,
      @NonNull ImageView jobExperienceIcon, @NonNull TextView jobExperienceTitle,
      @NonNull ImageView jobFavourite, @NonNull RelativeLayout jobFeesContainerBlock,
      @NonNull ImageView jobFeesDetailsArrow, @NonNull TextView jobFeesDetailsTitle,
      @NonNull PanelBinding jobFeesInfoBlock, @NonNull TextView jobGender,
      @NonNull ImageView jobGenderIcon, @NonNull TextView jobGenderTitle,
      @NonNull TextView jobHours, @NonNull ImageView jobHoursIcon,
      @NonNull TextView jobHoursTitle, @NonNull TextView jobInfoTitle,
      @NonNull TextView jobLocation, @NonNull ImageView jobLocationIcon,
      @NonNull TextView jobLocationTitle, @NonNull TextView jobOpenings,
      @NonNull ImageView jobOpeningsIcon, @NonNull TextView jobOpeningsTitle,
      @NonNull TextView jobQualification, @NonNull ImageView jobQualificationIcon,
      @NonNull TextView jobQualificationTitle, @NonNull TextView jobSalary,
      @NonNull ImageView jobSalaryIcon, @NonNull TextView jobSalaryTitle,
      @NonNull TextView jobShift, @NonNull ImageView jobShiftIcon,
      @NonNull TextView jobShiftTitle, @NonNull ImageView jobTitleArrow,
      @NonNull TextView jobTitleName, @NonNull View jobsContentDivider,
      @NonNull LokalMaterialButton llApplied, @NonNull LinearLayout llReportJobBanner,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rvJobChips,
      @NonNull LinearLayout timeContainer, @NonNull TextView timeStamp,
      @NonNull TextView tvFeesChargedDescription, @NonNull TextView tvInvalidLinkText,
      @NonNull LokalMaterialButton tvReportEducateCTA,
      @NonNull TextView tvReportFeesJobDescription, @NonNull TextView tvReportFeesJobTitle,
      @NonNull TextView viewCount, @NonNull LokalMaterialButton whatsAppChatButton,
      @NonNull ImageView zoomIcon) {
    // Plain reference stores with no lookup or validation; every field is final and set once here,
    // so a binding never changes which views it points at after construction.
    this.root = root;
    this.blurrView = blurrView;
    this.brandContainer = brandContainer;
    this.invalidJobBanner = invalidJobBanner;
    this.delegateJobReactionLayout = delegateJobReactionLayout;
    this.divider = divider;
    this.feesContainerBlock = feesContainerBlock;
    this.hb1 = hb1;
    this.hb2 = hb2;
    this.hb3 = hb3;
    this.hb4 = hb4;
    this.image = image;
    this.ivAlert = ivAlert;
    this.jobAdditionalInfo = jobAdditionalInfo;
    this.jobAdditionalInfoArrow = jobAdditionalInfoArrow;
    this.jobAdditionalInfoTitle = jobAdditionalInfoTitle;
    this.jobApplyButton = jobApplyButton;
    this.jobCategory = jobCategory;
    this.jobCompanyName = jobCompanyName;
    this.jobDisclaimer = jobDisclaimer;
    this.jobDisclaimerArrow = jobDisclaimerArrow;
    this.jobDisclaimerTitle = jobDisclaimerTitle;
    this.jobExperience = jobExperience;
    this.jobExperienceIcon = jobExperienceIcon;
    this.jobExperienceTitle = jobExperienceTitle;
    this.jobFavourite = jobFavourite;
    this.jobFeesContainerBlock = jobFeesContainerBlock;
    this.jobFeesDetailsArrow = jobFeesDetailsArrow;
    this.jobFeesDetailsTitle = jobFeesDetailsTitle;
    // The stored value is the nested PanelBinding that bind built from the view with id
    // jobFeesInfoBlock, not that view itself, so callers reach the panel's children through this
    // object.
    this.jobFeesInfoBlock = jobFeesInfoBlock;
    this.jobGender = jobGender;
    this.jobGenderIcon = jobGenderIcon;
    this.jobGenderTitle = jobGenderTitle;
    this.jobHours = jobHours;
    this.jobHoursIcon = jobHoursIcon;
    this.jobHoursTitle = jobHoursTitle;
    this.jobInfoTitle = jobInfoTitle;
    this.jobLocation = jobLocation;
    this.jobLocationIcon = jobLocationIcon;
    this.jobLocationTitle = jobLocationTitle;
    this.jobOpenings = jobOpenings;
    this.jobOpeningsIcon = jobOpeningsIcon;
    this.jobOpeningsTitle = jobOpeningsTitle;
    this.jobQualification = jobQualification;
    this.jobQualificationIcon = jobQualificationIcon;
    this.jobQualificationTitle = jobQualificationTitle;
    this.jobSalary = jobSalary;
    this.jobSalaryIcon = jobSalaryIcon;
    this.jobSalaryTitle = jobSalaryTitle;
    this.jobShift = jobShift;
    this.jobShiftIcon = jobShiftIcon;
    this.jobShiftTitle = jobShiftTitle;
    this.jobTitleArrow = jobTitleArrow;
    this.jobTitleName = jobTitleName;
    this.jobsContentDivider = jobsContentDivider;
    this.llApplied = llApplied;
    this.llReportJobBanner = llReportJobBanner;
    // Receives the same ConstraintLayout that was stored in root above, so changing either field's
    // view changes both.
    this.container = container;
    this.rvJobChips = rvJobChips;
    this.timeContainer = timeContainer;
    this.timeStamp = timeStamp;
    this.tvFeesChargedDescription = tvFeesChargedDescription;
    this.tvInvalidLinkText = tvInvalidLinkText;
    this.tvReportEducateCTA = tvReportEducateCTA;
    this.tvReportFeesJobDescription = tvReportFeesJobDescription;
    this.tvReportFeesJobTitle = tvReportFeesJobTitle;
    this.viewCount = viewCount;
    this.whatsAppChatButton = whatsAppChatButton;
    this.zoomIcon = zoomIcon;
  }

  /**
   * Satisfies the ViewBinding contract by exposing the stored root with its narrower
   * ConstraintLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object fixed at construction; it is never null, because bind either supplies the
    // root or throws before constructing.
    return root;
  }

  /**
   * Precondition: rootView must already contain the job detail hierarchy and must itself be a
   * ConstraintLayout. Result: a binding holding all 67 looked-up children plus the root. On the
   * first absent id it throws NullPointerException naming that id, and it never returns null. A
   * view that exists with the right id but the wrong class fails differently: the generic lookup
   * result is cast at the assignment, so a ClassCastException is raised there instead.
   */
  @NonNull
  public static JobDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block ends in a return, so control only leaves it normally by a break; every
    // break therefore skips the constructor and lands on the resource-name lookup and throw after
    // the block.
    missingId: {
      // First check in the fixed order. If blurr_view is absent, nothing after it is tried and id
      // still holds R.id.blurr_view when the exception message is built.
      id = R.id.blurr_view;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // an id placed only on the root would not be found by this call.
      ImageView blurrView = ViewBindings.findChildViewById(rootView, id);
      if (blurrView == null) {
        break missingId;
      }

      id = R.id.brand_container;
      // Worked case: if blurr_view is found but brand_container is absent, id was just set to
      // R.id.brand_container, the break fires here, and the message ends with that entry name, for
      // example "...:id/brand_container".
      ImageView brandContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandContainer == null) {
        break missingId;
      }

      id = R.id.clInvalidJobBanner;
      // The field is named invalidJobBanner but the layout id is clInvalidJobBanner; an exception
      // names the id, so search the layout for clInvalidJobBanner when diagnosing it.
      ConstraintLayout invalidJobBanner = ViewBindings.findChildViewById(rootView, id);
      if (invalidJobBanner == null) {
        break missingId;
      }

      id = R.id.delegate_job_reaction_layout;
      ConstraintLayout delegateJobReactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (delegateJobReactionLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feesContainerBlock;
      LinearLayout feesContainerBlock = ViewBindings.findChildViewById(rootView, id);
      if (feesContainerBlock == null) {
        break missingId;
      }

      id = R.id.hb1;
      // hb1 to hb4 are typed as plain View, so any widget class carrying these ids satisfies the
      // binding; only their presence is checked.
      View hb1 = ViewBindings.findChildViewById(rootView, id);
      if (hb1 == null) {
        break missingId;
      }

      id = R.id.hb2;
      View hb2 = ViewBindings.findChildViewById(rootView, id);
      if (hb2 == null) {
        break missingId;
      }

      id = R.id.hb3;
      View hb3 = ViewBindings.findChildViewById(rootView, id);
      if (hb3 == null) {
        break missingId;
      }

      id = R.id.hb4;
      View hb4 = ViewBindings.findChildViewById(rootView, id);
      if (hb4 == null) {
        break missingId;
      }

      // This id is read from com.facebook.R instead of the app's own R class. The lookup succeeds
      // only if that constant equals the id the inflated layout gave its image view.
      id = com.facebook.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.jobAdditionalInfo;
      TextView jobAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (jobAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.jobAdditionalInfoArrow;
      ImageView jobAdditionalInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (jobAdditionalInfoArrow == null) {
        break missingId;
      }

      id = R.id.jobAdditionalInfoTitle;
      TextView jobAdditionalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobAdditionalInfoTitle == null) {
        break missingId;
      }

      id = R.id.job_apply_button;
      // The layout's element with this id must be a LokalMaterialButton or a subclass; any other
      // button class passes the null check and then fails with ClassCastException on this
      // assignment.
      LokalMaterialButton jobApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (jobApplyButton == null) {
        break missingId;
      }

      id = R.id.jobCategory;
      TextView jobCategory = ViewBindings.findChildViewById(rootView, id);
      if (jobCategory == null) {
        break missingId;
      }

      id = R.id.jobCompanyName;
      TextView jobCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (jobCompanyName == null) {
        break missingId;
      }

      id = R.id.jobDisclaimer;
      TextView jobDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (jobDisclaimer == null) {
        break missingId;
      }

      id = R.id.jobDisclaimerArrow;
      ImageView jobDisclaimerArrow = ViewBindings.findChildViewById(rootView, id);
      if (jobDisclaimerArrow == null) {
        break missingId;
      }

      id = R.id.jobDisclaimerTitle;
      TextView jobDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobDisclaimerTitle == null) {
        break missingId;
      }

      id = R.id.jobExperience;
      TextView jobExperience = ViewBindings.findChildViewById(rootView, id);
      if (jobExperience == null) {
        break missingId;
      }

      id = R.id.jobExperienceIcon;
      ImageView jobExperienceIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobExperienceIcon == null) {
        break missingId;
      }

      id = R.id.jobExperienceTitle;
      TextView jobExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobExperienceTitle == null) {
        break missingId;
      }

      id = R.id.jobFavourite;
      ImageView jobFavourite = ViewBindings.findChildViewById(rootView, id);
      if (jobFavourite == null) {
        break missingId;
      }

      id = R.id.jobFeesContainerBlock;
      // Must be a RelativeLayout; a different container class with this id would fail the implicit
      // cast here rather than produce the missing-view exception.
      RelativeLayout jobFeesContainerBlock = ViewBindings.findChildViewById(rootView, id);
      if (jobFeesContainerBlock == null) {
        break missingId;
      }

      id = R.id.jobFeesDetailsArrow;
      ImageView jobFeesDetailsArrow = ViewBindings.findChildViewById(rootView, id);
      if (jobFeesDetailsArrow == null) {
        break missingId;
      }

      id = R.id.jobFeesDetailsTitle;
      TextView jobFeesDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobFeesDetailsTitle == null) {
        break missingId;
      }

      id = R.id.jobFeesInfoBlock;
      // Kept as a plain View because it is only handed to PanelBinding.bind and never stored
      // itself.
      View feesInfoBlockView = ViewBindings.findChildViewById(rootView, id);
      if (feesInfoBlockView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If a later id is missing, this nested binding is simply
      // discarded along with the other locals, and no partial JobDetailBinding is ever returned.
      PanelBinding feesInfoBlock = PanelBinding.bind(feesInfoBlockView);

      // From here on, a failure means every earlier view, including the nested panel, was found
      // and built; the reported id is always the earliest missing one in this fixed order.
      id = R.id.jobGender;
      TextView jobGender = ViewBindings.findChildViewById(rootView, id);
      if (jobGender == null) {
        break missingId;
      }

      id = R.id.jobGenderIcon;
      ImageView jobGenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobGenderIcon == null) {
        break missingId;
      }

      id = R.id.jobGenderTitle;
      TextView jobGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobGenderTitle == null) {
        break missingId;
      }

      id = R.id.jobHours;
      TextView jobHours = ViewBindings.findChildViewById(rootView, id);
      if (jobHours == null) {
        break missingId;
      }

      id = R.id.jobHoursIcon;
      ImageView jobHoursIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobHoursIcon == null) {
        break missingId;
      }

      id = R.id.jobHoursTitle;
      TextView jobHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobHoursTitle == null) {
        break missingId;
      }

      id = R.id.jobInfoTitle;
      TextView jobInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobInfoTitle == null) {
        break missingId;
      }

      id = R.id.jobLocation;
      TextView jobLocation = ViewBindings.findChildViewById(rootView, id);
      if (jobLocation == null) {
        break missingId;
      }

      id = R.id.jobLocationIcon;
      ImageView jobLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobLocationIcon == null) {
        break missingId;
      }

      id = R.id.jobLocationTitle;
      TextView jobLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobLocationTitle == null) {
        break missingId;
      }

      id = R.id.jobOpenings;
      TextView jobOpenings = ViewBindings.findChildViewById(rootView, id);
      if (jobOpenings == null) {
        break missingId;
      }

      id = R.id.jobOpeningsIcon;
      ImageView jobOpeningsIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobOpeningsIcon == null) {
        break missingId;
      }

      id = R.id.jobOpeningsTitle;
      TextView jobOpeningsTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobOpeningsTitle == null) {
        break missingId;
      }

      id = R.id.jobQualification;
      TextView jobQualification = ViewBindings.findChildViewById(rootView, id);
      if (jobQualification == null) {
        break missingId;
      }

      id = R.id.jobQualificationIcon;
      ImageView jobQualificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobQualificationIcon == null) {
        break missingId;
      }

      id = R.id.jobQualificationTitle;
      TextView jobQualificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobQualificationTitle == null) {
        break missingId;
      }

      id = R.id.jobSalary;
      TextView jobSalary = ViewBindings.findChildViewById(rootView, id);
      if (jobSalary == null) {
        break missingId;
      }

      id = R.id.jobSalaryIcon;
      ImageView jobSalaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobSalaryIcon == null) {
        break missingId;
      }

      id = R.id.jobSalaryTitle;
      TextView jobSalaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobSalaryTitle == null) {
        break missingId;
      }

      id = R.id.jobShift;
      TextView jobShift = ViewBindings.findChildViewById(rootView, id);
      if (jobShift == null) {
        break missingId;
      }

      id = R.id.jobShiftIcon;
      ImageView jobShiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobShiftIcon == null) {
        break missingId;
      }

      id = R.id.jobShiftTitle;
      TextView jobShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobShiftTitle == null) {
        break missingId;
      }

      id = R.id.jobTitleArrow;
      ImageView jobTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleArrow == null) {
        break missingId;
      }

      id = R.id.jobTitleName;
      TextView jobTitleName = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleName == null) {
        break missingId;
      }

      id = R.id.jobsContentDivider;
      View jobsContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobsContentDivider == null) {
        break missingId;
      }

      id = R.id.llApplied;
      // The field named llApplied is typed LokalMaterialButton, so the layout's llApplied element
      // must be that button type for this assignment to succeed.
      LokalMaterialButton llApplied = ViewBindings.findChildViewById(rootView, id);
      if (llApplied == null) {
        break missingId;
      }

      id = R.id.llReportJobBanner;
      // Last lookup before the root cast; a missing llReportJobBanner is reported before the
      // root's type is ever checked.
      LinearLayout llReportJobBanner = ViewBindings.findChildViewById(rootView, id);
      if (llReportJobBanner == null) {
        break missingId;
      }

      // No lookup or null check is needed, because rootView is non-null by contract and
      // findChildViewById would not return it anyway. A root that is not a ConstraintLayout throws
      // ClassCastException here, only after all the lookups above have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rvJobChips;
      // Only the reference is collected; nothing in this class sets an adapter or layout manager,
      // so the list shows nothing until a caller configures it.
      RecyclerView rvJobChips = ViewBindings.findChildViewById(rootView, id);
      if (rvJobChips == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.tvFeesChargedDescription;
      TextView tvFeesChargedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeesChargedDescription == null) {
        break missingId;
      }

      id = R.id.tvInvalidLinkText;
      TextView tvInvalidLinkText = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidLinkText == null) {
        break missingId;
      }

      id = R.id.tvReportEducateCTA;
      // Another LokalMaterialButton requirement; the tv prefix in the id does not match the
      // required type, and the type is what the implicit cast enforces.
      LokalMaterialButton tvReportEducateCTA = ViewBindings.findChildViewById(rootView, id);
      if (tvReportEducateCTA == null) {
        break missingId;
      }

      id = R.id.tvReportFeesJobDescription;
      TextView tvReportFeesJobDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFeesJobDescription == null) {
        break missingId;
      }

      id = R.id.tvReportFeesJobTitle;
      TextView tvReportFeesJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFeesJobTitle == null) {
        break missingId;
      }

      id = R.id.view_count;
      // The field is named viewCount while the id is view_count; error messages use the id's
      // underscore form.
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.whatsAppChatButton;
      LokalMaterialButton whatsAppChatButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppChatButton == null) {
        break missingId;
      }

      // Final check; getting past it means all 67 id lookups succeeded, and only then is the
      // binding built.
      id = R.id.zoom_icon;
      ImageView zoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoomIcon == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter. Together with container, this puts the same
      // object in both root fields. Arguments are positional and must stay aligned with the
      // constructor's parameter order, including feesInfoBlock, which goes into the
      // jobFeesInfoBlock slot.
      return new JobDetailBinding((ConstraintLayout) rootView, blurrView, brandContainer,
          invalidJobBanner, delegateJobReactionLayout, divider, feesContainerBlock, hb1, hb2, hb3,
          hb4, image, ivAlert, jobAdditionalInfo, jobAdditionalInfoArrow, jobAdditionalInfoTitle,
          jobApplyButton, jobCategory, jobCompanyName, jobDisclaimer, jobDisclaimerArrow,
          jobDisclaimerTitle, jobExperience, jobExperienceIcon, jobExperienceTitle, jobFavourite,
          jobFeesContainerBlock, jobFeesDetailsArrow, jobFeesDetailsTitle, feesInfoBlock, jobGender,
          jobGenderIcon, jobGenderTitle, jobHours, jobHoursIcon, jobHoursTitle, jobInfoTitle,
          jobLocation, jobLocationIcon, jobLocationTitle, jobOpenings, jobOpeningsIcon,
          jobOpeningsTitle, jobQualification, jobQualificationIcon, jobQualificationTitle,
          jobSalary, jobSalaryIcon, jobSalaryTitle, jobShift, jobShiftIcon, jobShiftTitle,
          jobTitleArrow, jobTitleName, jobsContentDivider, llApplied, llReportJobBanner, container,
          rvJobChips, timeContainer, timeStamp, tvFeesChargedDescription, tvInvalidLinkText,
          tvReportEducateCTA, tvReportFeesJobDescription, tvReportFeesJobTitle, viewCount,
          whatsAppChatButton, zoomIcon);
    }
    // Reached only through a break, so id is the resource of the failed lookup. getResourceName
    // returns the full package:type/entry form, for example "...:id/zoom_icon" when the last
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than by returning null, so a caller never gets a
    // binding with absent views; the message carries the resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
