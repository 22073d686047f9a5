/*
 * Wraps the personal details row's edit button and details list after finding them under the row's
 * root; inflate creates the row and then binds it.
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

import get.lokal.localjobs.R;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Binding of the job profile's personal details row: an edit button above a list of details.
 */
public final class ItemPersonalDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton editButton;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  private ItemPersonalDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton editButton, @NonNull RecyclerView detailsRecyclerView) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.detailsRecyclerView = detailsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the row's own root, so it can be bound
    // directly; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_personal_details, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalDetailsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the exception is thrown it names the view that
    // was not found.
    int id = R.id.edit_button;
    LokalMaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
    if (editButton != null) {
      id = R.id.detailsRecyclerView;
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView != null) {
        return new ItemPersonalDetailsBinding((ConstraintLayout) rootView, editButton, detailsRecyclerView);
      }
    }
    // Example: edit_button found but detailsRecyclerView absent leaves id at
    // R.id.detailsRecyclerView, which the message names; the root cast needs a ConstraintLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
