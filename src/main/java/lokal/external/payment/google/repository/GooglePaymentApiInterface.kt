/*
 * Retrofit endpoints for Google Play billing: one posts a GooglePlayPurchasesData body to the
 * process-purchase path, the other fetches play products filtered by a location_id query.
 */
package lokal.external.payment.google.repository

import app.billing.GooglePlayPurchasesData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GooglePaymentApiInterface {

    @POST("payments/google-play/process-purchase/")
    fun verifyAndAcknowledgeGooglePlayPurchase(@Body purchasesList: GooglePlayPurchasesData): Call<Any>

    @GET("common/play-products/")
    fun getGooglePlayProductIds(@Query("location_id") location_id: String): Call<List<Any>>
}
