/*
 * Stand-in for the MoEngage SDK's logger (SDK not served here): level 1 (error) goes to Log.e,
 * the rest to Log.d; the message supplier is only called when logging.
 */
package app.logging

import android.util.Log

object Logger2 {

    fun log(level: Int = 3, throwable: Throwable? = null, message: () -> String) {
        if (level == 1) Log.e("MoEngage", message(), throwable) else Log.d("MoEngage", message(), throwable)
    }
}
