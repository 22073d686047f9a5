/*
 * Binds the item_view_jobs_featured_post_list layout, whose ConstraintLayout root holds an
 * InfiniteViewPager2 and two text views. Only the three-argument inflate exists: it inflates the
 * layout against the given parent and then calls bind. bind resolves infiniteViewPager,
 * tvHeaderText and tvSeeAll in that order and throws a NullPointerException naming the first id
 * that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2;

public final class FeaturedPostListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final InfiniteViewPager2 infiniteViewPager;

  public final TextView tvHeaderText;

  public final TextView tvSeeAll;

  private FeaturedPostListBinding(ConstraintLayout rootView,
      InfiniteViewPager2 infiniteViewPager, TextView tvHeaderText,
      TextView tvSeeAll) {
    this.rootView = rootView;
    this.infiniteViewPager = infiniteViewPager;
    this.tvHeaderText = tvHeaderText;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FeaturedPostListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the returned view is the
    // inflated root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.item_view_jobs_featured_post_list, parent, false);
    // With attachToParent true and parent null, addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeaturedPostListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.infiniteViewPager;
      InfiniteViewPager2 infiniteViewPager = ViewBindings.findChildViewById(rootView, id);
      if (infiniteViewPager == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // The root is cast without a separate check, so the layout's root must be a ConstraintLayout
      // or a ClassCastException follows.
      return new FeaturedPostListBinding((ConstraintLayout) rootView, infiniteViewPager, tvHeaderText,
          tvSeeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
