/*
 * Sends one notification event (notification_built, notification_click, ...) to the data-ingestion
 * API: every input value goes into one JSON object, posted as a one-element batch with subject
 * "notification" and the event name as the action. A failed call is retried; input without an
 * event name is dropped. The API client comes from a Hilt entry point on the application context,
 * as in AppStartBatchWorker.
 */
package lokal.libraries.common.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.CommonApiClientCreator
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class NotificationsDataIngestionWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NotificationsDataIngestionWorkerDependencies {
        fun getApiComponent(): CommonApiClientCreator?
    }

    override fun doWork(): Result {
        val eventName = inputData.getString("event_name")
        if (eventName.isNullOrEmpty()) {
            return Result.failure()
        }
        val event = JSONObject()
        inputData.keyValueMap.forEach { (key, value) -> event.put(key, value) }
        val body = JSONArray().put(event).toString().toRequestBody("application/json".toMediaType())
        val service = EntryPoints.get(appContext, NotificationsDataIngestionWorkerDependencies::class.java)
            .getApiComponent()?.dataIngestionApiService ?: return Result.failure()
        return try {
            if (service.postViewed("notification", eventName, body).execute().isSuccessful) Result.success() else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
