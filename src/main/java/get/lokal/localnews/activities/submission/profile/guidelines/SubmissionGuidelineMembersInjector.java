/*
 * Static setter that stores the given LokalApiRepository in the fragment's lokalRetrofitClient
 * field.
 */
package get.lokal.localnews.activities.submission.profile.guidelines;

import app.network2.LokalApiRepository;

public final class SubmissionGuidelineMembersInjector {

  public static void injectField(SubmissionGuidelinesFragment instance, LokalApiRepository field) {
    instance.lokalRetrofitClient = field;
  }
}
