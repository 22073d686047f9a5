/*
 * Writes the given tracker straight into the fragment's package-visible injected field.
 */
package ui;

import analytics.AnalyticsEventsTracker;

public final class PanelMembersInjector {

    public static void injectAnalyticsEventsTracker(PanelBaseFragment panelFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        panelFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
