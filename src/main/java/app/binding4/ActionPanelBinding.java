/*
 * Turns the LayoutIds.actionPanel layout into a typed holder. inflate builds the view tree and
 * passes its root to bind. bind finds a LokalMaterialButton, a RecyclerView and a LokalTextView by
 * id, and only once all three are present wraps them with the root in a new instance. The first
 * lookup that returns null ends the search with a NullPointerException naming that id. Every field
 * is final and is set once in the private constructor.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.actionPanel}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LokalTextView footerText;

  private ActionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LokalMaterialButton actionButton, @NonNull RecyclerView listView,
      @NonNull LokalTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.listView = listView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets a non-null parent supply layout params without attaching the
    // root. Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.actionPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id at the lookup that failed. For example, if the button
    // and list are found but the footer is not, id is ViewIds.panelFooter.
    missingId: {
      id = ViewIds.panelButton;
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionRecycler;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.panelFooter;
      LokalTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast, so bind expects a ConstraintLayout root.
      return new ActionPanelBinding((ConstraintLayout) rootView, actionButton, listView,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
