/*
 * Assigns the analyticsEventTracker field of a LanguageSwitchBottomSheet directly. The static
 * helper stores whatever value is passed, null included.
 */
package app.hilt.fragments;

import app.inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class ProfileFragmentMembersInjector implements MembersInjector<LanguageSwitchBottomSheet> {
    public static void injectAnalyticsEventTracker(LanguageSwitchBottomSheet instance, AnalyticsEventsTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
    }
}
