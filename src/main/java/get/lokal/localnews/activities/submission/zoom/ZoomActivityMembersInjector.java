/*
 * Static setter that stores the given AnalyticsEventsTracker in the activity's analytics field.
 */
package get.lokal.localnews.activities.submission.zoom;

import analytics.AnalyticsEventsTracker;

public final class ZoomActivityMembersInjector {

  public static void injectAnalytics(ZoomActivity instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
