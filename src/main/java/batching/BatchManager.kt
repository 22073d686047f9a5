package batching

import android.os.Handler
import android.os.Looper
import lokal.libraries.common.batchman.batchingcore.Batch
import lokal.libraries.common.batchman.batchingcore.Data

/**
 * Collects tracked events in memory on [handler] (the main thread when null) and hands them to the
 * ready listener as one batch once the config's size is reached or its timeout has passed since the
 * first event of the batch.
 */
class BatchManager<E : Data, T : Batch<E>>(private val config: ImpressionConfig, handler: Handler?) {

    private val handler = handler ?: Handler(Looper.getMainLooper())
    private val pending = ArrayList<E>()
    private var onBatchReady: ((List<E>) -> Unit)? = null
    private val timeout = Runnable { flush() }

    fun setOnBatchReadyListener(listener: (List<E>) -> Unit) {
        onBatchReady = listener
    }

    fun addToBatch(data: E) {
        handler.post {
            pending.add(data)
            if (pending.size >= config.maxBatchSize) flush()
            else if (pending.size == 1) handler.postDelayed(timeout, config.timeOut)
        }
    }

    private fun flush() {
        handler.removeCallbacks(timeout)
        if (pending.isEmpty()) return
        val batch = ArrayList(pending)
        pending.clear()
        onBatchReady?.invoke(batch)
    }
}
