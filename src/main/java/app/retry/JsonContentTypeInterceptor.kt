/*
 * Interceptor that gives every request a Kafka JSON v2 Content-Type header and passes it on
 * unchanged otherwise.
 */
package app.retry

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to add the Kafka JSON content type to API requests.
 */
class JsonContentTypeInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // addHeader appends rather than replaces, so any Content-Type header already on the
        // request stays next to this one.
        val newRequest = request.newBuilder()
            .addHeader("Content-Type", "application/vnd.kafka.json.v2+json")
            .build()

        return chain.proceed(newRequest)
    }
}
