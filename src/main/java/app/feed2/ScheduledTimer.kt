package app.feed2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Calls onSuccess with the tick number every interval milliseconds in the given scope until
 * cancelled; an exception thrown on a tick stops the timer and goes to onError.
 */
class ScheduledTimer(
    onSuccess: (Int) -> Unit,
    onError: (Throwable?) -> Unit,
    interval: Long,
    coroutineScope: CoroutineScope
) {
    private val job = coroutineScope.launch {
        var tick = 0
        try {
            while (isActive) {
                delay(interval)
                onSuccess(++tick)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            onError(t)
        }
    }

    fun cancel() {
        job.cancel()
    }
}
