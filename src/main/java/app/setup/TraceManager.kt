/*
 * Keeps at most one running Firebase Performance trace per TraceType, named after the enum
 * constant. startTrace and stopTrace each return whether they changed anything, and noActiveTraces
 * tracks whether any trace is running.
 */
package app.setup

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

internal object TraceManager {

    var noActiveTraces = true
        private set

    enum class TraceType {
        TRACE_UNIQUE_ID,
        TRACE_USER_REGISTRATION,
        TRACE_DEFERRED_DEEPLINK_FETCH,
        TRACE_DEFERRED_DEEPLINK_PROCESSING,
        TRACE_APPLICATION_CLASS,
        TRACE_SPLASH_SCREEN,
        TRACE_HOME_ACTIVITY_COMPLETED_TRACE,
        TRACE_HOME_ACTIVITY_SETUP,
        TRACE_HOME_FEED_SETUP
    }

    private val traces: MutableMap<TraceType, Trace> by lazy { mutableMapOf() }

    /**
     * A second start for a type that is already running returns false and leaves the first trace
     * and its start time untouched.
     */
    fun startTrace(traceType: TraceType): Boolean {
        if (traces.containsKey(traceType)) {
            return false
        }

        val trace = FirebasePerformance.getInstance().newTrace(traceType.name)
        trace.start()
        traces[traceType] = trace
        noActiveTraces = false

        return true
    }

    fun stopTrace(traceType: TraceType): Boolean {
        return if (traces.containsKey(traceType)) {
            traces[traceType]?.stop()
            traces.remove(traceType)
            // The flag is recomputed from the map, so it becomes true only when the last running
            // trace stops.
            noActiveTraces = traces.isEmpty()
            true
        } else {
            false
        }
    }
}
