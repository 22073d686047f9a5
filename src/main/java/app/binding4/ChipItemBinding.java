/*
 * Wraps an inflated item layout whose root is a LinearLayout, exposing its chip, icon image and
 * label text. inflate creates the view from the layout resource and hands its root to bind, which
 * resolves each child by ID before calling the private constructor. Failing lookups end in a
 * NullPointerException naming the ID, so callers never receive a partly filled binding.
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

import com.google.android.material.chip.Chip;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

/** View binding for an item layout with a chip, an icon and a label. */
public final class ChipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LokalImageView iconImage;

  @NonNull
  public final LokalTextView labelText;

  @NonNull
  public final Chip chip;

  private ChipItemBinding(@NonNull LinearLayout rootView, @NonNull Chip chip,
      @NonNull LokalImageView iconImage, @NonNull LokalTextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.chip = chip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, the root is added by hand
    // afterwards, so a null parent is not allowed in that case.
    View root = inflater.inflate(LayoutIds.chipItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.chip;
      // findChildViewById searches only below the root, so a root that itself carries this ID does
      // not satisfy the lookup.
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = ViewIds.chipIcon;
      LokalImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The label is found through the secondaryText ID, so the field name does not follow the ID
      // name.
      id = ViewIds.secondaryText;
      LokalTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the supplied root has another
      // type.
      return new ChipItemBinding((LinearLayout) rootView, chip, iconImage, labelText);
    }
    // id holds the ID of whichever lookup broke out of the block, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
