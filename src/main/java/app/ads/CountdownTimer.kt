/*
 * Counts down from minutes and seconds on the main thread, one tick every tickSeconds, telling its
 * callback the time left as mm:ss. It starts paused: setPaused(false) starts or resumes it,
 * setPaused(true) holds the time left, and cancel stops it for good.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import java.util.Locale

class CountdownTimer(
    minutes: Int,
    seconds: Long,
    tickSeconds: Long,
    private val callback: Callback
) {
    private val tickSeconds = tickSeconds.coerceAtLeast(1)
    interface Callback {
        fun onCountdownActive(timeLeft: String)
        fun onCountdownFinished()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = minutes * 60L + seconds
    private var paused = true
    private var cancelled = false

    private val tick = object : Runnable {
        override fun run() {
            if (paused || cancelled) return
            // The property (at least 1), not the constructor's parameter of the same name.
            secondsLeft -= this@CountdownTimer.tickSeconds
            if (secondsLeft <= 0) {
                secondsLeft = 0
                cancelled = true
                callback.onCountdownFinished()
            } else {
                callback.onCountdownActive(format(secondsLeft))
                handler.postDelayed(this, this@CountdownTimer.tickSeconds * 1000)
            }
        }
    }

    fun setPaused(paused: Boolean) {
        if (cancelled || this.paused == paused) return
        this.paused = paused
        handler.removeCallbacks(tick)
        if (!paused) handler.postDelayed(tick, tickSeconds * 1000)
    }

    fun cancel() {
        cancelled = true
        handler.removeCallbacks(tick)
    }

    private fun format(totalSeconds: Long): String =
        String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}
