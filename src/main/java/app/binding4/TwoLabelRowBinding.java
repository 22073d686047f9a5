/*
 * Binds the LayoutIds.two_label_row layout, a LinearLayout root with a title and a subtitle.
 * inflate creates the tree and passes the root to bind. bind looks up both children by their
 * row-specific ids and throws on the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;

public final class TwoLabelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LokalTextView title;

  @NonNull
  public final LokalTextView subtitle;

  private TwoLabelRowBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView title,
      @NonNull LokalTextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.two_label_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If the title lookup fails, id is ViewIds.two_label_row_title and the subtitle is never
    // searched for. Otherwise a missing subtitle reports ViewIds.two_label_row_subtitle.
    missingId: {
      id = ViewIds.two_label_row_title;
      LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.two_label_row_subtitle;
      LokalTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new TwoLabelRowBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
