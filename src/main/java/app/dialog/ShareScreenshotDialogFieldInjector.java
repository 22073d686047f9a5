/*
 * Puts the analytics tracker into a ShareScreenshotDialog by assigning its package-private field.
 * The dialog reads the field in onCreateView and onClick.
 */
package app.dialog;

import app.inject.InstanceInjector;

import analytics.AnalyticsEventsTracker;

public final class ShareScreenshotDialogFieldInjector implements InstanceInjector<ShareScreenshotDialog> {
    public static void injectField(ShareScreenshotDialog instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }
}
