/*
 * Wraps an already inflated ConstraintLayout and exposes four of its descendant views as typed
 * public fields. The static bind looks each view up by id below the given root, in the fixed order
 * button, image, then the two texts. It builds the binding only when every lookup succeeds, and
 * otherwise throws naming the first id that was not found. There is no inflate method here, so
 * callers must inflate the layout themselves before calling bind.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;
import res.ViewIds;

public final class CardActionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LokalMaterialButton button;

  public final LokalImageView imageView75;

  public final LokalTextView textView39;

  public final LokalTextView textView40;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once it
   * returns.
   */
  private CardActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton button, @NonNull LokalImageView imageView75,
      @NonNull LokalTextView textView39, @NonNull LokalTextView textView40) {
    this.rootView = rootView;
    this.button = button;
    this.imageView75 = imageView75;
    this.textView39 = textView39;
    this.textView40 = textView40;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw, with id
    // still holding the id that failed.
    missingId: {
      id = ViewIds.button;
      LokalMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.imageView75;
      LokalImageView imageView75 = ViewBindings.findChildViewById(rootView, id);
      if (imageView75 == null) {
        break missingId;
      }

      id = ViewIds.textView39;
      LokalTextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = ViewIds.textView40;
      LokalTextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      return new CardActionBinding((ConstraintLayout) rootView, button, imageView75, textView39,
          textView40);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
