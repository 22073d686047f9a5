/*
 * Holds typed references to the views of a layout whose root is a LinearLayout: a web view, a view
 * stub, an image, a relative layout and an included chip group that has its own binding. Only bind
 * is offered, so callers must pass a view tree that is already inflated. bind fills every field
 * once, and the instance never changes afterwards.
 */
package app.binding3;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ChipGroupBinding;

import get.lokal.localjobs.R;

public final class ActionWebViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewStub actionButtonsStub;

  public final RelativeLayout actionContainer;

  public final ImageView brandContainer;

  /**
   * Wraps the included chip group view, bound from it during bind rather than held as a raw view.
   */
  public final ChipGroupBinding chipviewGroup;

  public final LinearLayout container;

  public final WebView webView;

  private ActionWebViewBinding(LinearLayout rootView, ViewStub actionButtonsStub,
      RelativeLayout actionContainer, ImageView brandContainer, ChipGroupBinding chipviewGroup,
      LinearLayout container, WebView webView) {
    this.rootView = rootView;
    this.actionButtonsStub = actionButtonsStub;
    this.actionContainer = actionContainer;
    this.brandContainer = brandContainer;
    this.chipviewGroup = chipviewGroup;
    this.container = container;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionWebViewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view. For example, if the action container is missing, the stub has already been found and
    // id holds the container's constant when the block is left.
    missingId: {
      id = R.id.action_buttons_stub;
      ViewStub actionButtonsStub = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsStub == null) {
        break missingId;
      }

      // This id constant comes from another package's R class; the lookup and failure path are the
      // same as for the others.
      id = com.facebook.R.id.action_container;
      RelativeLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.brand_container;
      ImageView brandContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandContainer == null) {
        break missingId;
      }

      id = R.id.chipview_group_container;
      View chipviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipviewGroup == null) {
        break missingId;
      }
      ChipGroupBinding binding_chipviewGroup = ChipGroupBinding.bind(chipviewGroup);

      // The root itself is cast rather than searched for, so container and getRoot return the same
      // object; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActionWebViewBinding((LinearLayout) rootView, actionButtonsStub, actionContainer,
          brandContainer, binding_chipviewGroup, container, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
