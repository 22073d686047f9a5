package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;
import qf.a_2;

public final class SavedJobsActivityMembersInjector
    implements a_2<SavedJobsActivity> {
  /**
   * Assigns the tracker to the activity's field; no other member is set.
   */
  public static void injectAnalytics(SavedJobsActivity instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
