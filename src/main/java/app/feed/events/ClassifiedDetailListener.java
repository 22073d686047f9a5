/*
 * Hooks for a classified being viewed and for saving a viewed classified locally. Both default to
 * no-ops, so each may be overridden independently.
 */
package app.feed.events;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

public  interface ClassifiedDetailListener {

    /**
     * Called when the user opens a classified
     *
     * @param classified the viewed classified
     */
    default void onClassifiedViewed(Classified classified) {
    }

    /**
     * Called when a viewed classified needs to be saved locally
     *
     * @param classified classified viewed
     */
    default void onClassifiedSaved(Classified classified) {
    }


}
