/*
 * Feed event requesting a refresh, tagged with a fragment type string that may be null.
 */
package app.feed.events

data class OnRefreshFragment(val fragmentType: String?) : FeedEvent()
