/*
 * A field-less ApiResponse2 subtype, recognized only by its type.
 */
package lokal.libraries.common.api.architecture

class LoadingApiResponse<T> : ApiResponse2<T>()
