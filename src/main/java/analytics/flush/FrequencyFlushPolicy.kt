/*
 * Flushes on a timer instead of answering shouldFlush. schedule launches one coroutine in
 * analytics.analyticsScope on its file IO dispatcher. That coroutine calls analytics.flush() at once and then again
 * after every interval until it is cancelled. The scheduled flag keeps repeated schedule calls to
 * a single loop, and unschedule cancels it so that a later schedule can start a new one.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FrequencyFlushPolicy(
    val flushIntervalInMillis: Long
) : FlushPolicy {

    private var flushJob: Job? = null
    private var scheduled = false

    override fun schedule(analytics: Analytics) {
        if (!scheduled) {
            scheduled = true

            flushJob = analytics.analyticsScope.launch(analytics.fileIODispatcher) {
                // A non-positive interval ends the coroutine at once while scheduled stays true,
                // so no loop runs until unschedule and schedule are called again.
                if (flushIntervalInMillis <= 0) {
                    return@launch
                }

                while (isActive) {
                    analytics.flush()
                    delay(flushIntervalInMillis)
                }
            }
        }
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    override fun shouldFlush(): Boolean {
        // We handle this in `schedule`'s coroutine
        return false
    }

    override fun unschedule() {
        if (scheduled) {
            scheduled = false
            flushJob?.cancel()
        }
    }

    override fun reset() {
        super.reset()
    }
}
