package ui;

import inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class ScreenMembersInjector implements MembersInjector<ScreenFragment> {

    /**
     * Assigns the tracker directly to the fragment's field, so that field must stay visible here.
     */
    public static void injectAnalyticsEventsTracker(ScreenFragment screenFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        screenFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
