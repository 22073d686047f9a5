/*
 * Binds an already inflated RelativeLayout root that holds a Material TextInputLayout and a
 * TextInputEditText, found by the ids user_input_TIL and user_input_TIET. bind casts the root
 * first, then checks the edit text before its layout, and throws NullPointerException with the
 * resource name of the first missing id.
 */
package app.binding3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import get.lokal.localjobs.R;

public final class UserInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextInputEditText userInput;

  @NonNull
  public final TextInputLayout userInputLayout;

  private UserInputBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
      @NonNull TextInputEditText userInput, @NonNull TextInputLayout userInputLayout) {
    this.root = root;
    this.container = container;
    this.userInput = userInput;
    this.userInputLayout = userInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    RelativeLayout container = (RelativeLayout) rootView;
    // container was taken from the root before any lookup, so a root of the wrong type throws
    // ClassCastException before any id is checked. container and getRoot are the same object.
    int id;
    missingId: {
      id = R.id.user_input_TIET;
      TextInputEditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      id = R.id.user_input_TIL;
      TextInputLayout userInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInputLayout == null) {
        break missingId;
      }

      return new UserInputBinding((RelativeLayout) rootView, container, userInput,
          userInputLayout);
    }
    // Example: if user_input_TIET is found but user_input_TIL is not, the message names
    // user_input_TIL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
