/*
 * Gallery thumbnail callbacks: a locked (video) tap, a pick, and whether picking is locked.
 */
package app.feed.events;

public interface ImageActionListener {
    /**
     * Called when a locked (video) thumbnail is tapped.
     */
    void onVideoSelected();

    /**
     * Called when the thumbnail at position is picked.
     */
    void onImageClick(int position);

    /**
     * @return true while a crop runs; thumbnails cannot be picked then
     */
    boolean isCropInProgress();
}
