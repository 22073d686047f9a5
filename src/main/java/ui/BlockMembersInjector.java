/*
 * Writes the given tracker straight into the fragment's package-visible injected field.
 */
package ui;

import analytics.AnalyticsEventsTracker;

public final class BlockMembersInjector {

    public static void injectAnalyticsEventsTracker(BlockBaseFragment blockFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        blockFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
