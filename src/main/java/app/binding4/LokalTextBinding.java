/*
 * Binding for a layout that is a single custom text view with no children of interest. inflate and
 * bind only check the root and cast it; the binding holds nothing but that root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;

public final class LokalTextBinding implements ViewBinding {
  @NonNull
  private final LokalTextView rootView;

  private LokalTextBinding(@NonNull LokalTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LokalTextView getRoot() {
    return rootView;
  }

  /**
   * Inflates against the required parent without attaching, then adds the view only if
   * attachToParent is true.
   */
  @NonNull
  public static LokalTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.lokal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LokalTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and yield a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException here.
    return new LokalTextBinding((LokalTextView) rootView);
  }
}
