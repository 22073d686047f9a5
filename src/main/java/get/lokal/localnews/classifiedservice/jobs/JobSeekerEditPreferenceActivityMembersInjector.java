/*
 * Static helper that stores the given analytics tracker in the activity's analyticsEventsTracker
 * field, replacing any previous value.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;

public final class JobSeekerEditPreferenceActivityMembersInjector {
  public static void injectAnalytics(JobSeekerEditPreferenceActivity instance, AnalyticsEventsTracker analytics) {
    instance.analyticsEventsTracker = analytics;
  }
}
