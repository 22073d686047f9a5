/*
 * A WorkManager job that gathers stored network samples together with device and SIM info, uploads
 * the batch, and deletes the local samples only after a successful response. The work runs on the
 * IO dispatcher because it reads the database and calls the network.
 */
package get.lokal.localnews.telemetry

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import telemetry.cache.DeviceInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.telemetry.NetworkSampleDB
import samples.NetworkSampleCollector

class NetworkSampleUploadWorker(val appContext: Context, private val params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val sampleDataHelper = NetworkSampleCollector(NetworkSampleDB.getInstance(appContext).sampleDao())
        val deviceInfo = DeviceInfoProvider.getDeviceInfo(appContext)
        val simInfo = DeviceInfoProvider.getSimInfo(appContext)
        val newSampleData = sampleDataHelper.createSampleData(deviceInfo, simInfo)
        // With no samples there is nothing to send, so it reports success and WorkManager does not
        // schedule a retry.
        if (newSampleData.samples == null) {
            return@withContext Result.success()
        }
        val response = sampleDataHelper.upload(appContext, newSampleData)
        // A non-successful HTTP response keeps the samples and returns retry, so the same samples
        // can be uploaded on a later run.
        val result = if (response.isSuccessful) {
            sampleDataHelper.deleteSamples()
            Result.success()
        } else {
            Result.retry()
        }
        result ?: Result.success()
    }

    companion object
}
