/*
 * Wraps the checked_text layout, whose root is a single AppCompatCheckedTextView exposed both by
 * getRoot and as title. inflate creates it and bind casts it, with no child lookups.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import so.LayoutIds;

public final class CheckedTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView title;

  private CheckedTextBinding(@NonNull final AppCompatCheckedTextView rootView,
      @NonNull final AppCompatCheckedTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching later gives the root the parent's layout params. attachToRoot
    // true with a null parent throws from addView.
    final View root = inflater.inflate(LayoutIds.checked_text, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedTextBinding bind(@NonNull final View rootView) {
    // Rejects null explicitly, because the cast below would let null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final AppCompatCheckedTextView title = (AppCompatCheckedTextView) rootView;
    return new CheckedTextBinding((AppCompatCheckedTextView) rootView, title);
  }
}
