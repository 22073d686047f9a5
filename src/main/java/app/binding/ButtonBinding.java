/*
 * Binds an already inflated layout whose RelativeLayout root holds a button, an icon image and a
 * text view, and exposes each as a final field. bind() looks up the three children by id in a
 * fixed order. It either returns a binding with every field set or throws, so callers never hold a
 * binding with a missing view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.libraries.design.views.LokalMaterialButton;
import res.Ids;

/**
 * @noinspection ALL
 */
public final class ButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LokalMaterialButton button;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  private ButtonBinding(@NonNull RelativeLayout rootView, @NonNull LokalMaterialButton button,
      @NonNull ImageView iconView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that when the block is left early it still names
    // the view that was not found.
    int id;
    missingId: {
      id = Ids.button;
      LokalMaterialButton button = (LokalMaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.buttonIcon;
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.buttonText;
      TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonBinding((RelativeLayout) rootView, button, iconView, textView);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry form, so the
    // exception names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
