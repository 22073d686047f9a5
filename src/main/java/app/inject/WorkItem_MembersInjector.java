/*
 * One static setter that stores a tracker in a JobProfileFormFragment's analyticsEventsTracker
 * field without checks.
 */
package app.inject;

import analytics.AnalyticsEventsTracker;

public final class WorkItem_MembersInjector {
    public static void injectNavigator(JobProfileFormFragment workItem, AnalyticsEventsTracker analyticsEventsTracker) {
        workItem.analyticsEventsTracker = analyticsEventsTracker;
    }
}
