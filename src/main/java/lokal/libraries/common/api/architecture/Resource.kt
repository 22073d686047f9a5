/*
 * Holds the state of a load as a status, optional data, an optional message and a status code. Its
 * factories fill in defaults: 200 for idle and loading, 500 for failure and error, and 408 for no
 * internet.
 */
package lokal.libraries.common.api.architecture

data class Resource<T>(
        var status: ApiCallStatus,
        var data: T?,
        val message: String?,
        val statusCode: Int
) {

    fun <R> map(transform: (T) -> R): Resource<R> {
        // Status, message and code are kept, and only non-null data is transformed; null data
        // stays null without calling transform.
        return Resource(status, data?.let(transform), message, statusCode)
    }

    companion object {

        fun <T> success(data: T?, statusCode: Int = 200): Resource<T> = Resource(ApiCallStatus.SUCCESS, data, null, statusCode)

        fun <T> failure(statusCode: Int = 500): Resource<T> = Resource(ApiCallStatus.FAILURE, null, null, statusCode)

        fun <T> idle(): Resource<T> = Resource(ApiCallStatus.IDLE, null, null, 200)

        fun <T> empty(): Resource<T> = idle()

        fun <T> loading(data: T? = null): Resource<T> = Resource(ApiCallStatus.LOADING, data, null, 200)

        fun <T> error(msg: String = "", data: T? = null, statusCode: Int = 500): Resource<T> = Resource(ApiCallStatus.ERROR, data, msg, statusCode)

        fun <T> noInternet(): Resource<T> = Resource(ApiCallStatus.NO_INTERNET, null, null, 408)

    }
}
