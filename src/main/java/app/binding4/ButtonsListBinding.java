/*
 * Gives typed access to the views of the LayoutIds.buttons_list layout, so callers can use them
 * without repeated lookups. inflate builds the view tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each required child by id and builds the holder only when
 * every one is found. The fields are final and set once in the constructor, so an instance never
 * changes after bind returns it.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.ViewIds;

public final class ButtonsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView label;

  /**
   * Private, so bind is the only way to get an instance; by then every argument has been found or
   * cast from the root.
   */
  private ButtonsListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull ImageView icon,
      @NonNull MaterialButton secondaryButton, @NonNull LinearLayout content,
      @NonNull RecyclerView list, @NonNull TextView label) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    this.content = content;
    this.list = list;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the root; the addView below then attaches it. When attachToParent is true, parent must be
    // non-null. If bind throws afterwards, the root stays added to parent.
    View root = inflater.inflate(LayoutIds.buttons_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so a break reports exactly that view. For example, if the
    // primary button and icon are found but the secondary button is not, id is
    // ViewIds.secondary_button when the message is built.
    missingId: {
      id = ViewIds.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // content is not looked up by id: it is the root itself, cast to LinearLayout. A root of any
      // other type throws ClassCastException here, before the list and label lookups run.
      LinearLayout content = (LinearLayout) rootView;

      id = ViewIds.buttons_list_items;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.buttons_list_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ButtonsListBinding((LinearLayout) rootView, primaryButton, icon, secondaryButton,
          content, list, label);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
