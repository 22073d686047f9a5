/*
 * Stands for a successful response that has no body or has status 204.
 */
package lokal.libraries.common.api.architecture

class EmptyApiResponse<T> : ApiResponse<T>()
