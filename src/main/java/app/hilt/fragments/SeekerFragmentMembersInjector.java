/*
 * Assigns the analyticsEventsTracker field of a RoleSelectionDialog directly. The static helper
 * stores whatever value is passed, null included.
 */
package app.hilt.fragments;

import app.inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class SeekerFragmentMembersInjector implements MembersInjector<RoleSelectionDialog> {
    public static void injectAnalyticsEventsTracker(RoleSelectionDialog instance, AnalyticsEventsTracker analyticsEventsTracker) {
    instance.analyticsEventsTracker = analyticsEventsTracker;
    }
}
