/*
 * Binds a RelativeLayout that contains a Material text input layout and its edit text. bind()
 * treats the root itself as contentLayout and looks up only the two inner views by id. If either
 * is absent it throws with that view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Ids;

/**
 * @noinspection ALL
 */
public final class InputBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  private InputBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the exception below names the view that was missing.
    int id;
    missingId: {
      // contentLayout is the root cast to RelativeLayout rather than a looked-up child, so it and
      // getRoot() are the same object. A root of another type fails here with ClassCastException
      // before any lookup runs.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = Ids.inputEditText;
      TextInputEditText editText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = Ids.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new InputBinding((RelativeLayout) rootView, contentLayout, editText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
