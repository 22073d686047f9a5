/*
 * Component contract whose inject method fills in an ImageEditActivity's dependencies.
 */
package get.lokal.localnews.activities.gallery;

public interface ImageEditInjector {
    void inject(ImageEditActivity activity);
}
