package injection;


import analytics.AnalyticsEventsTracker;

public final class SheetComponentMembersInjector {
    /**
     * Assigns the analyticsEventsTracker field directly; the field must be writable from this package.
     */
    public static void injectTracker(ThankYouReportBottomSheet instance, AnalyticsEventsTracker tracker) {
        instance.analyticsEventsTracker = tracker;
    }
}
