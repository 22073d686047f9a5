/*
 * Posts a JSON array from the worker's input data to the data-ingestion API, passing the "events"
 * and "event" inputs as the call's first two arguments. doWork checks those two strings and
 * rebuilds the batch array into a JSON request body. It then sends a batching analytics event,
 * enqueues the Retrofit call and waits for it. The request's outcome decides which success or
 * failure analytics event the callback sends and the worker's result. Dependencies come from a Hilt entry point on the
 * application context.
 */
package lokal.libraries.common.workers

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.data.CommonApiClientCreator
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.CountDownLatch

class AppStartBatchWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * Resolved once, when the worker is constructed. If the tracker is null, every
     * analytics?.trackEvent call below does nothing.
     */
    private var analytics: AnalyticsEventsTracker? = resolveDependencies().getAnalyticsTracker()

    /**
     * The worker receives only a Context and WorkerParameters, so it fetches its singleton-scoped
     * bindings through EntryPoints.get on the application context.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppStartBatchWorkerDependencies {
        fun getApiComponent(): CommonApiClientCreator?
        fun getAnalyticsTracker(): AnalyticsEventsTracker?
    }

    companion object {
    }

    private fun resolveDependencies(): AppStartBatchWorkerDependencies {
        return EntryPoints.get(appContext, AppStartBatchWorkerDependencies::class.java)
    }

    override fun doWork(): Result {
        Log.d("AppStartBatchWorker","doWork Batching")
        return sendBatch(inputData)
    }

    private fun sendBatch(inputData: Data?): Result {
        // Missing input keys fall back to empty strings, so the guard below rejects them.
        val jsonString = inputData?.getString("events") ?: ""
        val type = inputData?.getString("event") ?: ""
        var call: Call<ResponseBody>? = null

        if(jsonString.isNotEmpty() && type.isNotEmpty()) {

            val batchDataJsonString = inputData?.getString("batch_worker_data") ?: ""
            // A missing batch string becomes "" and makes JSONArray throw a JSONException, which
            // nothing in this method catches. Parsing and then re-serializing checks that the
            // payload is an array and normalizes its formatting before it becomes the body.
            val jsonArray = JSONArray(batchDataJsonString)
            val mediaType = "application/json".toMediaType()
            val requestBody: RequestBody =
                jsonArray.toString().toRequestBody(mediaType)

            // This one bundle is shared by the batching, success and failure events, so all of
            // them carry the same subject and action.
            val eventBundle = AnalyticsEventBuilder()
                .putString("subject", jsonString)
                .putString("action", type)
            analytics?.trackEvent("batch_data","data_munch_batching","data_munch_batching",eventBundle.bundle)
            // The entry point is looked up again here. If the client creator or its service is
            // null, call stays null, nothing is sent and the worker still returns success.
            call = resolveDependencies().getApiComponent()?.dataIngestionApiService
                ?.postViewed(jsonString, type, requestBody)
            val latch = CountDownLatch(1)
            var outcome: Result = Result.success()
            call?.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                        if (response.isSuccessful) {
                            analytics?.trackEvent("success","data_munch_batching","data_munch_batching",eventBundle.bundle)
                            outcome = Result.success()
                        } else {
                            analytics?.trackEvent("failure","data_munch_batching","data_munch_batching",eventBundle.bundle)
                            outcome = Result.retry()
                        }
                        latch.countDown()
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        // The throwable's message is added to the shared bundle before the failure
                        // event is sent.
                        eventBundle.setStatus(t.message)
                        analytics?.trackEvent("failure","data_munch_batching","data_munch_batching",eventBundle.bundle)
                        outcome = Result.retry()
                        latch.countDown()
                    }
                })
            // The worker waits for Retrofit's callback, and the Result set there is returned to
            // WorkManager.
            if (call != null) latch.await()
            return outcome
        }
            else{
                // Either input string is missing or empty. An event is sent without a bundle, and
                // Result.failure stops the work without a retry.
                analytics?.trackEvent("empty_api_path_params","data_munch_batching","data_munch_batching",null)
                return Result.failure()
            }

    }
}
