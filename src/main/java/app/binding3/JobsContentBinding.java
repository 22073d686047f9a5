/*
 * Holds typed references to a job-content block rooted in a RelativeLayout: dividers, containers,
 * two lists, a disclaimer and a nested summary binding. There is no inflate method, so callers
 * pass an already built view, such as an included layout, to bind. bind checks thirteen required
 * children in a fixed order and builds the object only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import app.binding4.SummaryBinding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the private constructor, so the only way to obtain an
 * instance is bind.
 */
public final class JobsContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name this is an ImageView, found under R.id.brand_container.
   */
  @NonNull
  public final ImageView brandContainer;

  @NonNull
  public final LinearLayout feesContainerBlock;

  @NonNull
  public final LinearLayout infoContainerBlock;

  @NonNull
  public final LinearLayout informationBlockContainer;

  @NonNull
  public final LinearLayout jobFeesContainerBlock;

  @NonNull
  public final TextView jobFeesDetailsTitle;

  /**
   * Nested binding over the view found under R.id.job_information, created through
   * SummaryBinding2.bind.
   */
  @NonNull
  public final SummaryBinding2 jobInformation;

  /**
   * The three divider fields are plain Views, so the lookup accepts any view class the layout
   * places under these ids.
   */
  @NonNull
  public final View jobsContentBottomDivider;

  @NonNull
  public final View jobsContentTopDivider;

  @NonNull
  public final View jobsFeesDetailsTopDivider;

  @NonNull
  public final RecyclerView rvJobFeesDetails;

  @NonNull
  public final RecyclerView rvJobsContent;

  @NonNull
  public final TextView tvJobsDisclaimer;

  private JobsContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView brandContainer,
      @NonNull LinearLayout feesContainerBlock, @NonNull LinearLayout infoContainerBlock,
      @NonNull LinearLayout informationBlockContainer,
      @NonNull LinearLayout jobFeesContainerBlock, @NonNull TextView jobFeesDetailsTitle,
      @NonNull SummaryBinding2 jobInformation, @NonNull View jobsContentBottomDivider,
      @NonNull View jobsContentTopDivider, @NonNull View jobsFeesDetailsTopDivider,
      @NonNull RecyclerView rvJobFeesDetails, @NonNull RecyclerView rvJobsContent,
      @NonNull TextView tvJobsDisclaimer) {
    this.rootView = rootView;
    this.brandContainer = brandContainer;
    this.feesContainerBlock = feesContainerBlock;
    this.infoContainerBlock = infoContainerBlock;
    this.informationBlockContainer = informationBlockContainer;
    this.jobFeesContainerBlock = jobFeesContainerBlock;
    this.jobFeesDetailsTitle = jobFeesDetailsTitle;
    this.jobInformation = jobInformation;
    this.jobsContentBottomDivider = jobsContentBottomDivider;
    this.jobsContentTopDivider = jobsContentTopDivider;
    this.jobsFeesDetailsTopDivider = jobsFeesDetailsTopDivider;
    this.rvJobFeesDetails = rvJobFeesDetails;
    this.rvJobsContent = rvJobsContent;
    this.tvJobsDisclaimer = tvJobsDisclaimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be the RelativeLayout root of this block, since the constructor call
   * casts it; passing a parent that merely contains the block fails that cast.
   */
  @NonNull
  public static JobsContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks here so the single throw below can report the resource whose id
    // was assigned last.
    missingId: {
      id = R.id.brand_container;
      ImageView brandContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandContainer == null) {
        break missingId;
      }

      id = R.id.feesContainerBlock;
      LinearLayout feesContainerBlock = ViewBindings.findChildViewById(rootView, id);
      if (feesContainerBlock == null) {
        break missingId;
      }

      id = R.id.infoContainerBlock;
      LinearLayout infoContainerBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoContainerBlock == null) {
        break missingId;
      }

      // The snake_case id information_block_container maps to the field informationBlockContainer.
      id = R.id.information_block_container;
      LinearLayout informationBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationBlockContainer == null) {
        break missingId;
      }

      id = R.id.jobFeesContainerBlock;
      LinearLayout jobFeesContainerBlock = ViewBindings.findChildViewById(rootView, id);
      if (jobFeesContainerBlock == null) {
        break missingId;
      }

      id = R.id.jobFeesDetailsTitle;
      TextView jobFeesDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobFeesDetailsTitle == null) {
        break missingId;
      }

      id = R.id.job_information;
      View jobInformation = ViewBindings.findChildViewById(rootView, id);
      if (jobInformation == null) {
        break missingId;
      }
      // Built before the dividers and lists are checked, so a missing view inside the summary
      // layout is reported by its own bind before any later id here.
      SummaryBinding2 binding_jobInformation = SummaryBinding2.bind(jobInformation);

      id = R.id.jobsContentBottomDivider;
      View jobsContentBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobsContentBottomDivider == null) {
        break missingId;
      }

      id = R.id.jobsContentTopDivider;
      View jobsContentTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobsContentTopDivider == null) {
        break missingId;
      }

      id = R.id.jobsFeesDetailsTopDivider;
      View jobsFeesDetailsTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobsFeesDetailsTopDivider == null) {
        break missingId;
      }

      id = R.id.rvJobFeesDetails;
      RecyclerView rvJobFeesDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvJobFeesDetails == null) {
        break missingId;
      }

      id = R.id.rvJobsContent;
      RecyclerView rvJobsContent = ViewBindings.findChildViewById(rootView, id);
      if (rvJobsContent == null) {
        break missingId;
      }

      id = R.id.tvJobsDisclaimer;
      TextView tvJobsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvJobsDisclaimer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed.
      return new JobsContentBinding((RelativeLayout) rootView, brandContainer, feesContainerBlock,
          infoContainerBlock, informationBlockContainer, jobFeesContainerBlock, jobFeesDetailsTitle,
          binding_jobInformation, jobsContentBottomDivider, jobsContentTopDivider,
          jobsFeesDetailsTopDivider, rvJobFeesDetails, rvJobsContent, tvJobsDisclaimer);
    }
    // For example, if the disclaimer text is missing, every earlier lookup has passed, id is
    // R.id.tvJobsDisclaimer and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
