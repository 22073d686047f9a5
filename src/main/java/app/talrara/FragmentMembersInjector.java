/*
 * Static setter that places an AnalyticsEventsTracker in a ProfileFragment's tracker field,
 * without a null check.
 */
package app.talrara;

import analytics.AnalyticsEventsTracker;


public final class FragmentMembersInjector {

  public static void injectTracker(CreativeFragment instance, AnalyticsEventsTracker tracker) {
    instance.factory = tracker;
  }
}
