/*
 * Binds an email form that is already inflated and whose root is a ConstraintLayout. It gives
 * typed fields for the title, the text-input layout and the edit field inside that layout.
 * Instances come only from bind, which looks up each child in a fixed order and throws when any
 * child is absent, so every field of a returned binding is set.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailInputBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields instead
   * of looking this one up.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView titleText;

  private EmailInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextInputEditText emailField, @NonNull TextInputLayout emailLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.emailField = emailField;
    this.emailLayout = emailLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when every child is present.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.emailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.emailField;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      return new EmailInputBinding((ConstraintLayout) rootView, contentLayout, titleText,
          emailField, emailLayout);
    }
    // id still holds the value set just before the lookup that failed, so the message names that
    // view. For example, if the title is found but the edit field is not, the message names
    // ViewIds.emailField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
