/*
 * Binds a ConstraintLayout-rooted layout holding a button, a linear progress indicator and three
 * text views to typed fields. inflate inflates LayoutIds.buttonProgress and passes the root to
 * bind. bind searches for the five children by ID in declaration order and throws an exception
 * that names the first absent one. A returned instance therefore always has all five fields set.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import lokal.libraries.design.views.LokalMaterialButton;
import resources.LayoutIds;
import resources.ViewIds;

public final class ButtonProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LokalMaterialButton button;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Private: only bind constructs an instance, and only after each view has been found.
   */
  private ButtonProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton button, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = rootView;
    this.button = button;
    this.progressIndicator = progressIndicator;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the ID that just failed, and the code after the block turns it
    // into a readable name. With button and progressIndicator present but firstText missing, the
    // message names ViewIds.firstText.
    missingId: {
      id = ViewIds.button;
      LokalMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new ButtonProgressBinding((ConstraintLayout) rootView, button, progressIndicator,
          firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams while attachToRoot stays false, and the view is attached
    // only when asked. In that case parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.buttonProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
