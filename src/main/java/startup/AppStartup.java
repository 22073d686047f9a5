/*
 * init() stores the boot-relative clock as the start time.
 */
package startup;

import android.os.SystemClock;

/**
 * Marks when the application started.
 */
public final class AppStartup {

    /**
     * Zero until init() runs.
     */
    private static long startedAt;

    private AppStartup() {
    }

    public static void init() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
