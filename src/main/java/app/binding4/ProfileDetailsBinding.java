/*
 * Binds the profile card layout by resolving eleven child views in the constructor, each through
 * find, which throws on the first id it cannot find. The fields carry no annotation but are never
 * null, because find either returns a found view or throws.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;
import lokal.libraries.design.views.LokalTextView;

/**
 * Binds the banner include of the collapsing header: the profile card that is filled and captured
 * when the profile is shared (profile.screenshot.ProfileScreenshot).
 */
public final class ProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ImageView screenshotProfilePic;
  public final TextView screenshotNamePlaceholder;
  public final TextView profileDetailsTv;
  public final LokalTextView screenshotQualificationPlaceholder;
  public final LokalTextView screenshotCoursePlaceholder;
  public final LokalTextView screenshotJobTypePlaceholder;
  public final LokalTextView screenshotExperiencePlaceholder;
  public final LokalTextView screenshotLocationPlaceholder;
  public final LokalTextView screenshotCurrentSalaryPlaceholder;
  public final TextView skillsLabel;
  public final LinearLayout detailsView;

  private ProfileDetailsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Lookups run in field order, so if several ids are missing the exception names the first of
    // them in this list.
    this.screenshotProfilePic = find(rootView, R.id.screenshotProfilePic);
    this.screenshotNamePlaceholder = find(rootView, R.id.screenshotNamePlaceholder);
    this.profileDetailsTv = find(rootView, R.id.profileDetailsTv);
    this.screenshotQualificationPlaceholder = find(rootView, R.id.screenshotQualificationPlaceholder);
    this.screenshotCoursePlaceholder = find(rootView, R.id.screenshotCoursePlaceholder);
    this.screenshotJobTypePlaceholder = find(rootView, R.id.screenshotJobTypePlaceholder);
    this.screenshotExperiencePlaceholder = find(rootView, R.id.screenshotExperiencePlaceholder);
    this.screenshotLocationPlaceholder = find(rootView, R.id.screenshotLocationPlaceholder);
    this.screenshotCurrentSalaryPlaceholder = find(rootView, R.id.screenshotCurrentSalaryPlaceholder);
    this.skillsLabel = find(rootView, R.id.skillsLabel);
    this.detailsView = find(rootView, R.id.detailsView);
  }

  /**
   * T is inferred from the field being assigned, so a view of the wrong class fails with
   * ClassCastException at that assignment in the constructor rather than inside this method.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:id/name form for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    // Makes a null root fail with a NullPointerException whose message is just rootView, before
    // any lookup runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ProfileDetailsBinding(rootView);
  }
}
