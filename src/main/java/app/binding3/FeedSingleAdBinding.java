/*
 * Binds an ad card layout. inflate() builds item_view_feed_single_ads_layout and hands the result
 * to bind(), which looks up the brand, blurred and main images by id under a CardView root. The
 * lookups stop at the first absent view and throw with that view's resource name; otherwise the
 * references stay fixed for the binding's life.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedSingleAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind() fills it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final ImageView blurredAdImage;

  @NonNull
  public final ImageView adImage;

  private FeedSingleAdBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView brandImage, @NonNull ImageView blurredAdImage,
      @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.brandImage = brandImage;
    this.blurredAdImage = blurredAdImage;
    this.adImage = adImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSingleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate() return the new layout's own root rather than the parent, while
    // parent still supplies layout params. Attaching is then done by hand, so bind() receives the
    // right view.
    View root = inflater.inflate(R.layout.item_view_feed_single_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSingleAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a CardView, before any child lookup
      // runs.
      CardView cardView = (CardView) rootView;

      id = R.id.brand_container;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.ivAdBlurrImage;
      ImageView blurredAdImage = ViewBindings.findChildViewById(rootView, id);
      if (blurredAdImage == null) {
        break missingId;
      }

      id = R.id.ivAdImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      return new FeedSingleAdBinding((CardView) rootView, cardView, brandImage, blurredAdImage,
          adImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
