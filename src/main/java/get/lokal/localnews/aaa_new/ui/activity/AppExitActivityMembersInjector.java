/*
 * Static setters that assign the analytics tracker and the handler into AppExitActivity's
 * package-visible fields, overwriting any earlier value.
 */
package get.lokal.localnews.aaa_new.ui.activity;

import android.os.Handler;

import analytics.AnalyticsEventsTracker;

public final class AppExitActivityMembersInjector {
  public static void injectAnalytics(AppExitActivity instance, AnalyticsEventsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectHandler(AppExitActivity instance, Handler handler) {
    instance.handler = handler;
  }
}
