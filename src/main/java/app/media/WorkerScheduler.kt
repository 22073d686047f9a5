package app.media

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules the app's periodic workers. Each worker class runs under its own unique name, so
 * scheduling it again keeps the schedule already there.
 */
object WorkerScheduler {

    /**
     * Runs [workerClass] every [repeatIntervalSeconds] (WorkManager's floor is 15 minutes), the
     * first time after [initialDelaySeconds].
     */
    @JvmStatic
    fun schedule(
        context: Context,
        workerClass: Class<out ListenableWorker>,
        initialDelaySeconds: Int,
        repeatIntervalSeconds: Int
    ) {
        val request = PeriodicWorkRequest.Builder(workerClass, repeatIntervalSeconds.toLong(), TimeUnit.SECONDS)
            .setInitialDelay(initialDelaySeconds.toLong(), TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(workerClass.name, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /** Runs [workerClass] once with [inputData]. */
    @JvmStatic
    fun scheduleOneTime(context: Context, inputData: Data, workerClass: Class<out ListenableWorker>) {
        val request = OneTimeWorkRequest.Builder(workerClass).setInputData(inputData).build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
