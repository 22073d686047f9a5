/*
 * Binds a vertical service list item: a ConstraintLayout root holding an icon, a title and a badge
 * count TextView. In this file the short name R refers to another package's imported class, which
 * supplies the icon and title ids. The layout and tvBadgeCount are named through the app's fully
 * qualified R. bind stores the root both privately and as rootLayout, and it throws a
 * NullPointerException naming the first id that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class VerticalServiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView badgeCount;

  private VerticalServiceItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView badgeCount) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
    this.badgeCount = badgeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VerticalServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The name is fully qualified because R on its own in this file refers to the imported class
    // and not to the app's.
    View root = inflater.inflate(get.lokal.localjobs.R.layout.item_view_vertical_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalServiceItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // Resolved through the imported R, so the layout's icon view must carry that package's id
      // for the lookup to find it.
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Switches back to the app's own R for this one id.
      id = get.lokal.localjobs.R.id.tvBadgeCount;
      TextView badgeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      return new VerticalServiceItemBinding((ConstraintLayout) rootView, rootLayout, icon, title,
          badgeCount);
    }
    // If the icon and title exist but tvBadgeCount is missing, id holds the app's tvBadgeCount and
    // the message names it under the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
