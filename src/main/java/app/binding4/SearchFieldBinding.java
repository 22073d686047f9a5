/*
 * Binds the LayoutIds.searchField layout: a ConstraintLayout root with a TextInputLayout and its
 * edit text, a button, two icons, two texts, two divider views, and an included section wrapped as
 * a CardInfoBinding. bind checks ten ids in order and hands the included section's view to
 * CardInfoBinding.bind. It returns an instance with final fields only when no lookup is null; the
 * first miss raises a NullPointerException naming it. inflate creates the tree and delegates to
 * bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.searchField}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView startIcon;

  /**
   * A nested binding built from the view with ViewIds.infoSection, the id ProgressPanelBinding
   * binds as dividerView.
   */
  @NonNull
  public final CardInfoBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private SearchFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout inputLayout,
      @NonNull Button actionButton, @NonNull CardInfoBinding toolbar,
      @NonNull ImageView startIcon, @NonNull ImageView endIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.endIcon = endIcon;
    this.inputLayout = inputLayout;
    this.searchInput = searchInput;
    this.subtitleText = subtitleText;
    this.startIcon = startIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. A true attachToParent adds the root afterwards and
    // requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.searchField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The edit text is looked up before its TextInputLayout, so if both are missing,
      // ViewIds.searchInput is the one reported.
      id = ViewIds.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.infoSection;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // CardInfoBinding.bind runs immediately. Whatever it throws leaves this method directly
      // instead of going through the missing-id path.
      CardInfoBinding binding_toolbar = CardInfoBinding.bind(toolbar);

      id = ViewIds.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ViewIds.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // Not looked up: contentLayout is the root itself, so it and getRoot return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.searchTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.searchSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Arguments follow lookup order, which differs from field order. The cast expects a
      // ConstraintLayout root.
      return new SearchFieldBinding((ConstraintLayout) rootView, searchInput, inputLayout,
          actionButton, binding_toolbar, startIcon, endIcon, contentLayout, titleText,
          subtitleText, topDivider, bottomDivider);
    }
    // For example, if every id through searchSubtitle is found but ViewIds.topDivider is not, id
    // holds topDivider and bottomDivider is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
