/*
 * Sends a batch of analytics events, giving back the raw HTTP response or null.
 */
package sdk.analytics.rest

import com.dorvador.sdk.mediation.analytics.Event
import okhttp3.ResponseBody
import retrofit2.Response

internal interface AnalyticsRestAdapter {
    suspend fun logEvent(event: List<Event>): Response<ResponseBody>?
}
