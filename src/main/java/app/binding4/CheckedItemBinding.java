/*
 * Binds the checked_item layout: a ConstraintLayout root plus one CheckedTextView looked up by id.
 * inflate builds the tree with parent used only for layout params, attaches it when asked, and
 * calls bind. bind throws when checked_tv is absent and otherwise returns the binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class CheckedItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckedTextView checkedTv;

  public final ConstraintLayout container;

  private CheckedItemBinding(ConstraintLayout rootView,
      CheckedTextView checkedTv, ConstraintLayout container) {
    this.rootView = rootView;
    this.checkedTv = checkedTv;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckedItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.checked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckedItemBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.checked_tv;
      CheckedTextView checkedTv = ViewBindings.findChildViewById(rootView, id);
      if (checkedTv == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it has no missing-id check.
      // container and getRoot return the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CheckedItemBinding((ConstraintLayout) rootView, checkedTv, container);
    }
    // Only checked_tv can lead here, because it is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
