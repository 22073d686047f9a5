/*
 * Binds the unpublish-post dialog card: positive and negative buttons, a progress bar, a title, a
 * RecyclerView named chipGroup, and two included layouts for an empty state and a feedback input,
 * each held as its own binding. inflate builds dialog_unpublish_post and passes its root to bind,
 * which checks the children in a fixed order. The CardView root is exposed both through getRoot
 * and through the cardContainer field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.InputFieldBinding;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class UnpublishPostDialogBinding implements ViewBinding {
  private final CardView rootView;

  public final LokalButton buttonNegative;

  public final LokalButton buttonPositive;

  public final RecyclerView chipGroup;

  /**
   * Included layouts are stored as binding objects, not raw views; their own child views are
   * reached through them.
   */
  public final EmptyStateBinding2 emptyContainer;

  /**
   * Typed as a binding class from a different package than this one, built from the view found
   * under the feedback id.
   */
  public final InputFieldBinding feedback;

  public final ProgressBar progressBar;

  public final CardView cardContainer;

  public final TextView title;

  private UnpublishPostDialogBinding(CardView rootView, LokalButton buttonNegative,
      LokalButton buttonPositive, RecyclerView chipGroup, EmptyStateBinding2 emptyContainer,
      InputFieldBinding feedback, ProgressBar progressBar, CardView cardContainer, TextView title) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.chipGroup = chipGroup;
    this.emptyContainer = emptyContainer;
    this.feedback = feedback;
    this.progressBar = progressBar;
    this.cardContainer = cardContainer;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static UnpublishPostDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false keeps the returned view as the dialog's own root. attachToParent
   * true with a null parent fails at addView.
   */
  public static UnpublishPostDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unpublish_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UnpublishPostDialogBinding bind(View rootView) {
    int id;
    // Lookups run in field order: the buttons, the list, the included layouts, the progress bar,
    // then the title. The first absent one leaves its id in id and exits the block; for example, a
    // missing empty container stops before the feedback input is searched.
    missingId: {
      id = R.id.button_negative;
      LokalButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      LokalButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.chip_group;
      RecyclerView chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      EmptyStateBinding2 binding_emptyContainer = EmptyStateBinding2.bind(emptyContainer);

      id = R.id.feedback;
      View feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }
      InputFieldBinding binding_feedback = InputFieldBinding.bind(feedback);

      // Both this id and the title's come from another package's R class; they are checked like
      // the rest.
      id = com.facebook.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The card root is cast, not searched, so cardContainer and getRoot are the same object; a
      // root of another type throws ClassCastException before title is checked.
      CardView cardContainer = (CardView) rootView;

      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UnpublishPostDialogBinding((CardView) rootView, buttonNegative, buttonPositive,
          chipGroup, binding_emptyContainer, binding_feedback, progressBar, cardContainer, title);
    }
    // Builds the message from the failing id's resource name and throws instead of returning a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
