/*
 * Holds typed references to the views of the activity_gallery layout, whose root is a
 * RelativeLayout. Callers get an instance in one of two ways: through either inflate overload,
 * both of which end in bind, or by handing an already inflated tree straight to bind. bind looks
 * up each child by id in a fixed order and builds the object only when every one is present.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The fields are
 * final, so one instance stays tied to one view tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class ActivityGalleryBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; rootLayout refers to the same object.
   */
  private final RelativeLayout rootView;

  public final ImageView actionBack;

  public final LokalButton buttonActionDone;

  public final MaterialButton cameraButton;

  public final CoordinatorLayout cameraButtonContainer;

  public final RelativeLayout containerGalleryAction;

  public final RecyclerView galleryRV;

  public final AppBarLayout galleryToolbar;

  public final TextView itemCountTV;

  public final ProgressBar loadPB;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is always the same instance
   * as rootView.
   */
  public final RelativeLayout rootLayout;

  public final Toolbar toolbar;

  private ActivityGalleryBinding(RelativeLayout rootView,
      ImageView actionBack, LokalButton buttonActionDone,
      MaterialButton cameraButton,
      CoordinatorLayout cameraButtonContainer,
      RelativeLayout containerGalleryAction, RecyclerView galleryRV,
      AppBarLayout galleryToolbar, TextView itemCountTV,
      ProgressBar loadPB, RelativeLayout rootLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.buttonActionDone = buttonActionDone;
    this.cameraButton = cameraButton;
    this.cameraButtonContainer = cameraButtonContainer;
    this.containerGalleryAction = containerGalleryAction;
    this.galleryRV = galleryRV;
    this.galleryToolbar = galleryToolbar;
    this.itemCountTV = itemCountTV;
    this.loadPB = loadPB;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGalleryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, while the
    // parent still supplies layout params. Attaching happens only through addView below, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGalleryBinding bind(View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id that was not found.
    // If action_back exists but button_action_done does not, the message names button_action_done.
    int id;
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.button_action_done;
      LokalButton buttonActionDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionDone == null) {
        break missingId;
      }

      id = R.id.camera_button;
      MaterialButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_button_container;
      CoordinatorLayout cameraButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtonContainer == null) {
        break missingId;
      }

      id = R.id.container_gallery_action;
      RelativeLayout containerGalleryAction = ViewBindings.findChildViewById(rootView, id);
      if (containerGalleryAction == null) {
        break missingId;
      }

      id = R.id.galleryRV;
      RecyclerView galleryRV = ViewBindings.findChildViewById(rootView, id);
      if (galleryRV == null) {
        break missingId;
      }

      id = R.id.gallery_toolbar;
      AppBarLayout galleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (galleryToolbar == null) {
        break missingId;
      }

      id = R.id.itemCount_TV;
      TextView itemCountTV = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTV == null) {
        break missingId;
      }

      id = R.id.load_PB;
      ProgressBar loadPB = ViewBindings.findChildViewById(rootView, id);
      if (loadPB == null) {
        break missingId;
      }

      // A cast rather than a lookup; it throws ClassCastException if the view passed in is not a
      // RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((RelativeLayout) rootView, actionBack, buttonActionDone,
          cameraButton, cameraButtonContainer, containerGalleryAction, galleryRV, galleryToolbar,
          itemCountTV, loadPB, rootLayout, toolbar);
    }
    // Reached only by a break out of the labeled block; it turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
