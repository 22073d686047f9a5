/*
 * Turns a callback-based Retrofit Call into a suspend call that resumes once with a Resource,
 * whether the request succeeds, returns an HTTP error or fails in transport.
 */
package app.data

import lokal.libraries.common.api.architecture.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@JvmName("awaitCallResponse")
suspend fun <T> awaitResponse(call: Call<T>): Resource<T> = call.awaitResponse()

suspend fun <T> Call<T>.awaitResponse(): Resource<T> {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-2xx response keeps its status code and uses the raw error body text, or
                // the HTTP status message when there is no error body.
                continuation.resume(
                    if (response.isSuccessful)
                        Resource.success(response.body(), response.code())
                    else
                        Resource.error(response.errorBody()?.string() ?:
                        response.message(), null, response.code())
                )
            }

            // A transport or conversion failure has no status code, and a missing exception
            // message becomes an empty string.
            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resume(
                      Resource.error(t.message ?: "", null)
                )
            }
        })
    }
}
