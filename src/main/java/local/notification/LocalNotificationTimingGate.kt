package local.notification

import android.content.Context
import lokal.libraries.common.utils.PrefUtils

class LocalNotificationTimingGate(private val context: Context) {
    /**
     * Every value, currentTime included, is fixed when the gate is built. A missing timestamp
     * defaults to now.
     */
    private val lastTimestamp = PrefUtils.getLongOrDefault(
        context,
        "local_notif_last_timestamp", System.currentTimeMillis()
    )
    private val currentTime: Long = System.currentTimeMillis()
    private val enabled = PrefUtils.getBoolean(
        context,
        "show_local_notif"
    )
    private val invokeTime = PrefUtils.getInt(
        context,
        "invoke_time"
    )

    private fun toMillis(time: Int): Long {
        return (time * 60 * 60 * 1000).toLong()
    }

    fun isDue(): Boolean {
        // With invoke_time 3, isDue needs at least 10,800,000 ms since the stored timestamp.
        return enabled && currentTime - lastTimestamp >= toMillis(invokeTime)
    }
}
