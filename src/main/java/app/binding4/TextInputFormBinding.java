/*
 * Binds the LayoutIds.text_input_form layout, a LinearLayout root holding a text input inside its
 * layout, a hint text and a chip group. inflate creates the tree and passes it to bind. bind
 * resolves the children in a fixed order and throws on the first missing id. The root is also
 * exposed as inputContainer.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.LayoutIds;
import resources.ViewIds;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ChipGroup chips;

  private TextInputFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText input, @NonNull LinearLayout inputContainer,
      @NonNull TextView hint, @NonNull TextInputLayout inputLayout, @NonNull ChipGroup chips) {
    this.rootView = rootView;
    this.input = input;
    this.inputContainer = inputContainer;
    this.hint = hint;
    this.inputLayout = inputLayout;
    this.chips = chips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is input, hint, input layout, chips. If the first three are found but the chip group
    // is not, id is ViewIds.form_chips when the block breaks.
    missingId: {
      id = ViewIds.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // inputContainer is the root cast to LinearLayout, taken before the remaining lookups. A
      // root of another type throws ClassCastException here, even when a later child is also
      // missing.
      LinearLayout inputContainer = (LinearLayout) rootView;

      // The same ViewIds.hint constant that ChipGroupSectionBinding uses for its subtitle; here it
      // fills the hint field.
      id = ViewIds.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.form_chips;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      return new TextInputFormBinding((LinearLayout) rootView, input, inputContainer, hint,
          inputLayout, chips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
