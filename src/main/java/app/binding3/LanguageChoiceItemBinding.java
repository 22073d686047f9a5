/*
 * Inflates or binds a language choice item whose root is a MaterialCardView holding an image and a
 * title. inflate creates the item from item_sub_language_choice and delegates to bind. bind
 * resolves both children and either returns a fully populated binding or throws naming the absent
 * id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import get.lokal.localjobs.R;

public final class LanguageChoiceItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvLanguageTitle;

  private LanguageChoiceItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvLanguageTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view itself; passing parent only supplies layout params, so
    // the view handed to bind is the card itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_sub_language_choice, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      // The cast to MaterialCardView fails with ClassCastException if the layout root is another
      // type.
      return new LanguageChoiceItemBinding((MaterialCardView) rootView, ivImage, tvLanguageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
