/*
 * Wraps the LayoutIds.chip layout, whose root view is itself a Chip, as a view binding with no
 * child views to find; inflate builds the view and bind only null-checks and casts it.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import resources.LayoutIds;

public final class ChipBinding3 implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipBinding3(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipBinding3 bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root out of the binding. A
    // non-null root that is not a Chip throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChipBinding3((Chip) rootView);
  }
}
