/*
 * Binds the radio_row layout, a RelativeLayout root with one RadioButton found by id. inflate
 * creates the tree, attaches it on request and defers to bind, which throws if radioButton is
 * absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class RadioRowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout mainContainer;

  public final RadioButton radioButton;

  private RadioRowBinding(RelativeLayout rootView, RelativeLayout mainContainer,
      RadioButton radioButton) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.radioButton = radioButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RadioRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.radio_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioRowBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error. mainContainer and getRoot return the
      // same object.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = ViewIds.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new RadioRowBinding((RelativeLayout) rootView, mainContainer, radioButton);
    }
    // Only radioButton can lead to this line, as it is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
