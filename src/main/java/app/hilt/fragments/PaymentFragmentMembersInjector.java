/*
 * Assigns the analyticsEventsTracker field of a LoginFragment directly. The static helper stores
 * whatever value is passed, null included.
 */
package app.hilt.fragments;

import analytics.AnalyticsEventsTracker;

public final class PaymentFragmentMembersInjector {
    public static void injectAnalyticsEventsTracker(LoginFragment instance, AnalyticsEventsTracker analyticsEventsTracker) {
    instance.analyticsEventsTracker = analyticsEventsTracker;
    }
}
