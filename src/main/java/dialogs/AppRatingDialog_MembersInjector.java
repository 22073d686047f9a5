/*
 * Assigns the analytics tracker straight to the fragment's package-private field during Hilt
 * member injection.
 */
package dialogs;


import analytics.AnalyticsEventsTracker;

public final class AppRatingDialog_MembersInjector {

    public static void injectAnalytics(AppRatingDialogFragment instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }
}
