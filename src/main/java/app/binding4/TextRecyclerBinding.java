/*
 * Binds the text_recycler_ layout, a LinearLayoutCompat root, to a RecyclerView and two
 * LokalTextViews found by id. inflate creates the tree, adds it to parent when asked and passes
 * the root to bind. bind returns a binding with all three views, or throws naming the first absent
 * id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class TextRecyclerBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final LokalTextView footerText;

  public final RecyclerView recyclerView;

  public final LokalTextView titleText;

  private TextRecyclerBinding(LinearLayoutCompat rootView,
      LokalTextView footerText, RecyclerView recyclerView,
      LokalTextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static TextRecyclerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.text_recycler_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextRecyclerBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // footerText is looked up before the other two, so with every view missing the reported id
      // is footerText.
      id = ViewIds.footerText;
      LokalTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The lookup result is assigned to a RecyclerView local. A different view type under
      // recycler_view therefore throws ClassCastException rather than taking the missing-id path.
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TextRecyclerBinding((LinearLayoutCompat) rootView, footerText, recyclerView,
          titleText);
    }
    // getResourceName expands the stored id to package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
