package get.lokal.localnews.activities.submission.submission_categories;

import android.os.Handler;

public final class JobsDocumentUploadWebMembersInjector implements qf.a_2<JobsDocumentUploadWebActivity> {

  /**
   * Writes the field directly, so it must stay non-private.
   */
  public static void injectHandler(JobsDocumentUploadWebActivity instance, Handler handler) {
    instance.handler = handler;
  }
}
