/*
 * Binds a LinearLayout root and its one required CheckBox child, and throws with the checkbox id's
 * resource name when that child is absent.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout container;

  private CheckboxItemBinding(@NonNull LinearLayout root, @NonNull CheckBox checkbox,
      @NonNull LinearLayout container) {
    this.root = root;
    this.checkbox = checkbox;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // container is not looked up, because it is the root itself cast to LinearLayout, so getRoot
      // and container return the same object. A root of another type throws ClassCastException
      // here.
      LinearLayout container = (LinearLayout) rootView;

      return new CheckboxItemBinding((LinearLayout) rootView, checkbox, container);
    }
    // Only the checkbox lookup can lead here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
