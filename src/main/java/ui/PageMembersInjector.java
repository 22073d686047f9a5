/*
 * Writes the given tracker straight into the fragment's package-visible injected field.
 */
package ui;

import analytics.AnalyticsEventsTracker;

public final class PageMembersInjector {

    public static void injectAnalyticsEventsTracker(PageBaseFragment pageFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        pageFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
