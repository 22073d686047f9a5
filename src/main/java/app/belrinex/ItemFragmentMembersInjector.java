/*
 * Assigns an AnalyticsEventsTracker to the analyticsEventsTracker field of a JobPreferenceFragment
 * instance.
 */
package app.belrinex;

import analytics.AnalyticsEventsTracker;

public final class ItemFragmentMembersInjector {
  public static void injectAdapter(JobPreferenceFragment instance, AnalyticsEventsTracker analyticsEventsTracker) {
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
