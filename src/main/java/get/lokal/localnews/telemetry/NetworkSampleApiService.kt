/*
 * Declares one Retrofit POST that takes its full target URL per call through @Url and sends a
 * prebuilt body.
 */
package get.lokal.localnews.telemetry

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkSampleApiService {
    @POST
    suspend fun uploadNetworkSampleData(@Url url: String, @Body sampleData: RequestBody): Response<ResponseBody>
}
