/*
 * Binds a list layout with a LinearLayout root: an included header, an icon, a container, a
 * RecyclerView, a ShimmerFrameLayout placeholder, two texts and a divider. inflate builds the view
 * and passes its root to bind. bind first resolves the header view and wraps it in
 * ListItemBinding, then resolves the remaining children in order. It calls the private constructor
 * only when every lookup succeeds, otherwise it throws with the first missing ID's name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.binding.ListItemBinding;
import res.LayoutIds;
import res.ViewIds;

/** View binding for a list layout with a header, a shimmer placeholder and texts. */
public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout container;

  /**
   * This is a nested binding over the view with the header ID. Its children are reached through
   * this object, not through fields here.
   */
  @NonNull
  public final ListItemBinding header;

  /**
   * The constructor takes the header binding second and the list after the container. bind must
   * pass the arguments in this order, which differs from the field order.
   */
  private ShimmerListBinding(@NonNull LinearLayout rootView, @NonNull ListItemBinding header,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull RecyclerView list,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.list = list;
    this.shimmerLayout = shimmerLayout;
    this.divider = divider;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added by hand afterwards, so parent must
    // be non-null when attachToParent is true, and bind gets the layout root instead of the
    // parent.
    View root = inflater.inflate(LayoutIds.shimmerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.header;
      // The header is checked first, so a missing header is reported before any other child.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from the nested bind, for example for a child missing inside the header,
      // leaves this method immediately. The icon and later lookups are then skipped.
      ListItemBinding headerBinding = ListItemBinding.bind(header);

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.listShimmer;
      // The shimmer placeholder is read from the listShimmer ID, separate from the
      // ShimmerSearchBinding placeholder ID.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here. After all lookups pass, a root of another type
      // fails with ClassCastException.
      return new ShimmerListBinding((LinearLayout) rootView, headerBinding, icon, container, list,
          shimmerLayout, titleText, subtitleText, divider);
    }
    // For example, if the divider is absent, id is ViewIds.divider when the block is left, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
