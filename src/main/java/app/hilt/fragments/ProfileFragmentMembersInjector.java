/*
 * Assigns the analyticsEventTracker field of a LanguageSwitchBottomSheet directly. The static
 * helper stores whatever value is passed, null included.
 */
package app.hilt.fragments;

import analytics.AnalyticsEventsTracker;

public final class ProfileFragmentMembersInjector {
    public static void injectAnalyticsEventTracker(LanguageSwitchBottomSheet instance, AnalyticsEventsTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
    }
}
