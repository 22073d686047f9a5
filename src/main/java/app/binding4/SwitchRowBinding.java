/*
 * Binds the switch_row layout. inflate builds it and bind resolves a RelativeLayout container, a
 * Switch and its label by id, throwing for the first one absent. Unlike the bindings that alias
 * their root, container is a child found by lookup rather than cast from rootView.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import so.LayoutIds;
import so.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * android.widget.Switch, the platform widget. A layout with a different switch class under the
   * toggle id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Switch toggle;

  @NonNull
  public final TextView label;

  private SwitchRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RelativeLayout container, @NonNull final Switch toggle,
      @NonNull final TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.toggle = toggle;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true with a null parent makes addView throw NullPointerException.
    final View root = inflater.inflate(LayoutIds.switch_row, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.container;
      final RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      final Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The label is found under switch_label. If container and toggle exist but this does not,
      // switch_label is the name reported.
      id = ViewIds.switch_label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new SwitchRowBinding((RelativeLayout) rootView, container, toggle, label);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
