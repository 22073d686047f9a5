/*
 * Binds the recycler_texts layout, a LinearLayout root, to a RecyclerView and two LokalTextViews
 * looked up by id. inflate creates the tree with parent used for layout params only, attaches it
 * on request, then calls bind. bind can also be called alone on an already inflated root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class RecyclerTextsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView bulletsRecyclerView;

  public final LokalTextView secondTextTv;

  public final LokalTextView topTextTv;

  private RecyclerTextsBinding(LinearLayout rootView,
      RecyclerView bulletsRecyclerView, LokalTextView secondTextTv,
      LokalTextView topTextTv) {
    this.rootView = rootView;
    this.bulletsRecyclerView = bulletsRecyclerView;
    this.secondTextTv = secondTextTv;
    this.topTextTv = topTextTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerTextsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recycler_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerTextsBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run bullets_recycler_view, then second_text_tv, then top_text_tv. A root missing
      // the last two is reported as missing second_text_tv.
      id = ViewIds.bullets_recycler_view;
      RecyclerView bulletsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bulletsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.second_text_tv;
      LokalTextView secondTextTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTextTv == null) {
        break missingId;
      }

      id = ViewIds.top_text_tv;
      LokalTextView topTextTv = ViewBindings.findChildViewById(rootView, id);
      if (topTextTv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last. A root of another type that contains all three ids
      // throws ClassCastException here rather than the missing-view error.
      return new RecyclerTextsBinding((LinearLayout) rootView, bulletsRecyclerView, secondTextTv,
          topTextTv);
    }
    // Turns the stored id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
