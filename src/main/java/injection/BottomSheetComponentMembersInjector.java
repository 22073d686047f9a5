/*
 * Assigns the analytics tracker straight to the JobReportFragment field, which must be visible
 * from this package.
 */
package injection;


import analytics.AnalyticsEventsTracker;

public final class BottomSheetComponentMembersInjector {
    public static void injectTracker(JobReportFragment instance, AnalyticsEventsTracker tracker) {
        instance.analyticsEventsTracker = tracker;
    }
}
