/*
 * Wraps an already inflated nudge view, rooted at a RelativeLayout, and exposes its image, right
 * icon, card container and text as typed fields. There is no inflate here, so callers supply the
 * view to bind. bind checks four ids in order and throws a NullPointerException naming the first
 * missing one.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class NudgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView nudgeImage;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final CardView nudgeContainer;

  /**
   * Holds the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout nudgeLayout;

  @NonNull
  public final TextView nudgeText;

  private NudgeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView nudgeImage,
      @NonNull ImageView rightIcon, @NonNull CardView nudgeContainer,
      @NonNull RelativeLayout nudgeLayout, @NonNull TextView nudgeText) {
    this.rootView = rootView;
    this.nudgeImage = nudgeImage;
    this.rightIcon = rightIcon;
    this.nudgeContainer = nudgeContainer;
    this.nudgeLayout = nudgeLayout;
    this.nudgeText = nudgeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NudgeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivNudgeImage;
      ImageView nudgeImage = ViewBindings.findChildViewById(rootView, id);
      if (nudgeImage == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.nudge_container;
      CardView nudgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nudgeContainer == null) {
        break missingId;
      }

      // The cast comes after the first three lookups, so a root that is not a RelativeLayout
      // surfaces as ClassCastException only when the nudge image, right icon and container have
      // all been found.
      RelativeLayout nudgeLayout = (RelativeLayout) rootView;

      id = R.id.tvNudgeText;
      TextView nudgeText = ViewBindings.findChildViewById(rootView, id);
      if (nudgeText == null) {
        break missingId;
      }

      return new NudgeBinding((RelativeLayout) rootView, nudgeImage, rightIcon, nudgeContainer,
          nudgeLayout, nudgeText);
    }
    // getResourceName maps the failing integer id to its package:type/entry name, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
