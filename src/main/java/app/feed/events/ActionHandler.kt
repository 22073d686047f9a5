/*
 * Callback contract that receives an optional FeedResult or is told to close.
 */
package app.feed.events

import app.analytics4.FeedResult

interface ActionHandler {
    fun onResult(result: FeedResult?)
    fun onClose()
}
