/*
 * Wraps a layout with a ConstraintLayout root holding a button, a RecyclerView and a title text.
 * inflate creates the view from its layout resource and passes the root to bind. bind resolves the
 * three children by ID and builds the binding only when all are present, otherwise it throws with
 * the missing ID's name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

/** View binding for a layout with a button, a list and a title. */
public final class RecyclerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LokalTextView titleView;

  private RecyclerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton button, @NonNull RecyclerView recyclerView,
      @NonNull LokalTextView titleView) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching afterwards keeps the returned view the
    // layout's own root, and a null parent is not allowed when attachToParent is true.
    View root = inflater.inflate(LayoutIds.recyclerButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The list-specific IDs (listButton, listRecycler, listTitle) decide which views fill these
      // fields. A field rename does not change the lookup.
      id = ViewIds.listButton;
      LokalMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This is typed as a plain RecyclerView, so any RecyclerView subclass found under this ID is
      // accepted.
      id = ViewIds.listRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      LokalTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a wrong root type throws
      // ClassCastException rather than the missing-view exception.
      return new RecyclerButtonBinding((ConstraintLayout) rootView, button, recyclerView,
          titleView);
    }
    // If only the title is absent, id holds ViewIds.listTitle here, and its resource name
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
