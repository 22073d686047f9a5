/*
 * Binds the list screen layout to ten typed views under a ConstraintLayout root: a RecyclerView
 * with header and footer texts, loading, empty and error visuals, a retry button, a separator and
 * a barrier. inflate builds the layout and calls bind. bind resolves each view below the root in a
 * fixed order and throws an NPE naming the first absent id. Otherwise it stores the views in
 * public final fields through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import resources.Ids;
import resources.Layouts;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint Barrier is itself a child View, so the layout must declare it under this id or
   * bind fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LokalTextView headerText;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LokalMaterialButton retryButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments follow lookup order; the two ImageViews and the two plain TextViews would compile in
   * either order, so keep this signature and the call in bind matched.
   */
  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LokalMaterialButton retryButton, @NonNull ImageView errorImage,
      @NonNull ImageView emptyImage, @NonNull View separator,
      @NonNull ProgressBar loadingIndicator, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText, @NonNull TextView footerText,
      @NonNull LokalTextView headerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.retryButton = retryButton;
    this.errorImage = errorImage;
    this.emptyImage = emptyImage;
    this.separator = separator;
    this.loadingIndicator = loadingIndicator;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.footerText = footerText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attach is false; parent, if given, supplies layout params,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(Layouts.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order sets which id an error names: with recyclerView and headerText both absent,
    // recyclerView is reported because it is checked first.
    missingId: {
      id = Ids.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = Ids.retryButton;
      LokalMaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = Ids.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = Ids.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = Ids.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = Ids.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      // The RecyclerView is only located here; bind sets neither an adapter nor a layout manager,
      // so callers must set both.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = Ids.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.headerText;
      // headerText is typed LokalTextView while emptyText and footerText are plain TextView; a
      // view under this id that is not a LokalTextView throws ClassCastException instead of the
      // missing-view error.
      LokalTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new ListScreenBinding((ConstraintLayout) rootView, barrier, retryButton, errorImage,
          emptyImage, separator, loadingIndicator, recyclerView, emptyText, footerText, headerText);
    }
    // Reached only through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
