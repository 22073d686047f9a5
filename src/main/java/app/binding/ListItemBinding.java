/*
 * Binds a FrameLayout list item holding an image, a button, a content LinearLayout, a title and an
 * icon; the root itself is also exposed as container. bind() resolves the five children by id in
 * field order and builds the binding only after all of them are found. The first lookup that
 * returns null ends the labeled block, and the exception reports that view's resource name. This
 * class has no inflate method, so the item must come from a layout inflated elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.libraries.design.views.LokalButton;
import res.Ids;

/**
 * @noinspection ALL
 */
public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LokalButton button;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  private ListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull LokalButton button, @NonNull FrameLayout container,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.container = container;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path reports the id that actually failed, not the
    // first one.
    int id;
    missingId: {
      id = Ids.itemImage;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.itemButton;
      LokalButton button = (LokalButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // container is only the root cast to FrameLayout, so it always equals getRoot() and cannot
      // cause an early exit.
      FrameLayout container = (FrameLayout) rootView;

      id = Ids.itemContent;
      // A view found under the right id but of another class throws ClassCastException here, not
      // the NullPointerException below.
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.itemTitle;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.itemIcon;
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ListItemBinding((FrameLayout) rootView, imageView, button, container, contentLayout, titleView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
