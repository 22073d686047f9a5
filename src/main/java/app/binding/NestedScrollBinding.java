/*
 * Binds a layout whose root is a NestedScrollView. inflate builds the tree and optionally attaches
 * it, then bind resolves ten required descendants and reuses the root as the main field. The
 * descendants include a ConstraintLayout Barrier, banner and footer containers, a button, a
 * toolbar image and several text views. The first missing ID stops binding and is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

public final class NestedScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A Barrier is a ConstraintLayout helper view that draws nothing, but it is still found by ID
   * like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final TextView bannertext;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button contactUsBtn;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * bind sets this from the cast root, so main and getRoot() are the same instance.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final TextView suptext;

  @NonNull
  public final ImageView toolBarImg;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final RelativeLayout webBottomLayout;

  private NestedScrollBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull RelativeLayout bannerLayout, @NonNull TextView bannertext,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button contactUsBtn,
      @NonNull LinearLayout footerLayout, @NonNull NestedScrollView main,
      @NonNull TextView suptext, @NonNull ImageView toolBarImg, @NonNull TextView toolbarText,
      @NonNull RelativeLayout webBottomLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bannerLayout = bannerLayout;
    this.bannertext = bannertext;
    this.constraintLayout = constraintLayout;
    this.contactUsBtn = contactUsBtn;
    this.footerLayout = footerLayout;
    this.main = main;
    this.suptext = suptext;
    this.toolBarImg = toolBarImg;
    this.toolbarText = toolbarText;
    this.webBottomLayout = webBottomLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is left unattached, and parent is used only for layout params when it is present.
    // Attaching happens right after, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(Layouts.nestedScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup; a break leaves it on the view that was missing.
    int id;
    missingId: {
      id = Ids.barrier;
      // Lookup order decides which ID is reported when more than one is absent, starting with
      // barrier and ending with webBottomLayout.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = Ids.bannerLayout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = Ids.bannertext;
      TextView bannertext = ViewBindings.findChildViewById(rootView, id);
      if (bannertext == null) {
        break missingId;
      }

      id = Ids.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = Ids.contactUsBtn;
      Button contactUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactUsBtn == null) {
        break missingId;
      }

      id = Ids.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is cast instead. The cast
      // throws ClassCastException if the root is not a NestedScrollView, before the later lookups
      // run.
      NestedScrollView main = (NestedScrollView) rootView;

      id = Ids.suptext;
      TextView suptext = ViewBindings.findChildViewById(rootView, id);
      if (suptext == null) {
        break missingId;
      }

      id = Ids.toolBarImg;
      ImageView toolBarImg = ViewBindings.findChildViewById(rootView, id);
      if (toolBarImg == null) {
        break missingId;
      }

      id = Ids.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = Ids.webBottomLayout;
      RelativeLayout webBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (webBottomLayout == null) {
        break missingId;
      }

      // rootView and main are passed as the same object. The argument order must follow the
      // constructor's parameters. bannerLayout and webBottomLayout share a type, as do the three
      // TextViews, so a swap still compiles.
      return new NestedScrollBinding((NestedScrollView) rootView, barrier, bannerLayout,
          bannertext, constraintLayout, contactUsBtn, footerLayout, main, suptext, toolBarImg, toolbarText, webBottomLayout);
    }
    // getResourceName converts the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
