/*
 * Binds an image slider made of a ViewPager2 and left and right ImageViews under a RelativeLayout
 * root. bind() finds the views by id in the order left, right, pager and throws a
 * NullPointerException naming the first one that is absent. When all three exist, it casts the
 * root and stores the references.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftClick;

  @NonNull
  public final ImageView rightClick;

  @NonNull
  public final ViewPager2 viewPager;

  private ImageSliderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftClick,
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
  public static ImageSliderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Example: if left_click and right_click exist but viewpager does not, id still holds
    // R.id.viewpager on exit, and the message ends with that id's resource name.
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
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new ImageSliderBinding((RelativeLayout) rootView, leftClick, rightClick, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
