/*
 * Gives typed access to an empty-state layout: a RelativeLayout root with two image views, a
 * header text and a button. bind checks each child by id in the order animated_pic,
 * empty_button_click, header, pic, and throws a NullPointerException naming the first one absent.
 * There is no inflate method, so the caller must have inflated the layout already.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class EmptyStateBinding2 implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView animatedPic;

  public final LokalButton emptyButtonClick;

  /**
   * Same instance as rootView; bind assigns it by casting the root.
   */
  public final RelativeLayout rootLayout;

  public final TextView header;

  public final ImageView pic;

  private EmptyStateBinding2(RelativeLayout rootView, ImageView animatedPic,
      LokalButton emptyButtonClick, RelativeLayout rootLayout,
      TextView header, ImageView pic) {
    this.rootView = rootView;
    this.animatedPic = animatedPic;
    this.emptyButtonClick = emptyButtonClick;
    this.rootLayout = rootLayout;
    this.header = header;
    this.pic = pic;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EmptyStateBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.animated_pic;
      ImageView animatedPic = ViewBindings.findChildViewById(rootView, id);
      if (animatedPic == null) {
        break missingId;
      }

      id = R.id.empty_button_click;
      LokalButton emptyButtonClick = ViewBindings.findChildViewById(rootView, id);
      if (emptyButtonClick == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after animated_pic and empty_button_click were found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      return new EmptyStateBinding2((RelativeLayout) rootView, animatedPic, emptyButtonClick,
          rootLayout, header, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
