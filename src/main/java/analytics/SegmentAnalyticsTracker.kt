/*
 * Sends the app's events to Segment. The client is built on setUp; "should_send_device_details_to_segment"
 * makes the next associate send the device details with the user id.
 */
package analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.tracking.AnalyticsTool
import com.segment.analytics.kotlin.core.Analytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import lokal.libraries.common.utils.PrefUtils

/**
 * Built by Hilt with the application context; nothing is sent until setUp2 creates the client.
 */
class SegmentAnalyticsTracker @Inject constructor(
    @ApplicationContext private val context: Context
) : AnalyticsTool {

    /**
     * Stays null until setUp2, and every call goes through ?., so events before set-up are dropped
     * silently.
     */
    private var analytics: Analytics? = null

    override fun setUp2() {
        // Only the first setUp2 builds a client; later calls keep it.
        if (analytics == null) {
            analytics = com.segment.analytics.kotlin.android.Analytics(WRITE_KEY, context)
        }
    }

    override fun track2(bundle: Bundle?) {
        val eventName = bundle?.getString("event_name") ?: return
        analytics?.track(eventName, buildJsonObject {
            // Each value is sent as its string, so an int group of 3 becomes "3"; null values stay
            // null.
            for (key in bundle.keySet()) {
                put(key, bundle.get(key)?.toString())
            }
        })
    }

    override fun associate2() {
        val userId = PrefUtils.getString(context, "lokal_id") ?: return
        // A null preference counts as false.
        val sendDeviceDetails = PrefUtils.getBoolean(context, "should_send_device_details_to_segment", false) == true
        analytics?.identify(userId, buildJsonObject {
            if (sendDeviceDetails) {
                put("device_model", Build.MODEL)
                put("android_version", Build.VERSION.SDK_INT)
            }
        })
        // Cleared after one identify, so the device details go once per setting of the flag; with
        // no stored user id, the method returns earlier and the flag stays set.
        if (sendDeviceDetails) {
            PrefUtils.putBoolean(context, "should_send_device_details_to_segment", false)
        }
    }

    override fun associateLocAndLang2() {
        // Sends the language trait without a user id.
        analytics?.identify(buildJsonObject {
            put("language", PrefUtils.getStringOrDefault(context, "selected_language", "en"))
        })
    }

    override fun associateUtm(bundle: Bundle?) {}

    override fun trackUpdate2() {}

    override fun stopSession2() {
        // Flushes queued events when the session stops.
        analytics?.flush()
    }

    override fun trackInstall2() {}

    override fun startSession2() {}

    private companion object {
        const val WRITE_KEY = "YOUR_SEGMENT_WRITE_KEY"
    }
}
