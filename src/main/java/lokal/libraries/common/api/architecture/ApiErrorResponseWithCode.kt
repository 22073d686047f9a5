/*
 * An ApiResponse2 failure holding error text and a nullable status code.
 */
package lokal.libraries.common.api.architecture

data class ApiErrorResponseWithCode<T>(val errorMessage: String,val errorCode: Int?) : ApiResponse2<T>()
