/*
 * Wraps a category container layout: a ConstraintLayout root holding a RecyclerView list, a title
 * text and a view-more text. inflate builds the view tree and hands it to bind. bind looks up each
 * child by id in a fixed order and throws on the first one it cannot find. The resulting object
 * only holds references to the views it found, for callers to use.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

/**
 * View binding for {@code content_category_container.xml}.
 */
public final class CategoryContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewMore;

  private CategoryContainerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView title, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the new layout root itself, while a
    // non-null parent still supplies layout parameters. Attaching then happens by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_category_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewmore;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      return new CategoryContainerBinding((ConstraintLayout) rootView, list, title, viewMore);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed. For
    // example, if list and title exist but viewmore does not, the message names viewmore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
