/*
 * Binds an already inflated explore error view whose root is a RelativeLayout, exposing its
 * explore button, error image and article text. bind checks the three children in a fixed order
 * and constructs the binding only once all are found, so a returned instance never holds a null
 * field.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ExploreErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LokalMaterialButton btnExplore;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTextArticle;

  private ExploreErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull LokalMaterialButton btnExplore, @NonNull ImageView errorImage,
      @NonNull TextView errorTextArticle) {
    this.rootView = rootView;
    this.btnExplore = btnExplore;
    this.errorImage = errorImage;
    this.errorTextArticle = errorTextArticle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnExplore, errorImage, errorTextArticle; if more than one is
    // absent, only the first is reported.
    missingId: {
      id = R.id.btnExplore;
      LokalMaterialButton btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorTextArticle;
      TextView errorTextArticle = ViewBindings.findChildViewById(rootView, id);
      if (errorTextArticle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // but has all three children fails here with ClassCastException.
      return new ExploreErrorBinding((RelativeLayout) rootView, btnExplore, errorImage,
          errorTextArticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
