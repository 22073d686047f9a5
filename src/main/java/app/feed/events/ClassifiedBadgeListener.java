/*
 * Badge click callback for classifieds, a no-op by default. It passes the clicked anchor view with
 * both list and adapter positions, and isList marks whether the card sits in a list.
 */
package app.feed.events;

import android.view.View;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

public interface ClassifiedBadgeListener {

    /**
     * User clicked on a badge
     *
     * @param positionInList the position of the overflow  in the list
     * @param positionInAdapter position of in the adapter
     * @param anchor         the overflow view
     * @param item           the classified
     * @param isList         if it is a list
     */
    default void onClassifiedBadgeClicked(int positionInList, int positionInAdapter
            , View anchor, final Classified item
            , boolean isList) {
    }
}
