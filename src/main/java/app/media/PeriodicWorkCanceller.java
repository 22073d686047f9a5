/*
 * Cancels the scheduled work of one worker class. WorkManager tags every request with its worker's
 * class name, so all of that worker's requests, periodic or one-off, are cancelled.
 */
package app.media;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

public final class PeriodicWorkCanceller {

    private PeriodicWorkCanceller() {
    }

    public static void cancel(Context context, Class<? extends ListenableWorker> workerClass) {
        WorkManager.getInstance(context).cancelAllWorkByTag(workerClass.getName());
    }
}
