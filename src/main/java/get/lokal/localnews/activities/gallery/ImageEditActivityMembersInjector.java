/*
 * Static helpers that each assign one dependency (analytics tracker, gallery cursor store,
 * permission helper) straight into an ImageEditActivity field. They do no checks, so a null
 * argument is stored as given.
 */
package get.lokal.localnews.activities.gallery;

import app.tracking2.GalleryCursorStore;

import app.media.PermissionHelper;


import analytics.AnalyticsEventsTracker;

public final class ImageEditActivityMembersInjector {
    public static void injectAnalytics(ImageEditActivity instance, AnalyticsEventsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectSelectionStore(ImageEditActivity instance, GalleryCursorStore selectionStore) {
        instance.selectionStore = selectionStore;
    }

    public static void injectPermissionHelper(ImageEditActivity instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }
}
