/*
 * A value handed out through LiveData once: the first observer that reads it through
 * getContentIfNotHandled consumes it, and later reads (such as after a re-subscription) get null.
 */
package app.tracking2

import androidx.lifecycle.Observer

open class Event2<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /** Runs the given block only for events that no observer has consumed yet. */
    class ConsumableEventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event2<T>> {
        override fun onChanged(value: Event2<T>) {
            value.getContentIfNotHandled()?.let(onEventUnhandledContent)
        }
    }
}
