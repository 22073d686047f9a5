/*
 * Binding for a card whose root CardView holds one required text view. inflate creates the view
 * and delegates to bind. bind fails with a NullPointerException naming the id if that text view is
 * absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView text;

  /**
   * Holds the root itself, the same object getRoot returns.
   */
  @NonNull
  public final CardView card;

  private CardTextBinding(@NonNull CardView rootView, @NonNull TextView text,
      @NonNull CardView card) {
    this.rootView = rootView;
    this.text = text;
    this.card = card;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The parent is required here; it supplies layout params during inflation, and the view is added
   * to it only when attachToParent is true.
   */
  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.card_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = res.ViewIds.card_text_view;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast is what enforces that the layout's root is a CardView; any other root throws
      // ClassCastException.
      CardView card = (CardView) rootView;

      return new CardTextBinding((CardView) rootView, text, card);
    }
    // Only the single text id can be missing, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
