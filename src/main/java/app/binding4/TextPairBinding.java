/*
 * Binds the text_pair layout, a LinearLayoutCompat root with two LokalTextViews, to final fields.
 * inflate builds and optionally attaches the tree, then bind finds text_1 and text_2 or throws.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import res.LayoutIds;
import res.ViewIds;

public final class TextPairBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final LokalTextView text1;

  public final LokalTextView text2;

  private TextPairBinding(LinearLayoutCompat rootView, LokalTextView text1,
      LokalTextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static TextPairBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(LayoutIds.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextPairBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // text_1 is checked first, so if both text views are absent the error names text_1 only.
      id = ViewIds.text_1;
      LokalTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.text_2;
      LokalTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat. A plain LinearLayout root would throw
      // ClassCastException here even though both children were found.
      return new TextPairBinding((LinearLayoutCompat) rootView, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
