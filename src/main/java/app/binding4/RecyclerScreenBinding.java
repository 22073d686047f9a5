/*
 * Exposes the views of a screen rooted in a ConstraintLayout: three image views, a RecyclerView
 * inside a RelativeLayout container, a title, a TextSwitcher and a subtitle. It offers bind only,
 * so the caller must inflate the layout. bind resolves the eight children by id in order and then
 * builds the instance; the first absent id ends binding with a NullPointerException that names it.
 */
package app.binding4;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView imageLeft;

  @NonNull
  public final LokalImageView imageRight;

  @NonNull
  public final LokalImageView imageClose;

  /**
   * Only the view is held; adapter and layout manager must be set by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as a plain TextView, whereas the subtitle uses the custom text view class; each lookup's
   * cast enforces its declared type.
   */
  @NonNull
  public final TextView titleText;

  /**
   * A TextSwitcher animates between two child text views; the binding exposes only the switcher.
   */
  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final LokalTextView subtitleText;

  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalImageView imageLeft, @NonNull LokalImageView imageRight,
      @NonNull LokalImageView imageClose, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout container, @NonNull TextView titleText,
      @NonNull TextSwitcher textSwitcher, @NonNull LokalTextView subtitleText) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageClose = imageClose;
    this.recyclerView = recyclerView;
    this.container = container;
    this.titleText = titleText;
    this.textSwitcher = textSwitcher;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here; the view passed in must already contain every id below.
   */
  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Written before each lookup so the error path can name the missing view.
    int id;
    missingId: {
      // The order is left, right and close images, then the list, container, title, switcher and
      // subtitle; for example, a missing close image stops binding before the RecyclerView is
      // looked up.
      id = res.ViewIds.image_left;
      LokalImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = res.ViewIds.image_right;
      LokalImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = res.ViewIds.image_close;
      LokalImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = res.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = res.ViewIds.recycler_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = res.ViewIds.screen_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = res.ViewIds.text_switcher;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = res.ViewIds.screen_subtitle_text;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child has been found.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, imageLeft, imageRight,
          imageClose, recyclerView, container, titleText, textSwitcher, subtitleText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
