/*
 * Holds typed references to the views of the action_buttons_2 layout. inflate builds that
 * hierarchy and hands its root to bind, which looks up each required child by id. bind then either
 * returns a binding over those children or throws, naming the first child that is absent. Every
 * field is final and set once, so callers just read the public fields after either factory
 * returns. The root LinearLayout is exposed twice, through getRoot and as bar.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import so.LayoutIds;
import so.ViewIds;

public final class ActionButtonsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ImageView forwardImg;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument it passes
   * in.
   */
  private ActionButtonsBinding2(@NonNull final LinearLayout rootView,
      @NonNull final ImageView backImg, @NonNull final LinearLayout bar,
      @NonNull final ImageView forwardImg, @NonNull final MaterialButton negativeButton,
      @NonNull final MaterialButton positiveButton) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bar = bar;
    this.forwardImg = forwardImg;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent while inflating with attachToRoot false gives the root layout params from
    // parent; the view is then attached by hand. Because of that step, attachToRoot true needs a
    // non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.action_buttons_2, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding2 bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.back_img;
      final ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      // bar is rootView itself, taken by cast rather than by lookup. A root that is not a
      // LinearLayout throws ClassCastException here, after back_img has already been found.
      final LinearLayout bar = (LinearLayout) rootView;

      id = ViewIds.forward_img;
      final ImageView forwardImg = ViewBindings.findChildViewById(rootView, id);
      if (forwardImg == null) {
        break missingId;
      }

      id = ViewIds.negative_button;
      final MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.positive_button;
      final MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new ActionButtonsBinding2((LinearLayout) rootView, backImg, bar, forwardImg, negativeButton, positiveButton);
    }
    // Reached only through a break, so id still holds the last id assigned. For example, if
    // back_img is present but forward_img is not, id equals ViewIds.forward_img here and the
    // message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
