/*
 * Binds the LayoutIds.collapsing_header layout. The app bar, collapsing toolbar and list are plain
 * views. The header, footer, toolbar content, banner and fab are included layouts, each wrapped in
 * its own binding class. bind resolves every child in a fixed order and stops at the first id with
 * no view. For each included layout it passes the found view to that class's bind, so the nested
 * binding is built over the same view tree.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import resources.LayoutIds;
import resources.ViewIds;

public final class CollapsingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * header, footer, toolbarContent, banner and fab hold nested bindings, not views. Their views
   * are reached through each binding, for example its getRoot.
   */
  @NonNull
  public final CardActionBinding header;

  @NonNull
  public final TitleSubtitleBinding footer;

  @NonNull
  public final CarouselItemBinding toolbarContent;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProfileDetailsBinding banner;

  @NonNull
  public final ProfileDetailsBinding2 fab;

  private CollapsingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardActionBinding header, @NonNull TitleSubtitleBinding footer,
      @NonNull CarouselItemBinding toolbarContent, @NonNull RecyclerView list,
      @NonNull ProfileDetailsBinding banner, @NonNull ProfileDetailsBinding2 fab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.header = header;
    this.footer = footer;
    this.toolbarContent = toolbarContent;
    this.list = list;
    this.banner = banner;
    this.fab = fab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.collapsing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress. For example, if the app bar, collapsing toolbar and header
    // are found but the footer view is not, the block breaks with id equal to ViewIds.footer, and
    // the exception names that resource.
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.header;
      // An included layout is first found as a plain View and null-checked, so a missing include
      // is reported under its own id. Only then is the nested bind called. Anything that nested
      // bind throws propagates unchanged and does not become this method's missing-view message.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      CardActionBinding header = CardActionBinding.bind(headerView);

      id = ViewIds.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      TitleSubtitleBinding footer = TitleSubtitleBinding.bind(footerView);

      id = ViewIds.toolbar_content;
      View toolbarContentView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContentView == null) {
        break missingId;
      }
      CarouselItemBinding toolbarContent = CarouselItemBinding.bind(toolbarContentView);

      id = ViewIds.collapsing_header_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.banner;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      ProfileDetailsBinding banner = ProfileDetailsBinding.bind(bannerView);

      id = ViewIds.fab;
      View fabView = ViewBindings.findChildViewById(rootView, id);
      if (fabView == null) {
        break missingId;
      }
      ProfileDetailsBinding2 fab = ProfileDetailsBinding2.bind(fabView);

      return new CollapsingHeaderBinding((ConstraintLayout) rootView, appBar, collapsingToolbar,
          header, footer, toolbarContent, list, banner, fab);
    }
    // Reached only after a break; the message uses the resource name of the id that failed, not
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
