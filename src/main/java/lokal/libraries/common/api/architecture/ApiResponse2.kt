/*
 * The second response family: a failure with its status code, or a call still loading.
 */
package lokal.libraries.common.api.architecture

sealed class ApiResponse2<T>
