/*
 * Binds the LayoutIds.recycler_text layout, a LinearLayout root holding a list and a title from
 * the design library's view types. inflate creates the tree and passes the root to bind. bind
 * finds the two children by id and throws on the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalRecyclerView;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LokalRecyclerView items;

  @NonNull
  public final LokalTextView title;

  private RecyclerTextBinding(@NonNull LinearLayout rootView, @NonNull LokalRecyclerView items,
      @NonNull LokalTextView title) {
    this.rootView = rootView;
    this.items = items;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run items, then title. If the list is found but the title is not, id is
    // ViewIds.recycler_text_title at the break, and the exception names that resource.
    missingId: {
      id = ViewIds.recycler_text_items;
      LokalRecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = ViewIds.recycler_text_title;
      LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new RecyclerTextBinding((LinearLayout) rootView, items, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
