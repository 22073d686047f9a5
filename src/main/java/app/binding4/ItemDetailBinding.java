/*
 * Turns an already inflated ConstraintLayout into an object whose public final fields point at
 * fourteen of its descendant views. The root is exposed a second time as constraintLayout. bind is
 * the only entry point: it finds each view by id in a fixed order and throws on the first one that
 * is absent. Otherwise it hands everything to the private constructor. No inflate method exists
 * here, so callers inflate the layout themselves first.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class ItemDetailBinding implements ViewBinding {
  /**
   * Same object as the constraintLayout field; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  public final ImageView actionIcon;

  public final TextView actionText;

  public final LinearLayout bottom;

  public final TextView buttonpayment;

  public final ConstraintLayout constraintLayout;

  public final ConstraintLayout constraintLayoutPrice;

  public final TextView currententry;

  public final Group group;

  /**
   * Declared as a TextView, and findChildViewById returns whatever type the assignment asks for. A
   * view of another type under this id therefore fails with ClassCastException at its assignment
   * in bind.
   */
  public final TextView guideline2;

  public final ImageView headerIcon;

  public final ConstraintLayout headerLayout;

  public final TextView heading;

  public final LinearLayout llHeader;

  public final ImageView priceIcon;

  public final LinearLayout primaryAction;

  private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull TextView actionText, @NonNull LinearLayout bottom, @NonNull TextView buttonpayment,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayoutPrice, @NonNull TextView currententry,
      @NonNull Group group, @NonNull TextView guideline2, @NonNull ImageView headerIcon,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView heading,
      @NonNull LinearLayout llHeader, @NonNull ImageView priceIcon,
      @NonNull LinearLayout primaryAction) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.bottom = bottom;
    this.buttonpayment = buttonpayment;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutPrice = constraintLayoutPrice;
    this.currententry = currententry;
    this.group = group;
    this.guideline2 = guideline2;
    this.headerIcon = headerIcon;
    this.headerLayout = headerLayout;
    this.heading = heading;
    this.llHeader = llHeader;
    this.priceIcon = priceIcon;
    this.primaryAction = primaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the failed id, and the code
    // after the block turns it into the exception message. Example: if header_icon is missing, the
    // first three lookups succeed, id is ViewIds.header_icon, and the message ends with that id's
    // resource name.
    missingId: {
      id = ViewIds.primary_action;
      LinearLayout primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = ViewIds.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ViewIds.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ViewIds.buttonpayment;
      TextView buttonpayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonpayment == null) {
        break missingId;
      }

      id = ViewIds.currententry;
      TextView currententry = ViewBindings.findChildViewById(rootView, id);
      if (currententry == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.guideline2;
      TextView guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ViewIds.constraint_layout_price;
      ConstraintLayout constraintLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPrice == null) {
        break missingId;
      }

      id = ViewIds.price_icon;
      ImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = ViewIds.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = ViewIds.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      // The root doubles as the constraintLayout field. The cast runs after twelve successful
      // lookups, and a root that is not a ConstraintLayout throws ClassCastException here rather
      // than the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // This second cast of rootView is to the same type as the one above, so it cannot fail once
      // that one has passed.
      return new ItemDetailBinding((ConstraintLayout) rootView, actionIcon, actionText, bottom,
          buttonpayment, constraintLayout, constraintLayoutPrice, currententry, group, guideline2,
          headerIcon, headerLayout, heading, llHeader, priceIcon, primaryAction);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, which
    // would surface instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
