/*
 * Binds an input field layout rooted at a RelativeLayout: a Material TextInputLayout and its
 * TextInputEditText, plus start and end RelativeLayout containers and icons. Only bind is offered,
 * so callers pass a view already inflated elsewhere. bind finds the six children in order, throws
 * an NPE naming the first absent id, and reuses the root itself as contentContainer.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.Ids;

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final RelativeLayout endContainer;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final RelativeLayout startContainer;

  private InputFieldBinding(@NonNull RelativeLayout rootView, @NonNull ImageView endIcon,
      @NonNull RelativeLayout endContainer, @NonNull RelativeLayout contentContainer,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull ImageView startIcon, @NonNull RelativeLayout startContainer) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.endContainer = endContainer;
    this.contentContainer = contentContainer;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.startIcon = startIcon;
    this.startContainer = startContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view inflated by other code; a root that is not a RelativeLayout throws
   * ClassCastException at the contentContainer cast, after the first four lookups.
   */
  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = Ids.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = Ids.endContainer;
      RelativeLayout endContainer = ViewBindings.findChildViewById(rootView, id);
      if (endContainer == null) {
        break missingId;
      }

      id = Ids.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = Ids.startContainer;
      RelativeLayout startContainer = ViewBindings.findChildViewById(rootView, id);
      if (startContainer == null) {
        break missingId;
      }

      // No id lookup here: the root is reused, so id keeps its previous value and only the later
      // lookups can change it.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      // The edit text is searched independently of inputLayout, so it only has to be somewhere
      // under the root, including inside the TextInputLayout.
      id = Ids.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = Ids.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new InputFieldBinding((RelativeLayout) rootView, endIcon, endContainer,
          contentContainer, inputEditText, inputLayout, startIcon, startContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
