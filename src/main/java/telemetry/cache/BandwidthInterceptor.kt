/*
 * Times each HTTP call that passes through the OkHttp chain and, for successful responses while
 * network sampling is active, turns body size and round trip into a KB-per-second Sample. Each
 * Sample goes onto SampleBus.subject, where the SampleSubscriber given to SampleBus.subscribe
 * writes it through SampleDao2.
 */
package telemetry.cache

import android.content.Context
import app.media.ConnectivityUtils
import logging.DebugLogger
import lokal.libraries.common.api.telemetry.Sample
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class BandwidthInterceptor(
    private val context: Context,
    private val source: SampleType,
) : Interceptor {

    companion object {
        private const val NUMBER_OF_BYTES_IN_KB = 1024
        private const val MILLIS_IN_SECOND = 1000
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // The clock starts before proceed, so the round trip covers everything downstream in the
        // chain: the network and any later interceptors.
        val beforeCall: Long = System.currentTimeMillis()
        DebugLogger.log("$source RequestTime $beforeCall")
        val response = chain.proceed(request)
        if (response.isSuccessful && ConnectivityUtils.isNetworkSamplingActive(context)) {
            val afterCall: Long = System.currentTimeMillis()
            DebugLogger.log("$source ResponseTime  $afterCall")
            val roundTripLatency: Long = afterCall - beforeCall
            DebugLogger.log("$source RoundTripTime $roundTripLatency")
            val elapsedTimeInSecond: Double = roundTripLatency.toDouble() / MILLIS_IN_SECOND
            DebugLogger.log("$source elapsedTimeInSecond $elapsedTimeInSecond")
            // peekBody with Long.MAX_VALUE copies the whole body into memory, and the returned
            // response body can still be read by the caller.
            val contentLengthInBytes = response.peekBody(Long.MAX_VALUE).bytes().size
            DebugLogger.log("$source ContentLengthInBytes $contentLengthInBytes")
            val contentLengthInKiloBytes =
                contentLengthInBytes.toDouble() / NUMBER_OF_BYTES_IN_KB
            DebugLogger.log("$source ContentLengthInKiloBytes $contentLengthInKiloBytes")
            // This is bytes per millisecond, not KB/s: 51200 bytes in 500 ms logs 102.4.
            DebugLogger.log("$source BandWidth ${contentLengthInBytes / roundTripLatency.toDouble()}")
            // 51200 bytes over 500 ms gives 50 KB / 0.5 s = 100 KB/s; a zero round trip gives
            // Infinity, because the division is done in Double.
            val bandwidthInKbPerSecond2: Double = contentLengthInKiloBytes / elapsedTimeInSecond
            DebugLogger.log("$source BandWidthInKbPerSec $bandwidthInKbPerSecond2")
            val sample = Sample(
                null,
                source.type, bandwidthInKbPerSecond2, elapsedTimeInSecond,
                System.currentTimeMillis() / 1000
            )
            SampleBus.subject.onNext(sample)
        }
        return response
    }
}
