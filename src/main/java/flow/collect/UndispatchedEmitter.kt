/*
 * Wraps a downstream collector so that each emitted value goes through one e_2.b call. That call
 * gets the value, the emit context, a state derived once from that context and a block that
 * forwards the value to the downstream collector.
 */
package flow.collect

import kotlinx.coroutines.flow.FlowCollector
import flow.collect.e_2
import on.k0_2
import kotlin.coroutines.CoroutineContext

// Collector that forwards each value to the downstream collector inside [emitContext] without dispatching.
private class UndispatchedEmitter<T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext
) : FlowCollector<T> {
    /**
     * Computed once, at construction, from emitContext and shared by every later emit, so the
     * context is not inspected again per value.
     */
    private val contextState = k0_2.b(emitContext)
    /**
     * Built once so the same block instance is passed on every emit.
     */
    private val collectorBlock: suspend (T) -> Unit = { value -> downstream.emit(value) }

    override suspend fun emit(value: T) {
        e_2.b(emitContext, value, contextState, collectorBlock)
    }
}
