/*
 * Binds a layout holding one RadioButton under a ConstraintLayout root. inflate creates and
 * optionally attaches the tree, and bind finds the button or throws a NullPointerException naming
 * its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

public final class RadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbGender;

  private RadioBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton rbGender) {
    this.rootView = rootView;
    this.rbGender = rbGender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching is done explicitly afterwards,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(Layouts.radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.rbGender;
      RadioButton rbGender = ViewBindings.findChildViewById(rootView, id);
      if (rbGender == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when the
      // button was found.
      return new RadioBinding((ConstraintLayout) rootView, rbGender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
