/*
 * Binds the LayoutIds.contentList layout, whose FrameLayout root holds plain views plus three
 * included sections, each wrapped in its own binding class. bind walks twelve ids in a fixed
 * order. For an included section it finds the section's view and hands it to that class's bind,
 * keeping the nested binding rather than the view. A null lookup stops the walk with a
 * NullPointerException naming the id. inflate only creates the tree and delegates to bind, and the
 * instance's fields are final.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.contentList}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class ContentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A nested binding, not a view; its views are reached through the object that
   * LinearItemBinding.bind returned.
   */
  @NonNull
  public final LinearItemBinding headerBinding;

  @NonNull
  public final LokalImageView imageView;

  @NonNull
  public final ProgressStatusBinding2 filterBinding;

  @NonNull
  public final LottieStatusBinding footerBinding;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LokalTextView labelText;

  @NonNull
  public final LokalMaterialButton primaryButton;

  @NonNull
  public final LokalMaterialButton secondaryButton;

  @NonNull
  public final LokalTextView valueText;

  private ContentListBinding(@NonNull FrameLayout rootView, @NonNull LinearItemBinding headerBinding,
      @NonNull Barrier barrier, @NonNull LokalImageView imageView,
      @NonNull FrameLayout frameLayout, @NonNull LottieStatusBinding footerBinding,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView listView,
      @NonNull LokalMaterialButton primaryButton, @NonNull ProgressStatusBinding2 filterBinding,
      @NonNull LokalMaterialButton secondaryButton, @NonNull LinearLayout actionRow,
      @NonNull LokalTextView labelText, @NonNull LokalTextView valueText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.frameLayout = frameLayout;
    this.headerBinding = headerBinding;
    this.imageView = imageView;
    this.filterBinding = filterBinding;
    this.footerBinding = footerBinding;
    this.actionRow = actionRow;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.labelText = labelText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. With attachToParent true the root is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.contentList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from any check jumps straight past the return to the error path below, with id
    // unchanged.
    missingId: {
      id = ViewIds.contentHeader;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs at once on the found view. Anything it throws leaves this method
      // directly instead of going through the missing-id path.
      LinearItemBinding binding_headerBinding = LinearItemBinding.bind(headerBinding);

      id = ViewIds.contentBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.contentImage;
      LokalImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Not looked up: frameLayout is the root itself, so it and getRoot return the same object. A
      // root that is not a FrameLayout throws ClassCastException here.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = ViewIds.contentFooter;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      LottieStatusBinding binding_footerBinding = LottieStatusBinding.bind(footerBinding);

      id = ViewIds.listContainer;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.contentRecycler;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      LokalMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.contentFilter;
      View filterBinding = ViewBindings.findChildViewById(rootView, id);
      if (filterBinding == null) {
        break missingId;
      }
      ProgressStatusBinding2 binding_filterBinding = ProgressStatusBinding2.bind(filterBinding);

      id = ViewIds.secondaryButton;
      LokalMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ViewIds.contentLabel;
      LokalTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.contentValue;
      LokalTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Parameters follow lookup order, which differs from field order. A new view must be added
      // at matching positions in both.
      return new ContentListBinding((FrameLayout) rootView, binding_headerBinding, barrier,
          imageView, frameLayout, binding_footerBinding, contentLayout, listView, primaryButton,
          binding_filterBinding, secondaryButton, actionRow, labelText, valueText);
    }
    // For example, if header, barrier and image are found but ViewIds.contentFooter is not, id
    // still holds contentFooter and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
