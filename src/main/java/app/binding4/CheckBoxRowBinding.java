/*
 * Binds the checkbox_row layout, a ConstraintLayout root holding a LokalCheckBox and two
 * LokalTextViews, to final fields. inflate creates the tree, optionally adds it to parent and
 * delegates to bind. bind either returns a binding with every view present or throws.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalCheckBox;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class CheckBoxRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LokalCheckBox checkBox;

  public final LokalTextView subTitle;

  public final LokalTextView title;

  private CheckBoxRowBinding(ConstraintLayout rootView, LokalCheckBox checkBox,
      LokalTextView subTitle, LokalTextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckBoxRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.checkbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckBoxRowBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run check_box, then sub_title, then title, and the first one that returns null
      // ends the block. With both text views missing, only sub_title is reported.
      id = ViewIds.check_box;
      LokalCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      LokalTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // after all three lookups have passed.
      return new CheckBoxRowBinding((ConstraintLayout) rootView, checkBox, subTitle, title);
    }
    // getResourceName gives the full package:type/entry name, so the NullPointerException message
    // points at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
