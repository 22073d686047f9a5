/*
 * Binds the activity_image_edit layout, rooted at a ConstraintLayout, to public view fields for
 * the crop view, app bar, toolbar, image list, rotate and save texts and related controls. An
 * instance comes either from inflate, which inflates the layout and passes its root to bind, or
 * from bind called directly on an existing tree. bind resolves each field by id and stops at the
 * first one that is absent, reporting its resource name in a NullPointerException. The root itself
 * is stored twice, as rootView and as rootLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import get.lokal.localjobs.R;

import lokal.libraries.common.utils.image_crop.CropImageView;
import lokal.libraries.design.views.LokalButton;

public final class ActivityImageEditBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appbar;

  public final ImageView back;

  public final LokalButton buttonActionDone;

  public final CropImageView cropImageView;

  public final RelativeLayout cropViewContainer;

  /**
   * Typed as a plain View, so callers must cast it themselves to reach anything more specific.
   */
  public final View ftueView;

  public final ImageView iconCrop;

  public final ConstraintLayout rootLayout;

  public final RecyclerView rvImagesList;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvRotateLeft;

  public final TextView tvRotateRight;

  public final TextView tvSaveImage;

  private ActivityImageEditBinding(ConstraintLayout rootView,
      AppBarLayout appbar, ImageView back, LokalButton buttonActionDone,
      CropImageView cropImageView, RelativeLayout cropViewContainer,
      View ftueView, ImageView iconCrop,
      ConstraintLayout rootLayout, RecyclerView rvImagesList,
      TextView title, Toolbar toolbar, TextView tvRotateLeft,
      TextView tvRotateRight, TextView tvSaveImage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.buttonActionDone = buttonActionDone;
    this.cropImageView = cropImageView;
    this.cropViewContainer = cropViewContainer;
    this.ftueView = ftueView;
    this.iconCrop = iconCrop;
    this.rootLayout = rootLayout;
    this.rvImagesList = rvImagesList;
    this.title = title;
    this.toolbar = toolbar;
    this.tvRotateLeft = tvRotateLeft;
    this.tvRotateRight = tvRotateRight;
    this.tvSaveImage = tvSaveImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityImageEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only serves to compute layout params for the inflated root. Whether the root is
   * added to the parent depends on attachToParent alone, through addView, which needs a non-null
   * parent.
   */
  public static ActivityImageEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImageEditBinding bind(View rootView) {
    // Holds the id of the lookup in progress; after a break it names the absent view, which the
    // code after the block reports.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_action_done;
      LokalButton buttonActionDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionDone == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.crop_view_container;
      RelativeLayout cropViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropViewContainer == null) {
        break missingId;
      }

      // ftue_view is required like every other id here: a layout without it makes bind throw
      // rather than leaving ftueView null.
      id = R.id.ftue_view;
      View ftueView = ViewBindings.findChildViewById(rootView, id);
      if (ftueView == null) {
        break missingId;
      }

      id = R.id.icon_crop;
      ImageView iconCrop = ViewBindings.findChildViewById(rootView, id);
      if (iconCrop == null) {
        break missingId;
      }

      // Obtained by a cast, not by id, so it can never be reported missing; a root of another type
      // fails with ClassCastException instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_images_list;
      RecyclerView rvImagesList = ViewBindings.findChildViewById(rootView, id);
      if (rvImagesList == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's, so the layout's title
      // view must carry that id for the lookup to match.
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

      id = R.id.tv_rotate_left;
      TextView tvRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateLeft == null) {
        break missingId;
      }

      id = R.id.tv_rotate_right;
      TextView tvRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateRight == null) {
        break missingId;
      }

      id = R.id.tv_save_image;
      TextView tvSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImage == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same object already stored as rootLayout.
      return new ActivityImageEditBinding((ConstraintLayout) rootView, appbar, back,
          buttonActionDone, cropImageView, cropViewContainer, ftueView, iconCrop, rootLayout,
          rvImagesList, title, toolbar, tvRotateLeft, tvRotateRight, tvSaveImage);
    }
    // Converts the id left over from the failed lookup into its full resource name, so the
    // exception names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
