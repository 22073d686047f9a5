/*
 * Exposes the current list size; despite the interface name, it returns a count, not a position.
 */
package app.feed.events;

public interface PositionProvider {

    /**
     * @return current size of the list
     */
    int getCount();
}
