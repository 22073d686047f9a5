/*
 * Binds the guided layout, whose ConstraintLayout root also serves as contentLayout, to its
 * overlay, background image, guideline, two icons, title and close icon. inflate creates the
 * layout and passes it to bind. bind finds each child under the root in sequence, and the first
 * absent one ends the search with an NPE naming its resource. A successful bind stores every view
 * in a public final field through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

public final class GuidedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The same object as the root returned by getRoot, not a separate child; bind assigns it from a
   * cast of rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  /**
   * A Guideline is a View inside the ConstraintLayout, so bind requires it just like the visible
   * children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlay;

  private GuidedLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView backgroundImage,
      @NonNull Guideline guideline, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull TextView titleText, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.contentLayout = contentLayout;
    this.backgroundImage = backgroundImage;
    this.guideline = guideline;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.guidedLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = Ids.guidedOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // No lookup for contentLayout: the root is reused, so its id is never checked, and a root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = Ids.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = Ids.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The first icon is found under the iconImage id; the search is scoped to this root, so
      // other layouts using that id are unaffected.
      id = Ids.iconImage;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = Ids.secondIcon;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = Ids.guidedTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      return new GuidedLayoutBinding((ConstraintLayout) rootView, overlay, contentLayout,
          backgroundImage, guideline, iconFirst, iconSecond, titleText, closeIcon);
    }
    // id holds whichever lookup broke out; the contentLayout step never assigns it, so it always
    // names a real child id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
