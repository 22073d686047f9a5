/*
 * Static setter that places an AnalyticsEventsTracker in a ProfileFragment's tracker field,
 * without a null check.
 */
package app.talrara;

import analytics.AnalyticsEventsTracker;

import qf.a_2;

public final class FragmentMembersInjector implements a_2<ProfileFragment> {

  public static void injectTracker(ProfileFragment instance, AnalyticsEventsTracker tracker) {
    instance.tracker = tracker;
  }
}
