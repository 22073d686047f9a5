/*
 * Image pager callbacks, all abstract: page changes, a loading query and a load failure signal.
 */
package app.feed.events;

public interface ImageActionListener {
    /**
     * Called when the page changes.
     *
     * @param position the current image pager position
     */
    void onPageSelected(int position);

    /**
     * @return false if all images have loaded
     */
    boolean isLoading();

    void onLoadFailed();
}
