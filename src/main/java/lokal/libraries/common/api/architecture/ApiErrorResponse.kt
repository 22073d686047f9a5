/*
 * An ApiResponse failure that holds only its error text.
 */
package lokal.libraries.common.api.architecture

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
