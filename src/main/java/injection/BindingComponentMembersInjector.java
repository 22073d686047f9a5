/*
 * Assigns the analytics tracker straight to the ScreeningQuestionsFragment field, which must be
 * visible from this package.
 */
package injection;


import analytics.AnalyticsEventsTracker;

public final class BindingComponentMembersInjector {
    public static void injectTracker(ScreeningQuestionsFragment instance, AnalyticsEventsTracker tracker) {
        instance.analyticsEventsTracker = tracker;
    }
}
