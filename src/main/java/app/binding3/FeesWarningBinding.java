/*
 * Inflates or binds the fees warning item layout, a LinearLayout holding a title, an image and a
 * content text. inflate builds the view tree and hands it to bind, which resolves the three
 * children by id and throws if any is absent. The binding then keeps direct references, so callers
 * skip repeated lookups.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class FeesWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feesWarningContent;

  @NonNull
  public final ImageView feesWarningImg;

  @NonNull
  public final TextView feesWarningTitle;

  private FeesWarningBinding(@NonNull LinearLayout rootView, @NonNull TextView feesWarningContent,
      @NonNull ImageView feesWarningImg, @NonNull TextView feesWarningTitle) {
    this.rootView = rootView;
    this.feesWarningContent = feesWarningContent;
    this.feesWarningImg = feesWarningImg;
    this.feesWarningTitle = feesWarningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeesWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params suited to it. attachToRoot is
    // false and attaching is done just below, so the view handed to bind is the inflated layout
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_view_fees_details_warning, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeesWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bsFeesWarningContent;
      TextView feesWarningContent = ViewBindings.findChildViewById(rootView, id);
      if (feesWarningContent == null) {
        break missingId;
      }

      id = R.id.bsFeesWarningImg;
      ImageView feesWarningImg = ViewBindings.findChildViewById(rootView, id);
      if (feesWarningImg == null) {
        break missingId;
      }

      id = R.id.bsFeesWarningTitle;
      TextView feesWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (feesWarningTitle == null) {
        break missingId;
      }

      return new FeesWarningBinding((LinearLayout) rootView, feesWarningContent, feesWarningImg,
          feesWarningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
