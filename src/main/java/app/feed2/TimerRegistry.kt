package app.feed2

import kotlinx.coroutines.CoroutineScope as m0_2

/**
 * Keeps track of pending timer tasks and allows bulk cancellation.
 */
class TimerRegistry {
    private val pendingTasks = mutableListOf<ScheduledTimer>()

    fun schedule(
        onSuccess: (Int) -> Unit,
        onError: (Throwable?) -> Unit,
        interval: Long,
        coroutineScope: m0_2
    ): ScheduledTimer {
        val task = ScheduledTimer(onSuccess, onError, interval, coroutineScope)
        pendingTasks.add(task)
        return task
    }

    fun cancelAll() {
        pendingTasks.forEach { it.cancel() }
        pendingTasks.clear()
    }
}
