/*
 * Assigns the analytics tracker straight to the fragment's package-private field during Hilt
 * member injection.
 */
package dialogs;

import hiltinject.MembersInjector;

import analytics.AnalyticsEventsTracker;

public final class AppRatingDialog_MembersInjector implements MembersInjector<AppRatingDialogFragment> {

    public static void injectAnalytics(AppRatingDialogFragment instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }
}
