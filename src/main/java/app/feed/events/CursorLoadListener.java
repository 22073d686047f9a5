/*
 * Minimal required callback with one action that takes no arguments.
 */
package app.feed.events;

public interface CursorLoadListener {
    /**
     * Performs the defined action.
     */
    void onLoadFinished();
}
