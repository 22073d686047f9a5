/*
 * Exposes the views of a media card whose root is a CardView. bind looks up two images and a frame
 * directly, finds three included sub-layouts by id and binds each through its own binding class,
 * then builds the instance. The root is stored both as the private root and as card2. Any missing
 * id stops the lookups and raises a NullPointerException naming that id.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.CardMediaIncludeBinding;

public final class CardMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding built from the view with the text_image_row id, so its own children are
   * reachable through it.
   */
  @NonNull
  public final TextImageRowBinding includedA;

  @NonNull
  public final FrameLayout frame;

  /**
   * This nested binding type comes from a sibling package, not from this one.
   */
  @NonNull
  public final CardMediaIncludeBinding includedB;

  @NonNull
  public final ClassifiedContentBinding includedC;

  /**
   * The root card itself, the same object getRoot returns.
   */
  @NonNull
  public final CardView card2;

  @NonNull
  public final ImageView image2;

  private CardMediaBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull TextImageRowBinding includedA, @NonNull FrameLayout frame,
      @NonNull CardMediaIncludeBinding includedB, @NonNull ClassifiedContentBinding includedC,
      @NonNull CardView card2, @NonNull ImageView image2) {
    this.rootView = rootView;
    this.image = image;
    this.includedA = includedA;
    this.frame = frame;
    this.includedB = includedB;
    this.includedC = includedC;
    this.card2 = card2;
    this.image2 = image2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMediaBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in order; id always holds the most recent one, so the error path reports the
    // first missing view.
    missingId: {
      id = res.ViewIds.media_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = res.ViewIds.text_image_row;
      View includedA = ViewBindings.findChildViewById(rootView, id);
      if (includedA == null) {
        break missingId;
      }
      // Each include is bound as soon as its root is found, so an exception from a nested bind
      // leaves the later lookups here unrun.
      TextImageRowBinding binding_TextImageRowBinding = TextImageRowBinding.bind(includedA);

      id = res.ViewIds.media_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = res.ViewIds.media_include;
      View includedB = ViewBindings.findChildViewById(rootView, id);
      if (includedB == null) {
        break missingId;
      }
      CardMediaIncludeBinding binding_CardMediaIncludeBinding =
          CardMediaIncludeBinding.bind(includedB);

      id = res.ViewIds.media_summary;
      View includedC = ViewBindings.findChildViewById(rootView, id);
      if (includedC == null) {
        break missingId;
      }
      // The view under the media_summary id is bound with ClassifiedContentBinding and stored in
      // includedC.
      ClassifiedContentBinding binding_SummaryBinding2 = ClassifiedContentBinding.bind(includedC);

      // Throws ClassCastException if the root is not a CardView, before media_image2 is looked up.
      CardView card2 = (CardView) rootView;

      id = res.ViewIds.media_image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      return new CardMediaBinding((CardView) rootView, image, binding_TextImageRowBinding, frame,
          binding_CardMediaIncludeBinding, binding_SummaryBinding2, card2, image2);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
