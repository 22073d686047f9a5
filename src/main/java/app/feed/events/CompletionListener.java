/*
 * One-shot completion callback with no arguments and no result value.
 */
package app.feed.events;

public interface CompletionListener {

    /**
     * Action completed
     */
    void onDone();
}
