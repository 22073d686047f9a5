/*
 * Selection callbacks for classifieds. Both default to no-ops, so implementers override only what
 * they need, and onPositionChanged reports a position without any item.
 */
package app.feed.events;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

public interface ClassifiedSelectionListener {

    /**
     * Called when user selects a classified
     *
     * @param positionInList the position in the list
     * @param classified     the selected object
     */
    default void onClassifiedSelected(int positionInList, Classified classified) {
    }


    /**
     * Called when position changes
     *
     * @param position the current position
     */
    default void onPositionChanged(int position) {
    }

}
