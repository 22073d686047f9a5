package get.lokal.localnews.activities;

import qf.a_2;

import analytics.AnalyticsEventsTracker;

public final class AdvertiserFeedbackWebViewActivityMembersInjector implements a_2<AdvertiserFeedbackWebViewActivity> {
  public static void injectAnalytics(final AdvertiserFeedbackWebViewActivity instance,
      final AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }
}
