/*
 * Binds the two LokalTextView children of a ConstraintLayout root, found by ViewIds.upperText and
 * ViewIds.lowerText, to firstText and secondText, and throws if either is absent.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;
import resources.ViewIds;

public final class TitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LokalTextView firstText;

  @NonNull
  public final LokalTextView secondText;

  private TitleSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalTextView firstText, @NonNull LokalTextView secondText) {
    this.root = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleSubtitleBinding bind(@NonNull View rootView) {
    int id;
    // If upperText is missing, the block exits with id set to it, and lowerText is never searched.
    missingId: {
      id = ViewIds.upperText;
      LokalTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.lowerText;
      LokalTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new TitleSubtitleBinding((ConstraintLayout) rootView, firstText, secondText);
    }
    // getResourceName gives the failed ID's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
