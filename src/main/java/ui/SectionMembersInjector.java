/*
 * Writes the given tracker straight into the fragment's package-visible injected field.
 */
package ui;

import analytics.AnalyticsEventsTracker;

public final class SectionMembersInjector {

    public static void injectAnalyticsEventsTracker(SectionBaseFragment sectionFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        sectionFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
