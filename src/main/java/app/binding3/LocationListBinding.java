/*
 * Binds a location list screen from a view that is already inflated: bind looks up twelve children
 * under a ConstraintLayout root in a fixed order and hands them, with the root, to the private
 * constructor. No inflate method is declared, so a caller has to inflate the layout itself and
 * then call bind. The first child id that is not found stops the lookups and becomes a
 * NullPointerException naming that id's resource.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalImageView;

public final class LocationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not the root: it is the child found under R.id.constraint, so it is a different view
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A constraint Group helper; setting its visibility sets it on the views that the Group
   * references in the layout.
   */
  @NonNull
  public final Group locationRetryGroup;

  @NonNull
  public final LokalImageView trustMarker;

  @NonNull
  public final TextView locationFailedSubtitle;

  @NonNull
  public final TextView locationFailedTitle;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final ProgressBar locationProgress;

  @NonNull
  public final MaterialButton locationRetry;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView scrollButton;

  @NonNull
  public final TextView title;

  /**
   * Filled from the view with id tvSubHeader. Several field names differ from their ids, for
   * example trustMarker comes from ivTrustMarker and locationFailedSubtitle from
   * locationFailedSubTitle.
   */
  @NonNull
  public final TextView subtitle;

  private LocationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull Group locationRetryGroup,
      @NonNull LokalImageView trustMarker, @NonNull TextView locationFailedSubtitle,
      @NonNull TextView locationFailedTitle, @NonNull RecyclerView locationList,
      @NonNull ProgressBar locationProgress, @NonNull MaterialButton locationRetry,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView scrollButton,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.locationRetryGroup = locationRetryGroup;
    this.trustMarker = trustMarker;
    this.locationFailedSubtitle = locationFailedSubtitle;
    this.locationFailedTitle = locationFailedTitle;
    this.locationList = locationList;
    this.locationProgress = locationProgress;
    this.locationRetry = locationRetry;
    this.nestedScrollView = nestedScrollView;
    this.scrollButton = scrollButton;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The lookups run in the constructor's argument order, so the id assigned last before a miss
      // is the one that gets reported.
      id = R.id.constraint;
      ConstraintLayout constraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.groupLocationRetry;
      Group groupLocationRetry = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLocationRetry == null) {
        break missingId;
      }

      id = R.id.ivTrustMarker;
      LokalImageView ivTrustMarker = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTrustMarker == null) {
        break missingId;
      }

      id = R.id.locationFailedSubTitle;
      TextView locationFailedSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationFailedSubTitle == null) {
        break missingId;
      }

      id = R.id.locationFailedTitle;
      TextView locationFailedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationFailedTitle == null) {
        break missingId;
      }

      id = R.id.locationList;
      RecyclerView locationList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.locationProgress;
      ProgressBar locationProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (locationProgress == null) {
        break missingId;
      }

      id = R.id.locationRetry;
      MaterialButton locationRetry = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (locationRetry == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.scrollButton;
      ImageView scrollButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own, so the layout's
      // title view must carry that exact resource id for the lookup to find it.
      id = com.facebook.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      // rootView is cast here only after all twelve lookups have succeeded, so a root that is not
      // a ConstraintLayout fails at this point with ClassCastException.
      return new LocationListBinding((ConstraintLayout) rootView, constraint, groupLocationRetry,
          ivTrustMarker, locationFailedSubTitle, locationFailedTitle, locationList, locationProgress,
          locationRetry, nestedScrollView, scrollButton, title, tvSubHeader);
    }
    // For a layout that lacks only scrollButton, nine lookups succeed, id holds R.id.scrollButton,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
