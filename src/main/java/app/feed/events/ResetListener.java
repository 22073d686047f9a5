/*
 * Single required callback that signals the properties have been reset.
 */
package app.feed.events;

public interface ResetListener {

    /**
     * Called when  a properties are reset
     */
    void onReset();

}
