/*
 * Binds a carousel layout: a RelativeLayout root with a ViewPager2 and two ImageViews named
 * leftClick and rightClick. Only bind is offered. It looks up those three children in a fixed
 * order and either returns the binding or throws naming the first id not found.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import get.lokal.localjobs.R;

public final class ImageCarouselBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftClick;

  @NonNull
  public final ImageView rightClick;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * No public field aliases the root, so it is reachable only through getRoot().
   */
  private ImageCarouselBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftClick,
      @NonNull ImageView rightClick, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.leftClick = leftClick;
    this.rightClick = rightClick;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.left_click;
      ImageView leftClick = ViewBindings.findChildViewById(rootView, id);
      if (leftClick == null) {
        break missingId;
      }

      id = R.id.right_click;
      ImageView rightClick = ViewBindings.findChildViewById(rootView, id);
      if (rightClick == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The ViewPager2 is found by the id viewpager. A child of another type with that id fails
      // with ClassCastException rather than the missing-view error.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes last, after all three lookups succeed.
      return new ImageCarouselBinding((RelativeLayout) rootView, leftClick, rightClick, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
