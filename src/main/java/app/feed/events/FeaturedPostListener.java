/*
 * Featured post callbacks, both no-ops by default. A click carries the adapter position and a
 * premium flag, and a position change reports both list and adapter positions.
 */
package app.feed.events;

import lokal.libraries.common.api.datamodels.featured.FeaturedPost;

public interface FeaturedPostListener {


    /**
     * Featured post  card clicked
     *
     * @param adapterPosition current Adapter position
     * @param post            the feature post
     * @param isPremium       whether it is premium
     */
    default void onFeaturedPostClicked(int adapterPosition, FeaturedPost post, boolean isPremium) {
    }

    default void onFeaturedPostPositionChanged(int positionInList, int adapterPosition, FeaturedPost featuredPost) {
    }
}
