package get.lokal.localnews.activities.submission.profile.guidelines;

import app.network2.ApiRepository;

public final class SubmissionGuidelineMembersInjector implements qf.a_2<SubmissionGuidelineFragment> {

  /**
   * Assigns the field directly, so it cannot be private.
   */
  public static void injectField(SubmissionGuidelineFragment instance, ApiRepository field) {
    instance.api = field;
  }
}
