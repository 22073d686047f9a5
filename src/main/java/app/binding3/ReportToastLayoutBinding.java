/*
 * Binds the report_toast_layout view tree, a LinearLayout root with a required icon and body text.
 * The no-parent inflate overload delegates with a null parent and no attach. The three-argument
 * overload inflates the view detached, optionally adds the root to parent, and then calls bind.
 * bind looks up ivIcon, casts the root, then looks up tvToastBody, and throws for the first
 * missing child.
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

public final class ReportToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView toastBody;

  private ReportToastLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView toastBody) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.toastBody = toastBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. When attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.report_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportToastLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is the root cast to LinearLayout, the same object as getRoot. The cast runs
      // after ivIcon is found, so a wrong root type fails with ClassCastException only when the
      // icon exists.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvToastBody;
      TextView toastBody = ViewBindings.findChildViewById(rootView, id);
      if (toastBody == null) {
        break missingId;
      }

      return new ReportToastLayoutBinding((LinearLayout) rootView, icon, container, toastBody);
    }
    // Example: if ivIcon is found but tvToastBody is not, id holds R.id.tvToastBody here and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
