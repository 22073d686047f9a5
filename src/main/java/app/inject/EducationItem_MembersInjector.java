package app.inject;

import analytics.AnalyticsEventsTracker;

public final class EducationItem_MembersInjector {
    /**
     * Writes the tracker into the analyticsEventsTracker field of the JobProfileCreationFragment, with no
     * null check.
     */
    public static void injectNavigator(JobProfileCreationFragment emptyStateBinding, AnalyticsEventsTracker analyticsEventsTracker) {
        emptyStateBinding.analyticsEventsTracker = analyticsEventsTracker;
    }
}
