package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;
import qf.a_2;

public final class JobSeekerEditPreferenceActivityMembersInjector
    implements a_2<JobSeekerEditPreferenceActivity> {
  /**
   * Stores the tracker straight into the activity's field; the field must stay non-private for
   * this assignment to compile.
   */
  public static void injectAnalytics(JobSeekerEditPreferenceActivity instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
