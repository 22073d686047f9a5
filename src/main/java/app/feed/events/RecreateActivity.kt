/*
 * Feed event carrying a nullable fragment type string for recreation.
 */
package app.feed.events

data class RecreateActivity(val fragmentType: String?) : FeedEvent()
