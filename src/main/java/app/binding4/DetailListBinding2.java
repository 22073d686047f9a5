/*
 * Binds a LinearLayout-rooted item made of an image, two row containers and three text views.
 * inflate creates the tree from LayoutIds.detailList and passes it to bind. bind searches for each
 * child by ID and either returns an instance with all six fields set or throws, naming the first
 * absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class DetailListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private DetailListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText) {
    this.root = rootView;
    this.image = image;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailListBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first null lookup; id still holds that ID when control
    // reaches the code after the block.
    missingId: {
      // The image field is bound from ViewIds.leadingImage.
      id = ViewIds.leadingImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DetailListBinding2((LinearLayout) rootView, image, firstRow, secondRow,
          primaryText, secondaryText, tertiaryText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. For
    // example, if primaryText is missing, the name of ViewIds.primaryText is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for LayoutParams. The root is added
    // by hand when attachToParent is true, which then needs a non-null parent, and it is bound
    // afterward either way.
    View root = inflater.inflate(LayoutIds.detailList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
