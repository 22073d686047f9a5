/*
 * Retrofit definition of the ad request, made as a suspend call.
 */
package com.dorvador.sdk.mediation.dorvador

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface DorvaDorApiService {
    /**
     * Each params entry becomes a query parameter; the raw Response exposes the HTTP status.
     */
    @GET("v1/rapi")
    @Headers("Content-Type: application/json")
    suspend fun getAd(@QueryMap params: Map<String, Any>): Response<AdResponse>
}
