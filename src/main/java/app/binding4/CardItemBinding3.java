/*
 * Binds a CardView-rooted layout that holds an image, a nested header section and a
 * RelativeLayout; it offers only bind and no inflate. bind finds each child by ID and passes the
 * header subtree to ClassifiedContentBinding.bind. If an ID cannot be found, it throws an
 * exception naming the first missing one.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ClassifiedContentBinding header;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final CardView card;

  private CardItemBinding3(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull ClassifiedContentBinding header, @NonNull RelativeLayout layout, @NonNull CardView card) {
    this.root = rootView;
    this.image = image;
    this.header = header;
    this.layout = layout;
    this.card = card;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is handed to ClassifiedContentBinding.bind before the layout lookup runs.
      // Anything that call throws therefore propagates directly, not through this method's
      // missing-ID message, and the layout ID is never checked.
      ClassifiedContentBinding bindingHeader = ClassifiedContentBinding.bind(header);

      id = ViewIds.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // card is the root itself, so it needs no lookup and can never be missing; root and card
      // refer to the same object.
      CardView card = (CardView) rootView;

      return new CardItemBinding3((CardView) rootView, image, bindingHeader, layout, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
