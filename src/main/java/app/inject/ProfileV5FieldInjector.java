package app.inject;

import analytics.AnalyticsEventsTracker;

/**
 * Static setter that assigns the injected tracker field on ProfileV5Fragment.
 */
public final class ProfileV5FieldInjector implements qf.a_2<ProfileV5Fragment> {

  public static void injectAnalyticsEventsTracker(ProfileV5Fragment instance, AnalyticsEventsTracker analyticsEventsTracker){
    instance.analyticsEventsTracker = analyticsEventsTracker;
  }
}
