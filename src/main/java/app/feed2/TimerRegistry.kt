/*
 * Creates each ScheduledTimer from the given callbacks, interval and scope and keeps it in a list
 * until cancelAll runs.
 */
package app.feed2

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps track of pending timer tasks and allows bulk cancellation.
 */
class TimerRegistry {
    private val pendingTasks = mutableListOf<ScheduledTimer>()

    fun schedule(
        onSuccess: (Int) -> Unit,
        onError: (Throwable?) -> Unit,
        interval: Long,
        coroutineScope: CoroutineScope
    ): ScheduledTimer {
        val task = ScheduledTimer(onSuccess, onError, interval, coroutineScope)
        pendingTasks.add(task)
        return task
    }

    /**
     * Timers are never removed one by one, so every scheduled timer is cancelled here and the list
     * starts empty again.
     */
    fun cancelAll() {
        pendingTasks.forEach { it.cancel() }
        pendingTasks.clear()
    }
}
