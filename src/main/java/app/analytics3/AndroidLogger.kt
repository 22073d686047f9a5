/*
 * Forwards log entries to Android's Log under one tag, sending error, warning and debug kinds to
 * Log.e, Log.w and Log.d and dropping every other kind.
 */
package app.analytics3

import android.util.Log
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogMessage as LogEntry
import com.segment.analytics.kotlin.core.platform.plugins.logger.Logger as LogHandler

class AndroidLogger : LogHandler {

    override fun parseLog(log: LogEntry) {
        with(log) {
            when (kind) {
                LogKind.ERROR -> Log.e(TAG, "message=$message")
                LogKind.WARNING -> Log.w(TAG, "message=$message")
                LogKind.DEBUG -> Log.d(TAG, "message=$message")
                else -> Unit
            }
        }
    }

    companion object {
        private const val TAG = "AndroidLog"
    }
}
