/*
 * Writes the analytics tracker straight into the field of a DocumentsAndAssetsFragment instance.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;

public final class ProfileV5FieldInjector {

  public static void injectAnalyticsEventsTracker(DocumentsAndAssetsFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
