package tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Passes sent positions to the callback, dropping a repeat of the same position and keeping only
 * the last one sent within delay ms; errors thrown by the callback go to errorCallback.
 */
class ThrottleBus(
    private val callback: (Int) -> Unit,
    private val errorCallback: (Throwable) -> Unit,
    delay: Long,
    scope: CoroutineScope
) {
    private val channel = Channel<Int>(Channel.CONFLATED)
    private val job = scope.launch {
        channel.consumeAsFlow().distinctUntilChanged().debounce(delay).collect { position ->
            try {
                callback(position)
            } catch (e: Exception) {
                errorCallback(e)
            }
        }
    }

    suspend fun send(position: Int) {
        channel.send(position)
    }

    fun close() {
        channel.close()
        job.cancel()
    }
}
