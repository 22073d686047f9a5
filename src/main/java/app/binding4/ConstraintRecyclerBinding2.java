/*
 * Binds the LayoutIds.constraint_recycler layout, a ConstraintLayout root with an included header,
 * an included footer and a RecyclerView. bind finds each child by id in that order. It wraps the
 * two includes in their own binding classes through their bind methods and throws on the first id
 * with no view.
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

import resources.LayoutIds;
import resources.ViewIds;

public final class ConstraintRecyclerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * header and footer are nested bindings over included layouts; callers reach those views through
   * them rather than through fields here.
   */
  @NonNull
  public final CardActionBinding header;

  @NonNull
  public final TitleSubtitleBinding footer;

  @NonNull
  public final RecyclerView list;

  private ConstraintRecyclerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CardActionBinding header, @NonNull TitleSubtitleBinding footer,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.constraint_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRecyclerBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run header, footer, list. If the header and footer resolve but the list does not, id
    // is ViewIds.constraint_recycler_list when the block breaks.
    missingId: {
      id = ViewIds.header;
      // The null check comes before CardActionBinding.bind, so a missing include is reported here
      // with ViewIds.header. Any exception from the nested bind propagates as-is.
      View headerView1 = ViewBindings.findChildViewById(rootView, id);
      if (headerView1 == null) {
        break missingId;
      }
      CardActionBinding header = CardActionBinding.bind(headerView1);

      id = ViewIds.footer;
      View footerView1 = ViewBindings.findChildViewById(rootView, id);
      if (footerView1 == null) {
        break missingId;
      }
      TitleSubtitleBinding footer = TitleSubtitleBinding.bind(footerView1);

      id = ViewIds.constraint_recycler_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ConstraintRecyclerBinding2((ConstraintLayout) rootView, header, footer, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
