package get.lokal.localnews.activities.submission.zoom;

import analytics.AnalyticsEventsTracker;

public final class ZoomActivityMembersInjector implements qf.a_2<ZoomActivity> {

  /**
   * Sets the tracker on a package-visible field.
   */
  public static void injectAnalytics(ZoomActivity instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
