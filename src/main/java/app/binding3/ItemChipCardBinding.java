/*
 * Gives typed access to a chip card item: a CardView root holding a RecyclerView used as the chip
 * group, a thumbnail ImageView inside a MaxHeightFrameLayout, and a title TextView. Only bind is
 * offered, so the caller inflates the item layout itself and passes the resulting root in. bind
 * resolves the children once, and after that the caller uses the fields directly.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.widgets.MaxHeightFrameLayout;

public final class ItemChipCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView chipGroup;

  /**
   * This is the same object as rootView, exposed publicly with its CardView type.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaxHeightFrameLayout thumbnailContainer;

  @NonNull
  public final TextView title;

  private ItemChipCardBinding(@NonNull CardView rootView, @NonNull RecyclerView chipGroup,
      @NonNull CardView cardRoot, @NonNull ImageView thumbnail,
      @NonNull MaxHeightFrameLayout thumbnailContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.cardRoot = cardRoot;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chip_group;
      RecyclerView chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // The root view serves as cardRoot, so it is cast instead of searched for. A root that is
      // not a CardView throws ClassCastException here.
      CardView cardRoot = (CardView) rootView;

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      MaxHeightFrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemChipCardBinding((CardView) rootView, chipGroup, cardRoot, thumbnail,
          thumbnailContainer, title);
    }
    // id holds the failed lookup's constant. If thumbnail_container is missing, for example, the
    // message names it, and the chip group and thumbnail already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
