/*
 * Binds a LinearLayout that holds a recycler list and a text view, either by inflating the layout
 * first or by wrapping an existing root. Both paths end in bind, which requires both children and
 * throws naming the first absent id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalRecyclerView;
import res.LayoutIds;
import res.ViewIds;

public final class RecyclerListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LokalRecyclerView list;

  public final TextView vision;

  private RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull LokalRecyclerView list,
      @NonNull TextView vision) {
    this.rootView = rootView;
    this.list = list;
    this.vision = vision;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. It may be null unless attachToParent is true, in
    // which case addView is called on it.
    View root = inflater.inflate(LayoutIds.compoo_recyclerlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named list while the id is recycler_list, so a search by id name will not
      // lead to the field.
      id = ViewIds.recycler_list;
      LokalRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.vision;
      TextView vision = ViewBindings.findChildViewById(rootView, id);
      if (vision == null) {
        break missingId;
      }

      return new RecyclerListBinding((LinearLayout) rootView, list, vision);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
