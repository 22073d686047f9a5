/*
 * A successful ApiResponse: the body and the raw "link" header, or null when it is absent.
 */
package lokal.libraries.common.api.architecture

data class ScreenComponent<T>(val body: T, val linkHeader: String?) : ApiResponse<T>()
