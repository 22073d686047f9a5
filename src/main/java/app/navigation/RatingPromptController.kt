/*
 * Runs a one-time countdown toward a rating prompt and records in preferences when it finishes.
 * startRatingCountdown builds the timer and stores it in the shared field through
 * setCountdownTimer. stop and pause act on that field, and the callback clears it on completion.
 */
package app.navigation

import android.content.Context
import app.ads.CountdownTimer
import logging.DebugLogger
import lokal.libraries.common.utils.PrefUtils

object RatingPromptController {

    var isRatingPrompted: Boolean = false
        set(value) {
            field = value
        }


    private var countdownTimer: CountdownTimer? = null

    @JvmStatic
    fun setCountdownTimer(timer: CountdownTimer?) {
        countdownTimer = timer
    }

    fun startRatingCountdown(context: Context?) {
        // The limit defaults to 4 minutes when the preference is absent.
        val timeLimitMinutes = PrefUtils.getIntOrDefault(
            context,
            "rating_time_limit_in_minutes",
            4
        )

        // Returns early when there is no context, when Google rating is already active, when the
        // threshold was already reached, or when the limit is zero.
        if (context == null || 
            PrefUtils.getBooleanOrDefault(context, "is_google_rating_active", false) ||
            PrefUtils.getBooleanOrDefault(context, "has_spent_threshold_minutes_rating", false) ||
            timeLimitMinutes == 0
        ) {
            return
        }

        countdownTimer?.cancel()
        val timer = CountdownTimer(
            timeLimitMinutes,
            0L,
            1L,
            RatingCountdownCallback(context)
        )
        timer.setPaused(false)
        setCountdownTimer(timer)
    }

    fun stop() {
        countdownTimer?.cancel()
    }

    fun pause() {
        countdownTimer?.setPaused(true)
    }

    private class RatingCountdownCallback(private val context: Context) : CountdownTimer.Callback {
        override fun onCountdownActive(timeLeft: String) {
            DebugLogger.log("onCountDownActive")
        }

        /**
         * Saving the flag makes later startRatingCountdown calls return early, and clearing the
         * field turns stop and pause into no-ops.
         */
        override fun onCountdownFinished() {
            DebugLogger.log("onCountDownFinished")
            PrefUtils.putBoolean(context, "has_spent_threshold_minutes_rating", true)
            setCountdownTimer(null)
        }
    }
}
