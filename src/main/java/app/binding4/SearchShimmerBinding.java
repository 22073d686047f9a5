/*
 * Binds a ConstraintLayout that holds a text input with a submit button, a RecyclerView, a
 * ShimmerFrameLayout, text and divider views, and three included sub-layouts. inflate builds the
 * layout and defers to bind. bind looks up each of the fifteen required children in a fixed order.
 * For the three included roots, it immediately calls the nested binding class's bind on the found
 * view, so header, searchView and card hold bindings rather than raw views. Any missing id ends
 * the search with a NullPointerException naming that id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.HeaderBinding;
import app.binding.ListItemBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import res.LayoutIds;
import res.ViewIds;

public final class SearchShimmerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View dividerHeader;

  public final TextInputEditText edittext;

  public final TextView emptyView;

  /**
   * Binding built by HeaderBinding.bind on the view found under the header id; the raw view itself
   * is not kept.
   */
  public final HeaderBinding header;

  public final ImageView imageView77;

  public final ImageView imageView78;

  /**
   * Looked up under the search_list id, not an id named list.
   */
  public final RecyclerView list;

  public final TextInputLayout outlinedtextinput;

  public final View searchDivider;

  public final ConstraintLayout searchLayout;

  public final TextView searchText;

  public final ListItemBinding searchView;

  public final ShimmerFrameLayout shimmerLayout;

  public final Button submit;

  public final CardInfoBinding card;

  private SearchShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerHeader, @NonNull TextInputEditText edittext,
      @NonNull TextView emptyView, @NonNull HeaderBinding header, @NonNull ImageView imageView77,
      @NonNull ImageView imageView78, @NonNull RecyclerView list,
      @NonNull TextInputLayout outlinedtextinput, @NonNull View searchDivider,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView searchText,
      @NonNull ListItemBinding searchView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Button submit, @NonNull CardInfoBinding card) {
    this.rootView = rootView;
    this.dividerHeader = dividerHeader;
    this.edittext = edittext;
    this.emptyView = emptyView;
    this.header = header;
    this.imageView77 = imageView77;
    this.imageView78 = imageView78;
    this.list = list;
    this.outlinedtextinput = outlinedtextinput;
    this.searchDivider = searchDivider;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.searchView = searchView;
    this.shimmerLayout = shimmerLayout;
    this.submit = submit;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchShimmerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; it may be null unless attachToParent is true, and bind
    // runs after addView.
    View root = inflater.inflate(LayoutIds.compoo_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.edittext;
      TextInputEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = ViewIds.outlinedtextinput;
      TextInputLayout outlinedtextinput = ViewBindings.findChildViewById(rootView, id);
      if (outlinedtextinput == null) {
        break missingId;
      }

      id = ViewIds.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Held as a plain View because only its nested binding is stored. HeaderBinding.bind runs at
      // once, so any exception it throws escapes before the later lookups are tried.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = ViewIds.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Same pattern as header: the nested binding is built from the found view before the search
      // continues.
      ListItemBinding binding_searchView = ListItemBinding.bind(searchView);

      id = ViewIds.imageView77;
      ImageView imageView77 = ViewBindings.findChildViewById(rootView, id);
      if (imageView77 == null) {
        break missingId;
      }

      id = ViewIds.imageView78;
      ImageView imageView78 = ViewBindings.findChildViewById(rootView, id);
      if (imageView78 == null) {
        break missingId;
      }

      id = ViewIds.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = ViewIds.search_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = ViewIds.divider_header;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = ViewIds.search_divider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = ViewIds.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // Card is checked last, so a missing card id is reported only after the other fourteen
      // lookups have succeeded.
      CardInfoBinding binding_card = CardInfoBinding.bind(card);

      // Nested bindings go where the raw views would otherwise go, and the arguments follow
      // constructor order rather than lookup order.
      return new SearchShimmerBinding((ConstraintLayout) rootView, dividerHeader, edittext,
          emptyView, binding_header, imageView77, imageView78, list, outlinedtextinput,
          searchDivider, searchLayout, searchText, binding_searchView, shimmerLayout, submit, binding_card);
    }
    // Only ids checked directly in this method can be named here; a view missing inside an
    // included layout is left to that layout's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
