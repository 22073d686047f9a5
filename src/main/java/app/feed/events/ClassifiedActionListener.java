/*
 * Callback contract for user actions on classified listings: status changes, favorites, menu,
 * image, call, chat, share, view, edit, delete and reply events. Every method has an empty default
 * body, so an implementer overrides only the events it handles, and any other event is silently
 * dropped.
 */
package app.feed.events;

import android.view.View;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

public interface ClassifiedActionListener {


    /**
     * Takes list and adapter positions as separate arguments, along with hide and sold flags and
     * an int reason.
     */
    default void onClassifiedStatusChanged(int position, int adapterPosition,
                                           Classified item, boolean shouldHide,
                                           boolean markedSold,
                                           int reason) {
    }

    default void onClassifiedFavoriteChanged(int position, Classified item, boolean isFav) {
    }

    default void onClassifiedMenuClicked(int positionInList, View menuOverflow
            , final Classified classified, boolean isList, int positionInAdapter) {
    }

    default void onClassifiedImageClicked(int position, int adapterPosition
            , Classified classified, int i, boolean s) {
    }

    default void onClassifiedCallClicked(int position, Classified classified) {
    }

    default void onClassifiedChatClicked(int position
            , int adapterPosition, Classified classified) {
    }

    default void onClassifiedShareClicked(int position, Classified classified, String source) {
    }

    default void onClassifiedClicked(int positionInList, Classified classified) {
    }

    default void onSlideChanged(View prevSlide, View succSlide, int position) {
    }

    default void onClassifiedViewClicked(int position, Classified classified, View view) {
    }

    default void onClassifiedDeleted(int position, Classified item) {
    }

    default void onClassifiedEdited(int position, Classified classified) {

    }

    /**
     * Reply events carry the tapped view, a video flag and an index, with the adapter position
     * first and the list position second, which is the reverse of onClassifiedStatusChanged.
     */
    default  void onClassifiedReplied(int adapterPosition
            ,int positionInList, View view, Classified classified, boolean isVideo, int index){

    }

}
