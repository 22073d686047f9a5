/*
 * Holds references to the views of the item_view_job_recommendation_v2 layout. That layout has a
 * LinearLayout root, a CardView with id root_view, and text and icon views for the job title,
 * company, category, salary, location, experience, qualification and type, plus images, a
 * favourite icon, a divider and a chip RecyclerView. Callers reach it through inflate, which
 * builds the tree against a parent and then calls bind, or through bind directly. bind resolves
 * each field by id in a fixed order and gives up at the first absent view, throwing a
 * NullPointerException with that view's resource name. No field is null in a constructed instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class JobRecommendationV2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot; it is not looked up by
   * id and is a different object from rootView2.
   */
  private final LinearLayout rootView;

  public final ImageView blurrImage;

  public final View hb1;

  public final TextView header;

  public final ImageView image;

  public final CardView imageCardView;

  public final ImageView ivJobCategoryRightArrow;

  public final TextView jobCategory;

  public final TextView jobCompanyName;

  public final ImageView jobExperienceIcon;

  public final TextView jobExperienceTitle;

  public final ImageView jobFavourite;

  public final ImageView jobLocationIcon;

  public final TextView jobLocationTitle;

  public final ImageView jobQualificationIcon;

  public final TextView jobQualificationTitle;

  public final TextView jobTitleName;

  public final ImageView jobTypeIcon;

  public final TextView jobTypeTitle;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  public final View jobsContentDivider;

  /**
   * Not the binding's root despite its name: it is the child CardView with id root_view, found by
   * lookup like the other fields.
   */
  public final CardView rootView2;

  public final RecyclerView rvJobChips;

  public final TextView salaryTitle;

  private JobRecommendationV2Binding(LinearLayout rootView,
      ImageView blurrImage, View hb1, TextView header,
      ImageView image, CardView imageCardView,
      ImageView ivJobCategoryRightArrow, TextView jobCategory,
      TextView jobCompanyName, ImageView jobExperienceIcon,
      TextView jobExperienceTitle, ImageView jobFavourite,
      ImageView jobLocationIcon, TextView jobLocationTitle,
      ImageView jobQualificationIcon, TextView jobQualificationTitle,
      TextView jobTitleName, ImageView jobTypeIcon,
      TextView jobTypeTitle, View jobsContentDivider,
      CardView rootView2, RecyclerView rvJobChips,
      TextView salaryTitle) {
    this.rootView = rootView;
    this.blurrImage = blurrImage;
    this.hb1 = hb1;
    this.header = header;
    this.image = image;
    this.imageCardView = imageCardView;
    this.ivJobCategoryRightArrow = ivJobCategoryRightArrow;
    this.jobCategory = jobCategory;
    this.jobCompanyName = jobCompanyName;
    this.jobExperienceIcon = jobExperienceIcon;
    this.jobExperienceTitle = jobExperienceTitle;
    this.jobFavourite = jobFavourite;
    this.jobLocationIcon = jobLocationIcon;
    this.jobLocationTitle = jobLocationTitle;
    this.jobQualificationIcon = jobQualificationIcon;
    this.jobQualificationTitle = jobQualificationTitle;
    this.jobTitleName = jobTitleName;
    this.jobTypeIcon = jobTypeIcon;
    this.jobTypeTitle = jobTypeTitle;
    this.jobsContentDivider = jobsContentDivider;
    this.rootView2 = rootView2;
    this.rvJobChips = rvJobChips;
    this.salaryTitle = salaryTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; callers with no parent must pass null together with false.
   */
  public static JobRecommendationV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the inflated root rather than the parent, so bind always
    // receives the layout's own root. Attachment happens only through addView below.
    View root = inflater.inflate(R.layout.item_view_job_recommendation_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JobRecommendationV2Binding bind(View rootView) {
    // Updated before each lookup so that the failure path can report which view was absent. For
    // example, if only blurrImage, hb1 and header are found, the message names the image id.
    int id;
    missingId: {
      id = R.id.blurrImage;
      ImageView blurrImage = ViewBindings.findChildViewById(rootView, id);
      if (blurrImage == null) {
        break missingId;
      }

      id = R.id.hb1;
      View hb1 = ViewBindings.findChildViewById(rootView, id);
      if (hb1 == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taken from another package's R class rather than the app's, so the layout's image view
      // must use that id for the lookup to match.
      id = com.facebook.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      CardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.ivJobCategoryRightArrow;
      ImageView ivJobCategoryRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivJobCategoryRightArrow == null) {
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

      id = R.id.jobTitleName;
      TextView jobTitleName = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleName == null) {
        break missingId;
      }

      id = R.id.jobTypeIcon;
      ImageView jobTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeIcon == null) {
        break missingId;
      }

      id = R.id.jobTypeTitle;
      TextView jobTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeTitle == null) {
        break missingId;
      }

      id = R.id.jobsContentDivider;
      View jobsContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobsContentDivider == null) {
        break missingId;
      }

      // A separate child lookup; its result is stored as rootView2 and never replaces the root
      // held in rootView.
      id = R.id.root_view;
      CardView rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.rvJobChips;
      RecyclerView rvJobChips = ViewBindings.findChildViewById(rootView, id);
      if (rvJobChips == null) {
        break missingId;
      }

      id = R.id.salaryTitle;
      TextView salaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (salaryTitle == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above either succeeded or left the
      // block.
      return new JobRecommendationV2Binding((LinearLayout) rootView, blurrImage, hb1, header, image,
          imageCardView, ivJobCategoryRightArrow, jobCategory, jobCompanyName, jobExperienceIcon,
          jobExperienceTitle, jobFavourite, jobLocationIcon, jobLocationTitle, jobQualificationIcon,
          jobQualificationTitle, jobTitleName, jobTypeIcon, jobTypeTitle, jobsContentDivider,
          rootView2, rvJobChips, salaryTitle);
    }
    // Resolves the id recorded before the failed lookup into its resource name. If the resources
    // do not know that id, getResourceName throws Resources.NotFoundException instead of the
    // message below being built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
