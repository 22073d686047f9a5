/*
 * Binds a RelativeLayout root to nineteen required children found by id. Four of those are
 * included layouts wrapped in nested bindings: a ListItemBinding header, an InputFieldBinding
 * footer, and two InputBinding state views. The constructor is private and only bind calls it, so
 * the caller must pass an already inflated tree. bind walks the ids in a fixed order and returns a
 * holder whose fields are all set. If any child, or any child inside a nested binding, is missing,
 * it throws.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.binding.InputBinding;
import app.binding.InputFieldBinding;
import app.binding.ListItemBinding;
import lokal.libraries.design.views.LokalButton;
import resources.ViewIds;

public final class ScrollableListScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the nested binding for the included header, not the header View itself.
   */
  @NonNull
  public final ListItemBinding headerBinding;

  /**
   * Holds a nested InputFieldBinding for the included footer. Its children come from that
   * binding's own lookups.
   */
  @NonNull
  public final InputFieldBinding footerBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * emptyStateBinding and errorStateBinding are separate InputBinding instances over different
   * subtrees, so changing views through one does not touch the other.
   */
  @NonNull
  public final InputBinding emptyStateBinding;

  @NonNull
  public final InputBinding errorStateBinding;

  /**
   * Found by id among the root's children, so this is a different RelativeLayout from rootView
   * even though the types match.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LokalButton retryButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView footerText;

  private ScrollableListScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView imageView,
      @NonNull ListItemBinding headerBinding, @NonNull InputFieldBinding footerBinding,
      @NonNull View divider, @NonNull ImageView avatarImage, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RecyclerView recyclerView, @NonNull InputBinding emptyStateBinding,
      @NonNull InputBinding errorStateBinding, @NonNull RelativeLayout contentLayout,
      @NonNull LokalButton retryButton, @NonNull TextView emptyText, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.imageView = imageView;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.emptyStateBinding = emptyStateBinding;
    this.errorStateBinding = errorStateBinding;
    this.contentLayout = contentLayout;
    this.retryButton = retryButton;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableListScreenBinding bind(@NonNull View view) {
    int id;
    // Each step assigns id before it searches, so a break leaves id naming the first missing view.
    // For example, with only the retry button absent, fourteen lookups succeed, the message names
    // ViewIds.retryButton, and the last four searches are skipped.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.header;
      // The header is first found as a plain View so its absence is reported by id.
      // ListItemBinding.bind then checks the header's own children and may throw its own
      // missing-view error.
      View headerBinding = ViewBindings.findChildViewById(view, id);
      if (headerBinding == null) {
        break missingId;
      }
      ListItemBinding binding_headerBinding = ListItemBinding.bind(headerBinding);

      id = ViewIds.footer;
      // Bound through InputFieldBinding after the null check. That bind can throw for the footer's
      // own children before the remaining lookups here run.
      View footerBinding = ViewBindings.findChildViewById(view, id);
      if (footerBinding == null) {
        break missingId;
      }
      InputFieldBinding binding_footerBinding = InputFieldBinding.bind(footerBinding);

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(view, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.emptyState;
      // The empty-state and error-state views each go through InputBinding.bind separately, so
      // each one must contain every child that InputBinding requires.
      View emptyState = ViewBindings.findChildViewById(view, id);
      if (emptyState == null) {
        break missingId;
      }
      InputBinding binding_emptyState = InputBinding.bind(emptyState);

      id = ViewIds.errorState;
      View errorState = ViewBindings.findChildViewById(view, id);
      if (errorState == null) {
        break missingId;
      }
      InputBinding binding_errorState = InputBinding.bind(errorState);

      id = ViewIds.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.retryButton;
      LokalButton retryButton = ViewBindings.findChildViewById(view, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only here, after all nineteen lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException, not a missing-view error.
      return new ScrollableListScreenBinding((RelativeLayout) view, appBarLayout, imageView,
          binding_headerBinding, binding_footerBinding, divider, avatarImage, scrollView,
          progressBar, titleText, subtitleText, recyclerView, binding_emptyState, binding_errorState,
          contentLayout, retryButton, emptyText, toolbar, toolbarTitle, footerText);
    }
    // The name comes from the id of the first failed lookup and is appended to the message. If a
    // nested bind threw earlier, that exception propagates instead and this line is never reached.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
