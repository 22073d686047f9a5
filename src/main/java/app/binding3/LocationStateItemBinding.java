/*
 * Binds the item_view_location_state_v2 layout, a ConstraintLayout holding a circular thumbnail
 * and two text views, into one object of typed references. inflate builds the tree and passes its
 * root to bind. bind casts the root first, then looks up three ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import get.lokal.localjobs.R;

public final class LocationStateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout that getRoot returns, exposed here as a public field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CircleImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleEnglish;

  private LocationStateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull CircleImageView thumbnail, @NonNull TextView title,
      @NonNull TextView titleEnglish) {
    this.rootView = rootView;
    this.root = root;
    this.thumbnail = thumbnail;
    this.title = title;
    this.titleEnglish = titleEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationStateItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails at once with
      // ClassCastException instead of reporting a missing id.
      final ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.thumbnail;
      CircleImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // This title id comes from a library's resource class rather than the app's.
      // findChildViewById matches on the integer value alone, so the layout's title view must
      // carry that same value.
      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEnglish;
      TextView titleEnglish = ViewBindings.findChildViewById(rootView, id);
      if (titleEnglish == null) {
        break missingId;
      }

      return new LocationStateItemBinding((ConstraintLayout) rootView, root, thumbnail, title,
          titleEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LocationStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_location_state_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
