/*
 * Binds a ConstraintLayout root to a RecyclerView, an image and a text view found by id. inflate
 * builds the layout unattached, optionally adds it to parent, and passes the root to bind. bind
 * either returns a holder with all three references set or throws naming the first absent id.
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
import lokal.libraries.design.views.LokalTextView;
import resources.LayoutIds;
import resources.ViewIds;

public final class LabeledRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LokalImageView iconImage;

  @NonNull
  public final LokalTextView labelText;

  private LabeledRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull LokalImageView iconImage,
      @NonNull LokalTextView labelText) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledRecyclerBinding bind(@NonNull View view) {
    int id;
    // Lookups run in the order recycler, icon, label. If both the icon and the label are missing,
    // only ViewIds.labelIcon is reported, because the break skips the label search.
    missingId: {
      id = ViewIds.itemsList;
      // The generic return is cast on assignment, so a view with this id of another class throws
      // ClassCastException here instead of producing null.
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(view, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.labelIcon;
      LokalImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      LokalTextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast last, after all three children are found. A root that is not a
      // ConstraintLayout then fails with ClassCastException.
      return new LabeledRecyclerBinding((ConstraintLayout) view, itemsRecyclerView, iconImage,
          labelText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LabeledRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the inflated view parent's layout params.
    // attachToParent then triggers addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.labeledRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
