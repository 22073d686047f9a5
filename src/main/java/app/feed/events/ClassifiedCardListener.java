/*
 * Card-level callbacks for classifieds that extend the ad, text input and selection listeners, so
 * one implementer also receives those events. Long click, favorite toggle, reaction hiding, image
 * tap and the reaction layout view default to no-ops. Reaction change, report, comment click, tap,
 * menu, hide and image display are abstract, and every implementer must supply them along with
 * StringListener's two text methods.
 */
package app.feed.events;

import android.view.View;

import java.util.List;

import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.posts.Image;

public interface ClassifiedCardListener extends AdListener2, StringListener
        , ClassifiedSelectionListener
{


    /**
     * Reports a long press together with the isUserLikesVisible flag given by the caller.
     */
    default void onClassifiedLongClicked(int position, Classified item
            , boolean isUserLikesVisible) {
    }

    default void onClassifiedFavoriteToggled(int position, Classified item) {

    }

    /**
     * Sent when requesting to  hide the emoji layout
     */
    default void onReactionsHidden() {
    }

    default void onClassifiedImageTapped(int position, View view, Classified classified) {

    }

    /**
     * Hands over the view group that holds reaction stickers; the default ignores it.
     */
    default void sendReactionLayoutView(View  stickerViewGroup) {

    }

    /**
     * Called when the user selects an emoji from the list
     *
     * @param position the position
     * @param data     the selection
     * @param apply    apply as like
     */

    void onClassifiedReactionChanged(int position
            , Classified data
            , boolean apply
            , boolean isList, int zIndex
    );

    /**
     * Called when a classified Card is  reported
     *
     * @param position the position in the current list
     * @param item     the selected object
     */
    void onClassifiedReported(int position, Classified item);


    /**
     * User clicked on a classified in the feed
     *
     * @param position         position clicked in the list
     * @param classifiedAdapter the view where a menu item was clicked
     * @param data             the selected data
     * @param isList           is it part of a list
     */
    void onClassifiedCommentClicked(int position, View classifiedAdapter, Classified data, boolean isList);

    /**
     * A plain tap on a card; comment taps arrive through onClassifiedCommentClicked instead.
     */
    void onClassifiedTapped(int position, Classified item);

    /**
     * User clicked on a classified in the list
     *
     * @param position        position clicked in the list
     * @param view            the view where a menu  menu item was clicked
     * @param classifiedAdapter the item clicked for
     */
    void onClassifiedMenuOpened(int position, Classified classifiedAdapter, View view);


    /**
     * Hide request carrying the list position of the hidden card.
     */
    void onClassifiedHidden(int positionInList, Classified item);

    /**
     * Called when the user opens a classified
     *  @param position position of item in classified list
     * @param images images to be shown
     */
    void onClassifiedImagesShown(List<Image> images, int position);
}
