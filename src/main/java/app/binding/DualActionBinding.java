/*
 * Binds the dual action layout's two buttons, two images and two labels, split into a primary and
 * a secondary set under a ConstraintLayout root. inflate inflates the layout and delegates to
 * bind. bind looks each of the six views up in a fixed order and throws an NPE naming the first
 * absent id. Otherwise the private constructor stores them in public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import resources.Ids;
import resources.Layouts;

public final class DualActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton primaryButton;

  @NonNull
  public final LokalMaterialButton secondaryButton;

  @NonNull
  public final LokalTextView primaryLabel;

  @NonNull
  public final LokalTextView secondaryLabel;

  @NonNull
  public final LokalImageView primaryImage;

  @NonNull
  public final LokalImageView secondaryImage;

  /**
   * Buttons, images and labels share a type in pairs, so mixing up primary and secondary arguments
   * would compile silently; keep this order matched to the call in bind.
   */
  private DualActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton primaryButton,
      @NonNull LokalMaterialButton secondaryButton, @NonNull LokalImageView primaryImage,
      @NonNull LokalImageView secondaryImage, @NonNull LokalTextView primaryLabel,
      @NonNull LokalTextView secondaryLabel) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(Layouts.dualAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = Ids.primaryButton;
      LokalMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Ids.secondaryButton;
      LokalMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // primaryImage is found under the leadingImage id; the search is limited to this root's
      // subtree, so the same id used in other layouts does not clash here.
      id = Ids.leadingImage;
      LokalImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = Ids.secondaryImage;
      LokalImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = Ids.primaryLabel;
      LokalTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = Ids.secondaryLabel;
      LokalTextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast requires a ConstraintLayout top
      // element.
      return new DualActionBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          primaryImage, secondaryImage, primaryLabel, secondaryLabel);
    }
    // id names the lookup that broke out, for example secondaryImage's id when that image is
    // absent but both buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
