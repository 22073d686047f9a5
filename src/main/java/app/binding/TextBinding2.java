/*
 * Binds a layout whose only view is a custom text view that is also its root. No child lookup
 * happens, so nothing can be reported missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalTextView;

import resources.Layouts;

public final class TextBinding2 implements ViewBinding {
  @NonNull
  private final LokalTextView rootView;

  /**
   * Same instance as rootView; both fields come from the one cast in bind.
   */
  @NonNull
  public final LokalTextView textView;

  private TextBinding2(@NonNull LokalTextView rootView, @NonNull LokalTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LokalTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBinding2 bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not this text view type.
    LokalTextView textView = (LokalTextView) rootView;

    return new TextBinding2((LokalTextView) rootView, textView);
  }
}
