/*
 * Binds a job content item layout with a ConstraintLayout root, two text views and a guideline.
 * Only the three-argument inflate is offered, so callers always supply a parent (which may be
 * null) and choose whether to attach.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class JobContentItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView contentTextView;

  public final TextView contentTextViewTitle;

  public final Guideline guideline3;

  private JobContentItemBinding(ConstraintLayout rootView, TextView contentTextView,
      TextView contentTextViewTitle, Guideline guideline3) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.contentTextViewTitle = contentTextViewTitle;
    this.guideline3 = guideline3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater for layout params even when not attaching. With
   * attachToParent true, the root is added manually, so bind still receives the item root; a null
   * parent then fails at addView.
   */
  public static JobContentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_job_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JobContentItemBinding bind(View rootView) {
    int id;
    // Three lookups run in order; the first one that returns null leaves its id in id and breaks
    // to the exception below.
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.contentTextViewTitle;
      TextView contentTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTextViewTitle == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type throws
      // ClassCastException here.
      return new JobContentItemBinding((ConstraintLayout) rootView, contentTextView,
          contentTextViewTitle, guideline3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
