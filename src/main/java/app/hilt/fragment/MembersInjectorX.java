package app.hilt.fragment;

import analytics.AnalyticsEventsTracker;

public final class MembersInjectorX {
    /**
     * Assigns the field directly, so it must stay visible to this package. A null tracker is
     * stored as given.
     */
    public static void injectField(ReportJobBottomSheetFragment instance, AnalyticsEventsTracker analyticsEventsTracker) {
        instance.analyticsEventsTracker = analyticsEventsTracker;
    }
}
