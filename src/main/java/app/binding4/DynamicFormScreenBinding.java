/*
 * Binds a ConstraintLayout root to eleven required children found by id, one of them an included
 * header wrapped in its own ListItemBinding. Callers use inflate, which supplies no parent, or
 * inflateInternal; both inflate without attaching and then call bind. bind checks the ids in a
 * fixed order and throws on the first missing one. Every constructed instance therefore has all
 * fields non-null and tied to one view tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.binding.ListItemBinding;
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView;
import lokal.libraries.design.views.LokalButton;
import resources.LayoutIds;
import resources.ViewIds;

public final class DynamicFormScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LokalButton primaryButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LokalButton secondaryButton;

  @NonNull
  public final LokalDynamicFormView formView;

  @NonNull
  public final View dividerView;

  /**
   * Holds a nested binding for the included header rather than the header View itself, so the
   * header's own children are reached through its fields.
   */
  @NonNull
  public final ListItemBinding headerBinding;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Toolbar toolbar;

  private DynamicFormScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LokalButton primaryButton,
      @NonNull ImageView headerImage, @NonNull LokalButton secondaryButton,
      @NonNull LokalDynamicFormView formView, @NonNull View dividerView,
      @NonNull ListItemBinding headerBinding, @NonNull LinearLayout buttonContainer,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView messageText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.primaryButton = primaryButton;
    this.headerImage = headerImage;
    this.secondaryButton = secondaryButton;
    this.formView = formView;
    this.dividerView = dividerView;
    this.headerBinding = headerBinding;
    this.buttonContainer = buttonContainer;
    this.shimmerLayout = shimmerLayout;
    this.messageText = messageText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFormScreenBinding bind(@NonNull View view) {
    int id;
    // Because each step assigns id before it searches, a break leaves id naming the first view not
    // found. For example, with the toolbar alone absent, all ten earlier lookups succeed and the
    // exception names ViewIds.toolbar.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      LokalButton primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(view, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      LokalButton secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The form view is found under ViewIds.contentView, whose name differs from the field name.
      // Match this lookup to the layout by that id.
      id = ViewIds.contentView;
      LokalDynamicFormView formView = ViewBindings.findChildViewById(view, id);
      if (formView == null) {
        break missingId;
      }

      id = ViewIds.formDivider;
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.formHeader;
      // The header is first looked up as a plain View, so its absence is reported by id like the
      // rest. Only then does ListItemBinding.bind resolve the header's own children, and that call
      // can throw its own missing-view error before the later lookups here run.
      View headerBinding = ViewBindings.findChildViewById(view, id);
      if (headerBinding == null) {
        break missingId;
      }
      ListItemBinding binding_headerBinding = ListItemBinding.bind(headerBinding);

      id = ViewIds.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(view, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds.shimmerContainer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException only after
      // all eleven lookups have succeeded.
      return new DynamicFormScreenBinding((ConstraintLayout) view, appBarLayout, primaryButton,
          headerImage, secondaryButton, formView, dividerView, binding_headerBinding,
          buttonContainer, shimmerLayout, messageText, toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DynamicFormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a parent and nothing is attached. Call
    // inflateInternal to supply a parent.
    return inflateInternal(inflater, null, false);
  }

  @NonNull
  public static DynamicFormScreenBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, and attaching is done by the explicit addView below.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.dynamicFormScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
