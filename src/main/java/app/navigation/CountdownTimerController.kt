/*
 * Holds an optional countdown timer and forwards cancel and pause to it; both calls do nothing
 * while the timer is null.
 */
package app.navigation

import app.ads.CountdownTimer

object CountdownTimerController {
    private var countdownTimer: CountdownTimer? = null

    /** Cancels the timer */
    fun stop() {
        countdownTimer?.cancel()
    }

    /** Pauses the timer */
    fun pause() {
        countdownTimer?.setPaused(true)
    }
}
