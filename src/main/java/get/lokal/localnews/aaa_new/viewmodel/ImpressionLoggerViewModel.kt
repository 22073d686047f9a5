/*
 * Routes feed impression events to an analytics tracker and feeds item positions into three
 * throttle buses made by a shared ThrottleManager. Each setup method creates its bus on its first
 * call only, using a delay taken from preferences or fixed at zero. It then sends the given
 * position to that bus on a background coroutine, and the bus calls back with a position. All
 * buses are tied to viewModelScope, and the manager is cleared when the ViewModel ends.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import get.lokal.localnews.aaa_new.application.LokalApplication
import app.feed2.ImpressionTracker
import tracking.ThrottleBus
import tracking.ThrottleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PrefUtils
import payloads.ImpressionPayload as ImpressionEvent
import javax.inject.Inject

class ImpressionLoggerViewModel @Inject constructor(
    private val throttleManager: ThrottleManager,
    private val impressionLogger: ImpressionTracker,
    private val application: LokalApplication
) : AndroidViewModel(application) {

    /**
     * Each bus is assigned once, by its setup method, behind an isInitialized check.
     */
    private lateinit var postVisibleThrottleBus: ThrottleBus
    private lateinit var postThrottleBus: ThrottleBus
    private lateinit var loadingScreenThrottleTrackingBus: ThrottleBus

    fun handleError(err: Throwable) {
        // Errors reported by the throttle buses are ignored.
    }

    /**
     * A null payload is skipped, and a tracker failure is logged to Crashlytics by message only,
     * so callers never see the exception.
     */
    fun sendImpressions(impressions: ImpressionEvent?) {
        impressions?.let {
            runCatching {
                impressionLogger.onImpression(it)
            }.onFailure { error ->
                FirebaseCrashlytics.getInstance()
                    .log("error sending impressions analytics: ${error.message}")
            }
        }
    }

    fun setUpLoadingScreenThrottleTrackingBus(
        position: Int,
        impressionCallback: (postPosition: Int) -> Unit
    ) {
        // Only the first call builds the bus, so the delay and impressionCallback from that call
        // are used for every later position, and later callbacks are not used.
        if (!::loadingScreenThrottleTrackingBus.isInitialized) {
            // The delay comes from preferences under this key, falling back to 400.
            val throttleTime =
                (PrefUtils.getLong(application, "loading_screen_impression_time", 400))

            loadingScreenThrottleTrackingBus = throttleManager.createBus(
                callback = { postPosition ->
                    impressionCallback(postPosition)
                },
                errorCallback = { handleError(it) },
                delay = throttleTime,
                viewModelScope
            )
        }
        // The send runs on Dispatchers.Default, so the caller does not wait; each call sends one
        // position.
        viewModelScope.launch(Dispatchers.Default) {
            loadingScreenThrottleTrackingBus.send(position)
        }
    }

    fun setUpPostThrottleTrackingBus(
        position: Int,
        impressionCallback: (postPosition: Int) -> Unit
    ) {
        if (!::postThrottleBus.isInitialized) {
            // The delay falls back to 1000 when the preference is not set.
            val throttleTime = (PrefUtils.getLong(application, "content_impression_time", 1000))

            postThrottleBus = throttleManager.createBus(
                callback = { postPosition ->
                    impressionCallback(postPosition)
                },
                errorCallback = { handleError(it) },
                delay = throttleTime,
                viewModelScope
            )
        }
        viewModelScope.launch(Dispatchers.Default) {
            postThrottleBus.send(position)
        }
    }

    fun setUpPostVisibleThrottleTrackingBus(
        position: Int,
        impressionCallback: (postPosition: Int) -> Unit
    ) {
        if (!::postVisibleThrottleBus.isInitialized) {
            // A delay of zero is passed, unlike the other two buses.
            postVisibleThrottleBus = throttleManager.createBus(
                callback = { postPosition ->
                    impressionCallback(postPosition)
                },
                errorCallback = { handleError(it) },
                delay = 0L,
                viewModelScope
            )
        }
        viewModelScope.launch(Dispatchers.Default) {
            postVisibleThrottleBus.send(position)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the manager here ends the throttle work when the ViewModel is destroyed.
        throttleManager.clear()
    }

}
