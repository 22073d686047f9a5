/*
 * Wraps a layout with a LinearLayout root containing a dismiss image, a FrameLayout container and
 * a handle text. inflate builds the tree and passes it to bind. bind resolves the three children
 * in a fixed order, throws on the first absent one and otherwise stores the views for callers.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

/**
 * View binding for {@code activity_classified_job_feedback.xml}.
 */
public final class JobFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's top-level element must be a LinearLayout, or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismissBottomSheet;

  /**
   * Bound from id flCallFeedbackContainer, so renaming the id in the layout requires changing the
   * lookup in bind, not this field name.
   */
  @NonNull
  public final FrameLayout callFeedbackContainer;

  @NonNull
  public final TextView handle;

  private JobFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismissBottomSheet,
      @NonNull FrameLayout callFeedbackContainer, @NonNull TextView handle) {
    this.rootView = rootView;
    this.dismissBottomSheet = dismissBottomSheet;
    this.callFeedbackContainer = callFeedbackContainer;
    this.handle = handle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's own root, so it can be handed to
    // bind. Attaching by hand afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_classified_job_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dismissBottomSheet;
      ImageView dismissBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (dismissBottomSheet == null) {
        break missingId;
      }

      id = R.id.flCallFeedbackContainer;
      FrameLayout callFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (callFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.handle;
      TextView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      return new JobFeedbackBinding((LinearLayout) rootView, dismissBottomSheet,
          callFeedbackContainer, handle);
    }
    // id holds whichever lookup failed. For example, if dismissBottomSheet is present but
    // flCallFeedbackContainer is not, the message names flCallFeedbackContainer and handle is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
