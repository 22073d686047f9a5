/*
 * Binds a FrameLayout root to twenty fields. Nineteen are children found by id, one of them an
 * included header wrapped in ListItemBinding, and the root itself is kept as loadingContainer.
 * inflate builds the layout unattached, optionally adds it to parent, and passes the root to bind.
 * bind resolves children in the same order as the fields are declared, casting the root partway
 * through. It either returns a fully populated holder or throws for the first id it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.binding.ListItemBinding;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalRecyclerView;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;
import lokal.libraries.design.views.LokalTextView;
import resources.LayoutIds;
import resources.ViewIds;

public final class MotionSearchScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final LokalRecyclerView itemsRecyclerView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final LokalTextInputEditText searchInput;

  /**
   * Holds a nested binding for the included header rather than a View, so the header's own
   * children are reached through its fields.
   */
  @NonNull
  public final ListItemBinding headerBinding;

  @NonNull
  public final LokalImageView leadingImage;

  @NonNull
  public final LokalImageView trailingImage;

  @NonNull
  public final LokalImageView closeImage;

  /**
   * Set from the root cast, not from an id lookup, so it can never cause a missing-view error.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * The MotionLayout is a child of the FrameLayout root, not the root itself.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LokalTextInputLayout searchLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LokalMaterialButton actionButton;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final LokalTextView primaryText;

  @NonNull
  public final LokalTextView secondaryText;

  @NonNull
  public final LokalTextView tertiaryText;

  private MotionSearchScreenBinding(@NonNull FrameLayout rootView, @NonNull Space topSpacer,
      @NonNull LokalRecyclerView itemsRecyclerView, @NonNull View placeholderView,
      @NonNull Space bottomSpacer, @NonNull LokalTextInputEditText searchInput,
      @NonNull ListItemBinding headerBinding, @NonNull LokalImageView leadingImage,
      @NonNull LokalImageView trailingImage, @NonNull LokalImageView closeImage,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout contentContainer,
      @NonNull MotionLayout motionLayout, @NonNull ProgressBar progressBar,
      @NonNull LokalTextInputLayout searchLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull LokalMaterialButton actionButton, @NonNull FrameLayout bottomContainer,
      @NonNull LokalTextView primaryText, @NonNull LokalTextView secondaryText,
      @NonNull LokalTextView tertiaryText) {
    this.rootView = rootView;
    this.topSpacer = topSpacer;
    this.itemsRecyclerView = itemsRecyclerView;
    this.placeholderView = placeholderView;
    this.bottomSpacer = bottomSpacer;
    this.searchInput = searchInput;
    this.headerBinding = headerBinding;
    this.leadingImage = leadingImage;
    this.trailingImage = trailingImage;
    this.closeImage = closeImage;
    this.loadingContainer = loadingContainer;
    this.contentContainer = contentContainer;
    this.motionLayout = motionLayout;
    this.progressBar = progressBar;
    this.searchLayout = searchLayout;
    this.shimmerLayout = shimmerLayout;
    this.actionButton = actionButton;
    this.bottomContainer = bottomContainer;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionSearchScreenBinding bind(@NonNull View view) {
    int id;
    // Every step assigns id before searching, so a break leaves id naming the first absent view.
    // For example, if only the close image is missing, eight lookups succeed, the message names
    // ViewIds.closeImage, and the ten lookups after it never run.
    missingId: {
      id = ViewIds.topSpacer;
      Space topSpacer = ViewBindings.findChildViewById(view, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = ViewIds.contentView;
      // The recycler lives under ViewIds.contentView. A view with that id that is not a
      // LokalRecyclerView throws ClassCastException on this assignment.
      LokalRecyclerView itemsRecyclerView = ViewBindings.findChildViewById(view, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(view, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(view, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = ViewIds.searchInput;
      LokalTextInputEditText searchInput = ViewBindings.findChildViewById(view, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Found first as a plain View so its absence is reported by id. ListItemBinding.bind then
      // checks the header's own children and can throw its own error before the rest of this
      // method runs.
      View headerBinding = ViewBindings.findChildViewById(view, id);
      if (headerBinding == null) {
        break missingId;
      }
      ListItemBinding binding_headerBinding = ListItemBinding.bind(headerBinding);

      id = ViewIds.leadingImage;
      LokalImageView leadingImage = ViewBindings.findChildViewById(view, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = ViewIds.trailingImage;
      LokalImageView trailingImage = ViewBindings.findChildViewById(view, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = ViewIds.closeImage;
      LokalImageView closeImage = ViewBindings.findChildViewById(view, id);
      if (closeImage == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      FrameLayout loadingContainer = (FrameLayout) view;

      // The root cast just above has run by now. Once the nine earlier lookups succeed, a root
      // that is not a FrameLayout fails with ClassCastException rather than naming a missing id.
      id = ViewIds.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(view, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(view, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      // The field is named progressBar, but it is found under ViewIds.progressIndicator.
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.searchLayout;
      LokalTextInputLayout searchLayout = ViewBindings.findChildViewById(view, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = ViewIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.searchActionButton;
      // The action button is found under ViewIds.searchActionButton.
      LokalMaterialButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(view, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      LokalTextView primaryText = ViewBindings.findChildViewById(view, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      LokalTextView secondaryText = ViewBindings.findChildViewById(view, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.tertiaryText;
      LokalTextView tertiaryText = ViewBindings.findChildViewById(view, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // loadingContainer is passed twice, as rootView and as the loadingContainer field. getRoot
      // and loadingContainer therefore return the same FrameLayout.
      return new MotionSearchScreenBinding(loadingContainer, topSpacer, itemsRecyclerView,
          placeholderView, bottomSpacer, searchInput, binding_headerBinding, leadingImage,
          trailingImage, closeImage, loadingContainer, contentContainer, motionLayout, progressBar,
          searchLayout, shimmerLayout, actionButton, bottomContainer, primaryText, secondaryText,
          tertiaryText);
    }
    // getResourceName turns the numeric id into a readable name for the message. The id must exist
    // in the view's resources for this call to succeed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MotionSearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the view parent's layout params without adding it.
    // The explicit addView then attaches it, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.motionSearchScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
