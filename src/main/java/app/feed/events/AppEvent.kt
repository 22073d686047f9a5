/*
 * App-level feed events for share-app clicks by position and for rating submissions with a
 * message.
 */
package app.feed.events

sealed class AppEvent : FeedEvent() {

    data class OnShareAppClicked(val position: Int) : AppEvent()

    data class SendRating(val message: String, val rating: String) : AppEvent()

}
