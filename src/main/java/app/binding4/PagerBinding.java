/*
 * Binds the pager layout: a ConstraintLayout holding a LokalMaterialButton, a ViewPager2 and a
 * LokalTextView. inflate creates the views and bind resolves the three by id. bind returns a
 * binding whose fields are all final, or throws for the first child absent. The ViewPager2 is only
 * referenced here; no adapter or callback is set on it.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalMaterialButton action;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LokalTextView title;

  private PagerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LokalMaterialButton action, @NonNull final ViewPager2 pager,
      @NonNull final LokalTextView title) {
    this.rootView = rootView;
    this.action = action;
    this.pager = pager;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToRoot) {
    // Passing parent but attaching afterwards gives the root the parent's layout params.
    // attachToRoot true needs a non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(LayoutIds.pager, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order pager_action, pager, pager_title. For example, with the button
      // present and the pager absent, the break leaves id at pager and that name is reported.
      id = ViewIds.pager_action;
      final LokalMaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = ViewIds.pager;
      final ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.pager_title;
      final LokalTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all three children were found.
      return new PagerBinding((ConstraintLayout) rootView, action, pager, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
