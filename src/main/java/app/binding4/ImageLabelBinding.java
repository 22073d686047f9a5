/*
 * Binds the image_label layout: inflate builds it and bind finds the label_icon and label_title
 * children. bind returns a binding over them or throws when one is absent. The root
 * ConstraintLayout appears twice, in the private rootView behind getRoot and in the public root
 * field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;

public final class ImageLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LokalTextView title;

  private ImageLabelBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView icon,
      @NonNull final ConstraintLayout root, @NonNull final LokalTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true with a null parent throws from addView.
    final View root = inflater.inflate(LayoutIds.image_label, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLabelBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.label_icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // root_ is rootView itself. The cast comes before the title lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException even when label_title is also missing.
      final ConstraintLayout root_ = (ConstraintLayout) rootView;

      id = ViewIds.label_title;
      final LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageLabelBinding((ConstraintLayout) rootView, icon, root_, title);
    }
    // With the icon present and the title absent, id is label_title at the break. getResourceName
    // turns it into the resource's full name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
