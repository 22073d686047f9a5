/*
 * Binds the image_text layout, a ConstraintLayout row with an icon and a title. inflate builds it
 * and bind resolves both children by id, or throws naming the first one absent. The root is
 * exposed both through getRoot and through the public row field, which always hold the same
 * object.
 */
package app.binding4;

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

import so.LayoutIds;
import so.ViewIds;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout row;

  @NonNull
  public final TextView title;

  private ImageTextBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView icon,
      @NonNull final ConstraintLayout row, @NonNull final TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.row = row;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true needs a non-null parent, or addView throws.
    final View root = inflater.inflate(LayoutIds.image_text, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Uses the plain icon and title ids. The search runs within rootView, so views with the same
      // ids elsewhere are not considered.
      id = ViewIds.icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // row is the root cast, not looked up. It is taken between the two lookups, so a wrong root
      // type fails before title is checked.
      final ConstraintLayout row = (ConstraintLayout) rootView;

      id = ViewIds.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageTextBinding((ConstraintLayout) rootView, icon, row, title);
    }
    // id is whichever of icon or title was being looked up when the break happened.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
