/*
 * Static helper that assigns the given analytics tracker to the fragment's analyticsEventsTracker
 * field, replacing any earlier value.
 */
package get.lokal.localnews.classifiedservice.jobs;

import analytics.AnalyticsEventsTracker;

public final class JobSeekerPreferenceFragmentMembersInjector {
  public static void injectAnalytics(JobSeekerPreferenceFragment instance, AnalyticsEventsTracker analytics) {
    instance.analyticsEventsTracker = analytics;
  }
}
