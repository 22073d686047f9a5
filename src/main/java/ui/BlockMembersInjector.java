package ui;

import inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class BlockMembersInjector implements MembersInjector<BlockFragment> {

    /**
     * Writes the tracker straight into the fragment's field; called during block injection.
     */
    public static void injectAnalyticsEventsTracker(BlockFragment blockFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        blockFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
