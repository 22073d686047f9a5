/*
 * Uploads queued analytics events from a WorkManager job. It asks the DAO for a batch sized by
 * stored configuration and sends it. Only after a successful send does it delete those rows, then
 * it asks for the next batch. The job ends with success once a query returns nothing. A failed
 * send ends it with retry, and any exception ends it as failed.
 */
package com.dorvador.sdk.mediation.analytics.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorvador.sdk.mediation.analytics.Event
import com.dorvador.sdk.mediation.analytics.db.AnalyticsDatabase
import configstore.ConfigStoreFactory
import sdk.analytics.rest.AnalyticsRestAdapterImpl
import sdk.analytics.rest.AnalyticsRestManager
import sdk.analytics.rest.AnalyticsRestManagerImpl
import sdk.analytics.rest.FailureResult
import sdk.analytics.rest.LogEventResult
import sdk.analytics.rest.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventLoggerWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    private val dao by lazy { AnalyticsDatabase.getDatabase(context)?.dao }
    private val sender: AnalyticsRestManager by lazy { AnalyticsRestManagerImpl(AnalyticsRestAdapterImpl) }
    private val configStore by lazy { ConfigStoreFactory.create(context) }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val batchSize = configStore?.getConfiguration()?.let { it.config?.logging?.batchSize } ?: 50
            // A missing, zero or negative configured size falls back to 50; for example, batchSize
            // 0 gives 50.
            val safeBatchSize = if (batchSize > 0) batchSize else 50

            var pending = dao?.getPendingEvents(safeBatchSize)
            while (!pending.isNullOrEmpty()) {
                // Events and ids come from the same rows, so the ids deleted match the events
                // sent.
                val (eventLog, ids) = pending.map { it.log to it.id }.unzip()
                when (sendEvents(eventLog)) {
                    is SuccessResult -> dao?.deleteByIds(ids.toSet())
                    is FailureResult -> return@withContext Result.retry()
                }
                // Queries again instead of paging, since sent rows are gone. A null DAO yields
                // null here, which ends the loop.
                pending = dao?.getPendingEvents(safeBatchSize)
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    private suspend fun sendEvents(events: List<Event>): LogEventResult = sender.logEventSynchronously(events)
}
