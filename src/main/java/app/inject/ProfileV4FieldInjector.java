/*
 * Writes the analytics tracker reference into a JobRoleSearchFragment's field without any checks.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;

public final class ProfileV4FieldInjector {

  public static void injectAnalyticsEventsTracker(JobRoleSearchFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
