/*
 * Two required callbacks report an enabled state and UI visibility. An optional status update
 * passes whether a running status should show and its text, and it defaults to a no-op, so
 * implementers may ignore it.
 */
package app.feed.events;

public interface ToggleListener {


    /**
     * Called when the user enabled or disabled an item
     *
     * @param newState the new state of the item
     */
    void onEnabledChanged(boolean newState);

    /**
     * Called when the visibility of the UI changes
     * @param visibility if the view is visible
     **/
    void onVisibilityChanged(boolean visibility);

    /**
     * Called after its status is updated
     *
     * @param show        should running status show
     * @param runningText show this text
     */
    default void onStatusUpdated(boolean show, String runningText) {
    }
}
