/*
 * Assigns an AnalyticsEventsTracker to the analyticsEventsTracker field of a
 * JobPreferencePersonalFragment instance.
 */
package app.belrinex;

import analytics.AnalyticsEventsTracker;

public final class DetailFragmentMembersInjector {
  public static void injectAdapter(JobPreferencePersonalFragment instance, AnalyticsEventsTracker analyticsEventsTracker) {
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
