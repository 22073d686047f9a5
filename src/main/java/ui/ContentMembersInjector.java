/*
 * Writes the given tracker straight into the fragment's package-visible injected field.
 */
package ui;

import analytics.AnalyticsEventsTracker;

public final class ContentMembersInjector {

    public static void injectAnalyticsEventsTracker(ContentBaseFragment contentFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        contentFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
