/*
 * Empty open base class extended by the sealed event families and OnRefreshFragment.
 */
package app.feed.events

open class FeedEvent
