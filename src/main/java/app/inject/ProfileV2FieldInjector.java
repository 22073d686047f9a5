package app.inject;

import analytics.AnalyticsEventsTracker;

/**
 * Static setter that assigns the injected tracker field on ProfileV2Fragment.
 */
public final class ProfileV2FieldInjector implements qf.a_2<ProfileV2Fragment> {

  public static void injectAnalyticsEventsTracker(ProfileV2Fragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
