/*
 * Binds a dialog-like layout with two buttons, an image, a button row and four texts to typed
 * fields. Only bind is offered, so the caller must pass a view already inflated from the matching
 * layout, for example one included in another layout. bind resolves the children in a fixed order
 * and calls the private constructor only after all of them are found. The first failure throws a
 * NullPointerException naming the ID.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import res.ViewIds;

/** View binding for a layout with two buttons, an image, a button row and four texts. */
public final class DualButtonBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to ConstraintLayout, and it is returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final LokalImageView image;

  @NonNull
  public final LokalMaterialButton primaryButton;

  @NonNull
  public final LokalMaterialButton secondaryButton;

  @NonNull
  public final LokalTextView detailText;

  @NonNull
  public final LokalTextView footnoteText;

  @NonNull
  public final LokalTextView titleText;

  @NonNull
  public final LokalTextView subtitleText;

  /**
   * The parameter order differs from the field declaration order. Callers inside bind must match
   * this signature, not the field list.
   */
  private DualButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton primaryButton, @NonNull LokalMaterialButton secondaryButton,
      @NonNull LokalImageView image, @NonNull LinearLayout buttonRow,
      @NonNull LokalTextView titleText, @NonNull LokalTextView subtitleText,
      @NonNull LokalTextView detailText, @NonNull LokalTextView footnoteText) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.image = image;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.detailText = detailText;
    this.footnoteText = footnoteText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      // The lookups run from the buttons to the texts. If several children are absent, the error
      // names the primary button first, then the secondary button, and so on.
      LokalMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      LokalMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This layout uses the same image ID as the icon in BarrierItemBinding. Each lookup searches
      // only beneath the given root, so the two layouts do not interfere.
      id = ViewIds.image;
      LokalImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The title and subtitle fields are read from the dialogTitle and dialogSubtitle IDs.
      // Renaming a field does not change which view it receives.
      id = ViewIds.dialogTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dialogSubtitle;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      LokalTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.footnoteText;
      LokalTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all eight lookups succeed. A wrong
      // root type therefore surfaces as ClassCastException, not as a missing-ID message.
      return new DualButtonBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          image, buttonRow, titleText, subtitleText, detailText, footnoteText);
    }
    // For example, if the footnote view is absent, id is ViewIds.footnoteText when the block is
    // left, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
