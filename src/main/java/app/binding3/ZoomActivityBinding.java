/*
 * Inflates or binds the zoom screen, a RelativeLayout holding a back image and a
 * CustomSwipeableViewPager. inflate builds the layout and passes it to bind. bind finds both
 * children by id and returns a binding whose public fields give direct typed access to them.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager;

public final class ZoomActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CustomSwipeableViewPager zoomPanViewPager;

  private ZoomActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull CustomSwipeableViewPager zoomPanViewPager) {
    this.rootView = rootView;
    this.back = back;
    this.zoomPanViewPager = zoomPanViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no parent layout params, and the caller places
    // the returned getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomActivityBinding bind(@NonNull View rootView) {
    int id;
    // If back is absent, the pager is never searched for and the error names back.
    // zoomPanViewPager can be reported only when back exists.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.zoomPanViewPager;
      CustomSwipeableViewPager zoomPanViewPager = ViewBindings.findChildViewById(rootView, id);
      if (zoomPanViewPager == null) {
        break missingId;
      }

      return new ZoomActivityBinding((RelativeLayout) rootView, back, zoomPanViewPager);
    }
    // getResourceName yields a name of the form package:id/entry, such as the one for back, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
