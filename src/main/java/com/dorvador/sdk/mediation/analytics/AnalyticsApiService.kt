/*
 * Retrofit service for analytics traffic: event batches go out as a JSON POST with a secret
 * header, while a GET reaches any caller-supplied address.
 */
package com.dorvador.sdk.mediation.analytics

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AnalyticsApiService {

    @Headers("Content-Type: application/json")
    @POST("v1/sdklog")
    suspend fun logEvent(@Header("X-Client-Secret") secret: String, @Body event: List<Event>): Response<ResponseBody>

    @GET
    suspend fun recordEvent(@Url url: String): ResponseBody
}
