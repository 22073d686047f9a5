package ui;

import inject.MembersInjector;
import analytics.AnalyticsEventsTracker;

public final class PanelMembersInjector implements MembersInjector<PanelFragment> {

    /**
     * Writes the tracker straight into the fragment's field; called during panel injection.
     */
    public static void injectAnalyticsEventsTracker(PanelFragment panelFragment, AnalyticsEventsTracker analyticsEventsTracker) {
        panelFragment.analyticsEventsTracker = analyticsEventsTracker;
    }
}
