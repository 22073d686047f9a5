/*
 * Collects distinct screen names; the getter returns the backing set itself, so later additions
 * show through it.
 */
package app.analytics

import app.sdk.Event

class ScreenTracker {
    private val screenNamesSet = HashSet<String>()
    fun getScreenNames(): Set<String> = screenNamesSet
    val events: List<Event> = ArrayList()

    fun addScreenName(screenName: String) {
        screenNamesSet.add(screenName)
    }

    fun addScreenNames(sentScreenNames: Set<String>) {
        screenNamesSet.addAll(sentScreenNames)
    }
}
