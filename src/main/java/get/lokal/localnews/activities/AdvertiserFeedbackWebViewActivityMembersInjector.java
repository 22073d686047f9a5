/*
 * Assigns the analytics tracker straight into the activity's package-visible field; until then,
 * load errors go unlogged.
 */
package get.lokal.localnews.activities;


import analytics.AnalyticsEventsTracker;

public final class AdvertiserFeedbackWebViewActivityMembersInjector {
  public static void injectAnalytics(final AdvertiserFeedbackWebViewActivity instance,
      final AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
