/*
 * Counts 100 ms ticks posted on a Handler while running, and reports them as rounded seconds.
 * launch zeroes the count and starts ticking, pause stops counting but keeps the total, resume
 * restarts only from a paused state, and stop halts and zeroes the count.
 */
package app.media;

import android.os.Handler;

/**
 * A utility class to track approximate active time.
 */
public class ActiveTimeTracker {

    private Handler handler;
    /**
     * getElapsedSeconds multiplies the count by 0.1, so 24 ticks round to 2 seconds and 25 round
     * to 3.
     */
    private final int tickIntervalMillis = 100; // 1/10th of a second
    private long tickCount;
    private boolean running;
    private Runnable tickRunnable;


    /**
     * A tick already queued when running turns false still runs once, but it neither counts nor
     * reposts; that is how pause and stop end the chain.
     */
    private void scheduleTick() {
        if (tickRunnable != null) {
            getHandler().removeCallbacks(tickRunnable);
        }
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    tickCount++;
                    scheduleTick(); // Schedule the next tick
                }
            }
        };

        getHandler().postDelayed(tickRunnable, tickIntervalMillis);
    }

    /**
     * Gets the approximate elapsed active seconds.
     *
     * @return The elapsed active seconds.
     */
    public int getElapsedSeconds() {
        // Convert ticks to seconds
        return Math.round(tickCount * (tickIntervalMillis / 1000f));
    }

    /**
     * The no-argument Handler binds to the Looper of the thread making the first call, which must
     * have one, and all ticks then run on that thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Pauses the timer.
     */
    public void pause() {
        DebugLog.logDebug("debug_sample : TimeTracker", "pause: ");
        running = false;
    }

    /**
     * Resets the timer counter to zero.
     */
    public void resetCounter() {
        DebugLog.logDebug("debug_sample : TimeTracker", "resetCounter: ");
        tickCount = 0;
    }

    /**
     * Resumes the timer if it was paused.
     */
    public void resume() {
        DebugLog.logDebug("debug_sample : TimeTracker", "resume: ");
        if (!running) {
            running = true;
            scheduleTick(); // Start the ticking again
        }
    }

    /**
     * Starts a new timer session and resets the counter.
     */
    public void launch() {
        DebugLog.logDebug("debug_sample : TimeTracker", "launch: ");
        resetCounter();
        running = true;
        scheduleTick();
    }


    /**
     * Stops the timer and resets the counter.
     */
    public void stop() {
        DebugLog.logDebug("debug_sample : TimeTracker", "stop: ");
        running = false;
        resetCounter();
    }
}
