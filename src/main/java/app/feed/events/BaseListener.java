/*
 * Two required callbacks, one for clearing and one for a changed query string.
 */
package app.feed.events;

public interface BaseListener {

    void onClear();

    void onQueryChanged(String query);
}
