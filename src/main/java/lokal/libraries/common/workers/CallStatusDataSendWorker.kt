/*
 * Sends one call's status and duration for a classified id to the backend as a WorkManager
 * coroutine job. doWork reads the id, the status flag and the duration from the input data, and
 * fails at once if any of them is missing. It sends an analytics event on the first attempt only,
 * then posts a CallStatusRequest. A missing service or an unsuccessful response asks WorkManager
 * to retry, and the run attempt count caps the retries. Dependencies come from a Hilt entry point
 * on the application context.
 */
package lokal.libraries.common.workers

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics2.AnalyticsEventBuilder
import app.call.request.CallStatusRequest
import app.data.CommonApiClientCreator
import analytics.AnalyticsEventsTracker
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.google.gson.Gson
import lokal.libraries.common.api.CommonApiService
import java.io.IOException

class CallStatusDataSendWorker (private val appContext: Context, private val workerParameters: WorkerParameters) : CoroutineWorker(appContext,workerParameters) {

    private val logTag: String = "CallStatusDataSendWorkerLog"

    /**
     * The worker takes only a Context and WorkerParameters, so this entry point lets it pull the
     * singleton-scoped API creator and analytics tracker from the application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface CallStatusDataSendWorkerDependencies {
        fun getApiComponent(): CommonApiClientCreator?
        fun getAnalyticsTracker(): AnalyticsEventsTracker?
    }

    private fun resolveDependencies(): CallStatusDataSendWorkerDependencies {
        return EntryPoints.get(appContext, CallStatusDataSendWorkerDependencies::class.java)
    }

    companion object {
    }

    /**
     * Every call resolves the entry point again. A null creator gives a null service, and
     * sendCallStatusToBackend treats that the same as a failed response.
     */
    private fun getApiService(): CommonApiService? = resolveDependencies().getApiComponent()?.adsApiService
    private fun getAnalytics() = resolveDependencies().getAnalyticsTracker()

    /**
     * Gets classified details analytics bundle..
     */
    private fun getClassifiedAnalyticsBundle(): Bundle? {
        // Returns null instead of throwing when the stored JSON cannot be turned into a Bundle, so
        // the call event is still sent without the classified fields.
        return try {
            Gson().fromJson(
                inputData.getString("classified_analytics_bundle"),
                Bundle::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Tracks call status.
     * @param callStatus Call's status flag is provided as an argument for this method.
     * @param callDuration Call's duration in seconds is provided as an argument for this method.
     */
    private fun trackCallStatus(callStatus: Int, callDuration: Int) {
        //Tracking is made sure to run only once per request, no matter how times or retries the request runs.
        if(runAttemptCount == 0) {
            // The classified fields are merged with the status and duration as strings. For
            // example, status 1 and duration 45 are stored as "1" and "45".
            val callLogAnalyticsBundle = AnalyticsEventBuilder().putAll(getClassifiedAnalyticsBundle())
                .putString("call_status", callStatus.toString())
                .putString("call_duration", callDuration.toString()).bundle
            getAnalytics()?.trackEvent("apply_call_status", callLogAnalyticsBundle)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun sendCallStatusToBackend(classifiedId:Int,callStatus:Int,duration:Int): Result {

        var result: Result;

        //Max retry attempt of 10 times.
        if (runAttemptCount == 10) {
            result = Result.failure()
        } else {

            // A status of 1 is sent as "answered". Any other value, such as 0, is sent as
            // "unanswered".
            val response = try {
                getApiService()?.sendCallLogData(
                    CallStatusRequest(
                        classifiedId, if (callStatus == 1) "answered" else "unanswered",
                        duration
                    )
                )
            } catch (e: IOException) {
                null
            }

            // if the response is null OR not successful, retry until max attempt count not reached
            if (response == null || !response.isSuccessful) {
                // A null response here means no API service could be resolved or a network
                // error occurred, and those cases retry as well.
                result = Result.retry()
            } else {
                result = Result.success()
            }
        }

        return result

    }

    override suspend fun doWork(): Result {

        //Work data aka input data from caller.

        val classifiedId = inputData.getInt("classified_id", -1)
        // -1 marks a key that is absent from the input data, because getInt returns that default.
        val callStatus: Int = inputData.getInt("call_log_answered_or_not", -1)
        val callDuration: Int = inputData.getInt("call_log_duration", -1)

        // If an invalid value is sent, no work needs to sent to the API
        return if (classifiedId == -1 || callStatus == -1 || callDuration == -1) {
            Result.failure()
        } else {
            // Tracking happens before the request, so a status is recorded even if every send
            // later fails or is retried.
            trackCallStatus(callStatus,callDuration)
            sendCallStatusToBackend(classifiedId, callStatus, callDuration)
        }
    }
}
