package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;
import qf.a_2;

public final class JobSeekerPreferenceFragmentMembersInjector
    implements a_2<JobSeekerPreferenceFragment> {
  /**
   * Assigns the tracker to the fragment's field; no other member is set.
   */
  public static void injectAnalytics(JobSeekerPreferenceFragment instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
