/*
 * Writes the given tracker straight into the fragment's package-visible injected field.
 */
package ui;

import analytics.AnalyticsEventsTracker;

public final class ScreenMembersInjector {

    public static void injectAnalyticsEventsTracker(ScreenBaseFragment screenFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        screenFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
