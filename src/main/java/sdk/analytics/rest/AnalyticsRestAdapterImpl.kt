/*
 * Posts analytics event batches through Retrofit with a Gson converter. The adapter is a singleton
 * object, and its client is built lazily on the first logEvent call. That client has 3-second
 * connect, read and write timeouts and does not retry on connection failure, so a slow or
 * unreachable endpoint fails quickly. Each call is wrapped in safeApiCall, whose result is
 * returned as the nullable response.
 */
package sdk.analytics.rest

import com.dorvador.sdk.mediation.analytics.AnalyticsApiService
import com.dorvador.sdk.mediation.analytics.Event
import network.safeApiCall
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Internal implementation of Rest Api
 */
internal object AnalyticsRestAdapterImpl: AnalyticsRestAdapter {

    private val restApi: AnalyticsApiService by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(3000, TimeUnit.MILLISECONDS)
            .readTimeout(3000, TimeUnit.MILLISECONDS)
            .writeTimeout(3000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://logs.mediation.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit.create(AnalyticsApiService::class.java)
    }

    override suspend fun logEvent(event: List<Event>): Response<ResponseBody>? {
        return safeApiCall { restApi.logEvent("YOUR_ANALYTICS_API_KEY", event) }
    }
}
