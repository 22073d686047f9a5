/*
 * Turns the adapter's raw response into a LogEventResult. A response whose isSuccessful is true
 * (status 200 to 299) gives SuccessResult. An unsuccessful response gives FailureResult carrying
 * its status code and message. A null response gives FailureResult with a fixed message. The call
 * runs in the caller's coroutine and suspends until the adapter returns.
 */
package sdk.analytics.rest

import com.dorvador.sdk.mediation.analytics.Event
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext

/**
 * Class offer internal implementation for Analytics Rest.
 */
internal class AnalyticsRestManagerImpl(
    private val restAdapter: AnalyticsRestAdapter
) : AnalyticsRestManager, CoroutineScope {
    private val scope: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = scope + Dispatchers.IO
    private val mutex = Mutex()

    override suspend fun logEventSynchronously(events: List<Event>): LogEventResult {
        val response = restAdapter.logEvent(events)

        return if (response != null) {
            if (response.isSuccessful) {
                SuccessResult
            } else {
                FailureResult(
                    errorCode = response.code(),
                    errorMessage = response.message()
                )
            }
        } else {
            FailureResult(
                errorCode = HttpURLConnection.HTTP_ACCEPTED,
                errorMessage = "Failed to receive response"
            )
        }
    }
}
