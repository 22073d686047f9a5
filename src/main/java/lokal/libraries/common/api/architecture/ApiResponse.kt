/*
 * Turns Retrofit outcomes into the sealed ApiResponse family, so callers branch on type instead of
 * on status codes, and logs each result along the way.
 */
package lokal.libraries.common.api.architecture

import logging.DebugLogger
import retrofit2.Response

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
@Suppress("unused") // T is used in extending classes
sealed class ApiResponse<T> {
    companion object Factory {

        /**
         * Used when the call threw; a null exception message becomes "unknown error".
         */
        fun <T> fromError(error: Throwable): ApiErrorResponse<T> {
            DebugLogger.log("ApiResponse error is ${error.message ?: "unknown error"}")
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> fromResponse(response: Response<T>): ApiResponse<T> {
            DebugLogger.log("ApiResponse response code is ${response.code()}")

            if (response.isSuccessful) {
                val body = response.body()
                DebugLogger.log("ApiResponse body is $body response code is ${response.code()}")
                // A 204 status counts as empty even if a body object was produced.
                return if (body == null || response.code() == 204) {
                    EmptyApiResponse()
                } else {
                    // The raw link header, or null when it is absent, is passed along unparsed
                    // with the body.
                    val linkHeader = response.headers().get("link")
                    ScreenComponent(body, linkHeader)
                }
            } else {
                // string() consumes the error body, so it can be read only once here. A null or
                // empty body falls back to the status message.
                val msg = response.errorBody()?.string()
                val errorMsg =
                    if (msg.isNullOrEmpty()) {
                        response.message()
                    } else {
                        msg
                    }
                return ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
