/*
 * Runs a Retrofit call for the mediation SDK's REST adapters: the call's response, or null when
 * the call throws (no connection, timeout, unreadable body).
 */
package network

import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Response<T>? =
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
