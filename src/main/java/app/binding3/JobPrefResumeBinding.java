/*
 * Binds the job-preference resume section: a guideline, a barrier, three text views and a plain
 * View, all children of a ConstraintLayout root. bind() resolves them by id in declaration order.
 * The labeled block lets the first failed lookup exit with its id, so the thrown message names
 * that view. There is no inflate() here, so the caller must supply an already inflated root.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobPrefResumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id guideline3, so the field name and the layout id differ; searching the layout
   * for "guideline" alone will not find it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Guideline and Barrier are ConstraintLayout helpers, but the binding still requires them, so
   * removing either from the layout makes bind() throw.
   */
  @NonNull
  public final Barrier jobPrefResumeBarrier;

  @NonNull
  public final TextView tvEditJobPrefResume;

  @NonNull
  public final TextView tvEditJobPrefShare;

  @NonNull
  public final TextView tvEditJobPrefViewResume;

  /**
   * Typed as a plain View, so the layout may use any view class under this id without the lookup's
   * cast failing.
   */
  @NonNull
  public final View viewJobPrefResumeLayout;

  private JobPrefResumeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull Barrier jobPrefResumeBarrier, @NonNull TextView tvEditJobPrefResume,
      @NonNull TextView tvEditJobPrefShare, @NonNull TextView tvEditJobPrefViewResume,
      @NonNull View viewJobPrefResumeLayout) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.jobPrefResumeBarrier = jobPrefResumeBarrier;
    this.tvEditJobPrefResume = tvEditJobPrefResume;
    this.tvEditJobPrefShare = tvEditJobPrefShare;
    this.tvEditJobPrefViewResume = tvEditJobPrefViewResume;
    this.viewJobPrefResumeLayout = viewJobPrefResumeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobPrefResumeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order: guideline3, barrier, resume, share, view-resume, then layout. If
    // two ids are missing, only the earlier one is reported.
    missingId: {
      id = R.id.guideline3;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.jobPrefResumeBarrier;
      Barrier jobPrefResumeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (jobPrefResumeBarrier == null) {
        break missingId;
      }

      id = R.id.tvEditJobPrefResume;
      TextView tvEditJobPrefResume = ViewBindings.findChildViewById(rootView, id);
      if (tvEditJobPrefResume == null) {
        break missingId;
      }

      id = R.id.tvEditJobPrefShare;
      TextView tvEditJobPrefShare = ViewBindings.findChildViewById(rootView, id);
      if (tvEditJobPrefShare == null) {
        break missingId;
      }

      id = R.id.tvEditJobPrefViewResume;
      TextView tvEditJobPrefViewResume = ViewBindings.findChildViewById(rootView, id);
      if (tvEditJobPrefViewResume == null) {
        break missingId;
      }

      id = R.id.viewJobPrefResumeLayout;
      View viewJobPrefResumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewJobPrefResumeLayout == null) {
        break missingId;
      }

      // The root cast comes last, so it throws ClassCastException only once every child has been
      // found.
      return new JobPrefResumeBinding((ConstraintLayout) rootView, guideline,
          jobPrefResumeBarrier, tvEditJobPrefResume, tvEditJobPrefShare, tvEditJobPrefViewResume,
          viewJobPrefResumeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
