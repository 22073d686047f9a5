/*
 * Binds a rating dialog laid out inside a NestedScrollView: a title, a prompt, a rating bar, a
 * RecyclerView field named chipGroup, and an included input layout held as its own binding.
 * inflate builds dialog_rate_bar and hands the root to bind, which checks each child in order and
 * throws on the first missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class RateBarDialogBinding implements ViewBinding {
  private final NestedScrollView rootView;

  /**
   * Although named chipGroup, the view bound here is a RecyclerView.
   */
  public final RecyclerView chipGroup;

  /**
   * Held as the binding of the included layout, built from the view found under the feedback id.
   */
  public final UserInputBinding feedback;

  public final TextView ratePrompt;

  public final RatingBar ratingBar;

  public final TextView title;

  private RateBarDialogBinding(NestedScrollView rootView, RecyclerView chipGroup,
      UserInputBinding feedback, TextView ratePrompt, RatingBar ratingBar, TextView title) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.feedback = feedback;
    this.ratePrompt = ratePrompt;
    this.ratingBar = ratingBar;
    this.title = title;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params apply to the root.
   */
  public static RateBarDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RateBarDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RateBarDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chip_group;
      RecyclerView chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.feedback;
      View feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }
      UserInputBinding binding_feedback = UserInputBinding.bind(feedback);

      id = R.id.rate_prompt;
      TextView ratePrompt = ViewBindings.findChildViewById(rootView, id);
      if (ratePrompt == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // title is looked up with an id from another package's R class, last in order; if it is
      // missing, the earlier four children were all found.
      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The NestedScrollView cast happens only here, after all five lookups, so a wrong root type
      // fails with ClassCastException.
      return new RateBarDialogBinding((NestedScrollView) rootView, chipGroup, binding_feedback,
          ratePrompt, ratingBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
