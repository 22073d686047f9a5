package app.inject;

import analytics.AnalyticsEventsTracker;

public final class EducationItem_MembersInjector {
    /**
     * Writes the tracker into the analyticsEventsTracker field of the EmptyStateBinding, with no
     * null check.
     */
    public static void injectNavigator(EmptyStateBinding emptyStateBinding, AnalyticsEventsTracker analyticsEventsTracker) {
        emptyStateBinding.analyticsEventsTracker = analyticsEventsTracker;
    }
}
