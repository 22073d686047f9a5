/*
 * Binds a RelativeLayout row holding a TextView under row_label and an ImageView under navigation.
 * Only bind is provided, so the caller supplies a root it has already inflated. bind looks up both
 * children, throwing with the name of the first one absent, and casts the root last.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import so.ViewIds;

public final class TextImageRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView navigation;

  private TextImageRowBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView label,
      @NonNull final ImageView navigation) {
    this.rootView = rootView;
    this.label = label;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageRowBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With row_label found and navigation absent, id is navigation at the break and that
      // resource name is reported.
      id = ViewIds.row_label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.navigation;
      final ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new TextImageRowBinding((RelativeLayout) rootView, label, navigation);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
