/*
 * Sets the analytics tracker field of a SkillSelectionFragment from the same package directly.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;

public final class ProfileV2FieldInjector {

  public static void injectAnalyticsEventsTracker(SkillSelectionFragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
