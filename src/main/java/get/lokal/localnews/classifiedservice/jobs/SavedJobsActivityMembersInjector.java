/*
 * Static helper that assigns the analytics tracker to the activity's analyticsEventsTracker field,
 * replacing any earlier value.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;

public final class SavedJobsActivityMembersInjector {
  public static void injectAnalytics(SavedJobsActivity instance, AnalyticsEventsTracker analytics) {
    instance.analyticsEventsTracker = analytics;
  }
}
