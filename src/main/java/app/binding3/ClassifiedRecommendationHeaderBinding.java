/*
 * Binds a header layout whose root view is itself the single text view, so one TextView is exposed
 * both as the root and as textView. inflate builds the view tree and hands it to bind, which casts
 * the root instead of searching for children.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;

public final class ClassifiedRecommendationHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ClassifiedRecommendationHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassifiedRecommendationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added to the parent afterwards, so
    // the returned root is the inflated view and never the parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_classified_recommendation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassifiedRecommendationHeaderBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at runtime, so a null root is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the root is the text view, a layout with any other root type ends in
    // ClassCastException here, not in a missing-view error.
    TextView textView = (TextView) rootView;

    return new ClassifiedRecommendationHeaderBinding((TextView) rootView, textView);
  }
}
