package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;
import qf.a_2;

public final class JobSeekerPreferenceV2ActivityMembersInjector
    implements a_2<JobSeekerPreferenceV2Activity> {
  /**
   * Assigns the tracker to the activity's field, which must remain package-visible.
   */
  public static void injectAnalytics(JobSeekerPreferenceV2Activity instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
