/*
 * Binds the recycler_header layout, whose ConstraintLayout root is also exposed as header,
 * together with a RecyclerView and a LokalTextView found by id. inflate builds and optionally
 * attaches the tree. bind then returns a full binding or throws on the first absent id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class RecyclerHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root, so header and getRoot can be used interchangeably.
   */
  public final ConstraintLayout header;

  public final RecyclerView recyclerView;

  public final LokalTextView textListHeader;

  private RecyclerHeaderBinding(ConstraintLayout rootView,
      ConstraintLayout header, RecyclerView recyclerView,
      LokalTextView textListHeader) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.textListHeader = textListHeader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it below.
    View root = inflater.inflate(LayoutIds.recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerHeaderBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      ConstraintLayout header = (ConstraintLayout) rootView;

      // The field recyclerView is filled from the id list_recycler_view, so here the field name
      // does not follow the id.
      id = ViewIds.list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is checked after the RecyclerView, so when both views are absent the error names
      // list_recycler_view.
      id = ViewIds.textListHeader;
      LokalTextView textListHeader = ViewBindings.findChildViewById(rootView, id);
      if (textListHeader == null) {
        break missingId;
      }

      return new RecyclerHeaderBinding((ConstraintLayout) rootView, header, recyclerView,
          textListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
