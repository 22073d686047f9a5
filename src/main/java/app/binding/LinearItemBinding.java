/*
 * Binds a LinearLayout row made of an image and a label, with the root also exposed as
 * contentLayout. inflate() builds Layouts.linearItem, optionally attaches it, and calls bind().
 * bind() resolves the image, then takes the root, then resolves the label. If a lookup returns
 * null, the labeled block is left and a NullPointerException names the id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.Ids;
import res.Layouts;

/**
 * @noinspection ALL
 */
public final class LinearItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelView;

  private LinearItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.linearItemImage;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root doubles as contentLayout. This cast needs no lookup, so it never breaks out of
      // the block; only a root of the wrong type throws, with ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = Ids.linearItemLabel;
      TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new LinearItemBinding((LinearLayout) rootView, imageView, contentLayout, labelView);
    }
    // For example, if the image is found but the label is not, id still holds Ids.linearItemLabel,
    // so that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.linearItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
