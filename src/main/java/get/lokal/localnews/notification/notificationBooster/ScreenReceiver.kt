/*
 * Refreshes active notifications shortly after screen broadcasts, but only while the
 * "notification_unlock_at_top" preference is true. Each qualifying broadcast cancels this
 * receiver's pending refresh job and launches a new one on the IO dispatcher.
 */
package get.lokal.localnews.notification.notificationBooster

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PrefUtils
import notification.refresh.NotificationRefresher

class ScreenReceiver : BroadcastReceiver() {
    private var unlockJob: Job? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (!PrefUtils.getBoolean(context, "notification_unlock_at_top", false)) return
        // Screen on/off and any other action refresh; user present alone does not
        when {
            intent.action.equals(Intent.ACTION_SCREEN_OFF) -> {}
            intent.action.equals(Intent.ACTION_SCREEN_ON) -> {}
            intent.action.equals(Intent.ACTION_USER_PRESENT) -> return
        }
        // Cancelling first debounces bursts: if screen off and screen on arrive within 500 ms,
        // only the last launch reaches the refresher.
        unlockJob?.cancel()
        unlockJob = GlobalScope.launch(Dispatchers.IO) {
            delay(500)
            NotificationRefresher.refreshActiveNotifications(context)
        }
    }
}
