/*
 * Assigns the analytics tracker to a LanguagePopupDialog by writing its field directly. Nothing
 * else is touched, so it can run at any point after construction.
 */
package app.dialog;

import app.inject.InstanceInjector;

import analytics.AnalyticsEventsTracker;

public final class LanguagePopupDialogFieldInjector implements InstanceInjector<LanguagePopupDialog> {
    public static void injectField(LanguagePopupDialog instance, AnalyticsEventsTracker analyticsEventsTracker) {
        instance.analyticsEventsTracker = analyticsEventsTracker;
    }
}
