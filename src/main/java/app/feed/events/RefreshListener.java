/*
 * Hooks for list refresh, paging and empty states. All default to no-ops, so any subset may be
 * implemented.
 */
package app.feed.events;

public interface RefreshListener {

    /**
     * Called when data is refreshed
     */
    default void onRefreshed() {

    }

    /**
     * Called when load more is called
     */
    default void onLoadMore() {
    }

    /**
     * Called when the list is empty
     */
    default void onEmptyState() {

    }


}
