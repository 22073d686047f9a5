/*
 * Holds a context and a video network sample interceptor, and resolves the app's cache directory
 * lazily on first access.
 */
package app.ads

import android.content.Context
import java.io.File
import telemetry.cache.VideoNetworkSampleInterceptor

class VideoCacheProvider(
    private val context: Context,
    private val videoNetworkSampleInterceptor: VideoNetworkSampleInterceptor
) {

    /**
     * App-private cache directory, resolved on first use.
     */
    private val cacheDir: File by lazy {
        context.cacheDir
    }
}
