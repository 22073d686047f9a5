/*
 * Declares one hook that fills a GalleryActivity with its dependencies.
 */
package get.lokal.localnews.activities.gallery;

public interface GalleryActivityCallback {
    void inject(GalleryActivity galleryActivity);
}
