/*
 * Static helper that assigns the given analytics tracker to the activity's analyticsTracker field,
 * replacing any earlier value.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;

public final class JobSeekerPreferenceV2ActivityMembersInjector {
  public static void injectAnalytics(JobSeekerPreferenceV2Activity instance, AnalyticsEventsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
