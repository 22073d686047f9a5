/*
 * Binds a ConstraintLayout root to four children found by id: a button, an image, a RecyclerView
 * and a text view. The root itself is also kept as contentLayout. inflate builds the layout
 * without attaching it, optionally adds it to parent, and passes the root to bind. bind resolves
 * each child in a fixed order and either returns a fully populated holder or throws for the first
 * id it cannot find.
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

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;
import resources.LayoutIds;
import resources.ViewIds;

public final class ConstraintRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final LokalImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LokalTextView titleText;

  private ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton actionButton, @NonNull LokalImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView itemsRecyclerView,
      @NonNull LokalTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.itemsRecyclerView = itemsRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRecyclerBinding bind(@NonNull View view) {
    int id;
    // The id held when this block is left belongs to the first absent view, since each assignment
    // happens just before its search. That id becomes a resource name in the exception text.
    missingId: {
      id = ViewIds.listActionButton;
      // Assigning the generic result casts it, so a view with this id that is not a
      // LokalMaterialButton throws ClassCastException here.
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.listIcon;
      LokalImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      ConstraintLayout contentLayout = (ConstraintLayout) view;

      // The root cast just above runs before this lookup. Once the button and icon are found, a
      // root that is not a ConstraintLayout throws ClassCastException rather than a missing-view
      // error.
      id = ViewIds.listRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(view, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object, so layout changes made through either
      // field affect one view.
      return new ConstraintRecyclerBinding((ConstraintLayout) view, actionButton, iconImage,
          contentLayout, itemsRecyclerView, titleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the view parent's layout params but
    // leaves it detached. The explicit addView then attaches it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.constraintRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
