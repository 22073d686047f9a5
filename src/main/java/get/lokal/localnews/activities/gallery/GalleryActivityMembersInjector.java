/*
 * Static setters that each copy one dependency straight into a field of a GalleryActivity, one
 * method per field, so the activity can be filled without a constructor.
 */
package get.lokal.localnews.activities.gallery;

import app.tracking2.GalleryCursorStore;

import app.media.PermissionHelper;


import analytics.AnalyticsEventsTracker;

public final class GalleryActivityMembersInjector {

    public static void injectAnalytics(GalleryActivity galleryActivity, AnalyticsEventsTracker analytics) {
        galleryActivity.analytics = analytics;
    }

    /**
     * The store is written to the activity's imageRepository field, not to a field named
     * selectionStore.
     */
    public static void injectSelectionStore(GalleryActivity galleryActivity, GalleryCursorStore selectionStore) {
        galleryActivity.imageRepository = selectionStore;
    }

    public static void injectPermissionHelper(GalleryActivity galleryActivity, PermissionHelper permissionHelper) {
        galleryActivity.permissionHelper = permissionHelper;
    }
}
