/*
 * Gathers the stored network samples with device and SIM info for NetworkSampleUploadWorker,
 * posts them as JSON to the upload URL the remote config stored ("sample_upload_url"), and clears
 * the stored samples once the worker saw the upload succeed.
 */
package samples

import android.content.Context
import com.google.gson.Gson
import get.lokal.localnews.telemetry.NetworkSampleApiService
import lokal.libraries.common.api.telemetry.Info
import lokal.libraries.common.api.telemetry.SampleData
import lokal.libraries.common.api.telemetry.SimInfo
import lokal.libraries.common.utils.PrefUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import telemetry.cache.SampleDao2

class NetworkSampleCollector(private val sampleDao: SampleDao2) {

    /** No stored samples gives null samples, so the caller has nothing to send. */
    fun createSampleData(info: Info, simInfo: SimInfo): SampleData {
        val samples = sampleDao.all.filterNotNull()
        return SampleData(info, simInfo, samples.ifEmpty { null })
    }

    suspend fun upload(context: Context, sampleData: SampleData): Response<ResponseBody> {
        val url = PrefUtils.getString(context, "sample_upload_url")
            ?: throw IllegalStateException("sample_upload_url is not set")
        val service = Retrofit.Builder().baseUrl(url).build().create(NetworkSampleApiService::class.java)
        val body = Gson().toJson(sampleData).toRequestBody("application/json; charset=utf-8".toMediaType())
        return service.uploadNetworkSampleData(url, body)
    }

    fun deleteSamples() = sampleDao.clear()
}
