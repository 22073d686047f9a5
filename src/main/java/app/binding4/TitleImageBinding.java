/*
 * Wraps a card-like layout with a ConstraintLayout root that holds a title text, an image and a
 * subtitle text. inflate creates the view from its layout resource and passes the root to bind.
 * bind resolves the three children by ID in order and builds the binding only when all exist.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

/** View binding for a layout with an image and two texts. */
public final class TitleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView image;

  @NonNull
  public final LokalTextView subtitleText;

  @NonNull
  public final LokalTextView titleText;

  /**
   * The title comes first in the parameter list, matching the lookup order in bind rather than the
   * field order.
   */
  private TitleImageBinding(@NonNull ConstraintLayout rootView, @NonNull LokalTextView titleText,
      @NonNull LokalImageView image, @NonNull LokalTextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching afterwards keeps bind's input the
    // layout root, and a null parent is not allowed when attachToParent is true.
    View root = inflater.inflate(LayoutIds.titleImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The fields are filled from the card-prefixed IDs (cardTitle, cardImage, cardSubtitle), and
      // the title is checked first.
      id = ViewIds.cardTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      LokalImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitle;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast occurs after all three lookups, so a root of the wrong type
      // throws ClassCastException rather than the missing-view error.
      return new TitleImageBinding((ConstraintLayout) rootView, titleText, image, subtitleText);
    }
    // If only the image is absent, id holds ViewIds.cardImage here, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
