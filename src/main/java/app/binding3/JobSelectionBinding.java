/*
 * Holds the three children of a ConstraintLayout-rooted view, found by bind and stored in final
 * fields. There is no inflate here, so callers bind a view they have already inflated.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalRadioButton;
import lokal.libraries.design.views.LokalTextView;

public final class JobSelectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Looked up under ivThumbnail, and interestTitle under tvInterestTitle, so these field names
   * differ from their layout ids.
   */
  public final LokalImageView thumbnail;

  public final LokalRadioButton radioButton;

  public final LokalTextView interestTitle;

  private JobSelectionBinding(ConstraintLayout rootView,
      LokalImageView thumbnail, LokalRadioButton radioButton,
      LokalTextView interestTitle) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.radioButton = radioButton;
    this.interestTitle = interestTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are searched beneath rootView in the order thumbnail, radio button, title; a root
   * that is not a ViewGroup fails at once, naming ivThumbnail.
   */
  public static JobSelectionBinding bind(View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivThumbnail;
      LokalImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.radioButton;
      LokalRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvInterestTitle;
      LokalTextView interestTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another class passes all three lookups and then
      // throws ClassCastException.
      return new JobSelectionBinding((ConstraintLayout) rootView, thumbnail, radioButton,
          interestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
