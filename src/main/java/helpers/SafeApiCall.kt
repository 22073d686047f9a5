package helpers

import app.data.awaitResponse
import lokal.libraries.common.api.architecture.Resource
import retrofit2.Call

/** Runs the call and answers its body, or its error and status code, as a Resource. */
suspend fun <T> safeApiCall(call: Call<T>): Resource<T> = call.awaitResponse()
