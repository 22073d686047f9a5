/*
 * Assigns the analyticsEventsTracker field of a RoleSelectionDialog directly. The static helper
 * stores whatever value is passed, null included.
 */
package app.hilt.fragments;

import analytics.AnalyticsEventsTracker;

public final class SeekerFragmentMembersInjector {
    public static void injectAnalyticsEventsTracker(RoleSelectionDialog instance, AnalyticsEventsTracker analyticsEventsTracker) {
    instance.analyticsEventsTracker = analyticsEventsTracker;
    }
}
