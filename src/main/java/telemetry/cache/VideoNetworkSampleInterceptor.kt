/*
 * Builds a player on first use and attaches a listener that logs estimated and current bandwidth
 * on every callback. While network sampling is active, it counts callbacks, emits a VIDEO Sample
 * onto SampleBus.subject on every 20th one, and then restarts the count.
 */
package telemetry.cache

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.media.ConnectivityUtils
import logging.DebugLogger
import lokal.libraries.common.api.telemetry.Sample
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

class VideoNetworkSampleInterceptor(
    private val context: Context,
) {

    companion object {
        private val TAG: String = VideoNetworkSampleInterceptor::class.java.simpleName
    }

    /**
     * Callbacks counted since the last emitted sample; the count only grows while sampling is
     * active.
     */
    private var elapsedIntervals = 0L

    val player: DefaultBandwidthMeter by lazy {
        createPlayer()
    }

    private fun createPlayer(): DefaultBandwidthMeter {
        val player = DefaultBandwidthMeter.Builder(context).build()
        // Register for bandwidth samples.
        player.addEventListener(
            Handler(Looper.getMainLooper()),
            BandwidthMeter.EventListener { elapsedMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long ->
                DebugLogger.log(
                    "$TAG Video estimated BandWidthKb %s", bitrateEstimate / 8_192_000
                )
                DebugLogger.log(
                    "$TAG Video current BandWidthKb %s",
                    if (elapsedMs == 0) 0L else totalBytesLoaded / (elapsedMs * 1024L),
                )
                if (!ConnectivityUtils.isNetworkSamplingActive(context)) return@EventListener
                elapsedIntervals++
                DebugLogger.log("$TAG Video elasp $elapsedMs timeInterval $elapsedIntervals")
                val Interval = 20L
                if (elapsedIntervals >= Interval && elapsedIntervals % Interval == 0L) {
                    elapsedIntervals = 0
                    DebugLogger.log("$TAG Video passed ")
                    val sample = Sample(
                        null,
                        SampleType.VIDEO.type, (bitrateEstimate / 8_192_000).toDouble(), (elapsedMs / 1000).toDouble(),
                        System.currentTimeMillis() / 1000
                    )
                    SampleBus.subject.onNext(sample)
                }
            })
        return player
    }

}
