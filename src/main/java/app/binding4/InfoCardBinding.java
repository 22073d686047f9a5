/*
 * Gives typed access to the title, divider, action text, icon and body text of an info card with a
 * ConstraintLayout root. inflate creates the card from its layout resource, optionally adds it to
 * a parent, and then delegates to bind. bind is also the entry point for views inflated elsewhere.
 * It finds the five children in a fixed order, builds the binding only when all five are present,
 * and otherwise throws with the resource name of the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalTextView actionText;

  @NonNull
  public final LokalTextView bodyText;

  /**
   * Declared as a plain View, so a view of any class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Looked up with ViewIds.imageLeft, an id whose name differs from this field's name.
   */
  @NonNull
  public final LokalImageView infoIcon;

  @NonNull
  public final TextView titleText;

  private InfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull View dividerView, @NonNull LokalTextView actionText,
      @NonNull LokalImageView infoIcon, @NonNull LokalTextView bodyText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.actionText = actionText;
    this.infoIcon = infoIcon;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the card takes its layout params from the parent without being
    // attached to it. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.infoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      LokalTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.imageLeft;
      LokalImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      LokalTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new InfoCardBinding((ConstraintLayout) rootView, titleText, dividerView, actionText,
          infoIcon, bodyText);
    }
    // Lookup order decides which view is reported. If both the title and the body are absent, id
    // still holds ViewIds.cardTitle when the block is left, so the message names the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
