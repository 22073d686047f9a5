/*
 * Wraps a layout whose root is itself the text view, with no children to bind. inflate() creates
 * Layouts.text detached, adds it to the parent when asked, and returns bind(root), which rejects a
 * null root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import lokal.libraries.design.views.LokalTextView;
import res.Layouts;

/**
 * @noinspection ALL
 */
public final class TextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LokalTextView rootView;

  private TextBinding(@NonNull LokalTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LokalTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java, so without it the
    // binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextBinding((LokalTextView) rootView);
  }


  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
