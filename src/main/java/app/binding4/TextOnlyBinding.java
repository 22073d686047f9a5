/*
 * Binds the text_only layout, a LinearLayout holding one LokalTextView. inflate builds it, and
 * bind finds the text_title child or throws naming it.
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

import so.LayoutIds;
import so.ViewIds;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LokalTextView title;

  private TextOnlyBinding(@NonNull final LinearLayout rootView,
      @NonNull final LokalTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true needs a non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.text_only, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull final View rootView) {
    // With a single required view no labelled block is needed. id is fixed, so the failure message
    // always names text_title.
    final int id = ViewIds.text_title;
    final LokalTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a missing title is reported before a wrong root type
    // would be.
    return new TextOnlyBinding((LinearLayout) rootView, title);
  }
}
