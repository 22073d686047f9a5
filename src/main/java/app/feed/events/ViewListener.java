/*
 * Scroll, pair alignment, state and title callbacks for paged views, all empty by default.
 */
package app.feed.events;

import android.view.View;

public interface ViewListener {

    /**
     * Scrolls to position
     *
     * @param position the position to scroll to
     */
    default void onScrolled(int position) {
    }


    /**
     * Called when a two views needs to slide
     *
     * @param prevView prev view
     * @param nextview succ  view
     */
    default void onViewPairAligned(View prevView, View nextview, int position) {
    }


    /**
     * Passes the position, an int state, a tag and whether the user is scrolling.
     */
    default void onStateChanged(int position, int state, String tag, boolean isUserScrolling) {

    }

    default void onTitleChanged(int position, String title, int count) {
    }
}
