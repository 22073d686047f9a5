/*
 * Requests a flush once onEvent has been called flushAt times. shouldFlush stays true from then on
 * until reset sets the count back to zero, for example from the twentieth event on when the
 * threshold is 20.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.BaseEvent

class CountFlushPolicy(
    flushAt: Int
) : FlushPolicy {
    private var flushAt: Int = flushAt
    private var eventCount = 0

    init {
        // Fall back to 20 events when the threshold is not positive
        this.flushAt = if (flushAt < 1) 20 else flushAt
    }

    override fun onEvent(event: BaseEvent) {
        eventCount += 1
    }

    override fun shouldFlush(): Boolean {
        return eventCount >= flushAt
    }

    override fun reset() {
        eventCount = 0
    }
}
