/*
 * Binds the form_field layout: a LinearLayout root holding a text input, its TextInputLayout, a
 * CheckBox and a TextView label. inflate creates the views and bind resolves the four children by
 * id. bind returns a binding whose fields are all final, or throws if any child is absent. No
 * field here aliases the root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import so.LayoutIds;
import so.ViewIds;

public final class FormFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout field;

  @NonNull
  public final CheckBox indicator;

  @NonNull
  public final TextView label;

  private FormFieldBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextInputEditText edit, @NonNull final TextInputLayout field,
      @NonNull final CheckBox indicator, @NonNull final TextView label) {
    this.rootView = rootView;
    this.edit = edit;
    this.field = field;
    this.indicator = indicator;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true therefore needs a non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.form_field, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: edit, field, indicator, label. The first null ends the search,
      // so only one missing id is reported even when several are absent.
      id = ViewIds.edit;
      final TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = ViewIds.field;
      final TextInputLayout field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      // Field names differ from the resource ids here: indicator comes from check_indicator and
      // label from field_label.
      id = ViewIds.check_indicator;
      final CheckBox indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.field_label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all four children were found.
      return new FormFieldBinding((LinearLayout) rootView, edit, field, indicator, label);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
