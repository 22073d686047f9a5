/*
 * Show and hide hooks, both empty by default, so either may be overridden.
 */
package app.feed.events;

public interface VisibilityListener {


    /**
     * Called when shown
     */
    default void onShown() {
    }

    /**
     * Called when hidden
     */
    default void onHidden() {
    }


}
