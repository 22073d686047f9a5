/*
 * Static setter that stores the given Handler in the activity's handler field.
 */
package get.lokal.localnews.activities.submission.submission_categories;

import android.os.Handler;

public final class JobsDocumentUploadWebMembersInjector {

  public static void injectHandler(JobsDocumentUploadWebActivity instance, Handler handler) {
    instance.handler = handler;
  }
}
