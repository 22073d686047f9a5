package tracking

import kotlinx.coroutines.CoroutineScope

/** Creates the throttle buses of a screen and closes them all on clear(). */
class ThrottleManager {
    private val buses = ArrayList<ThrottleBus>()

    fun createBus(
        callback: (Int) -> Unit,
        errorCallback: (Throwable) -> Unit,
        delay: Long,
        scope: CoroutineScope
    ): ThrottleBus = ThrottleBus(callback, errorCallback, delay, scope).also { buses.add(it) }

    fun clear() {
        buses.forEach { it.close() }
        buses.clear()
    }
}
