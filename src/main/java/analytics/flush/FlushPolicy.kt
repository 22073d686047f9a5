/*
 * Sets out the hooks a flush policy offers: it can be scheduled against an Analytics instance,
 * hear about each event, report whether a flush is due, and be reset or unscheduled. Every hook
 * except shouldFlush does nothing by default.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

interface FlushPolicy {
    /**
     * Schedules a flush.
     * @param analytics The `Analytics` instance used to call the `flush()` method.
     */
    fun schedule(analytics: Analytics) {}

    /**
     * Notifies the current `FlushPolicy` that an event occurred.
     * @param event The event that occurred.
     */
    fun onEvent(event: BaseEvent) {}

    /**
     * Check if flush is necessary.
     * @returns Whether the flush has been requested.
     * */
    fun shouldFlush(): Boolean

    /**
     * Unschedules the flush that was previously requested by the `schedule` method.
     * */
    fun unschedule() {}

    /**
     * Indicates that the flush has been completed.
     * */
    fun reset() {}
}
