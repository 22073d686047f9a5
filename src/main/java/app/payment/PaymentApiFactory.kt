/*
 * Builds the Google payment API client by having the given Retrofit instance create a
 * GooglePaymentApiInterface implementation.
 */
package app.payment

import lokal.external.payment.google.repository.GooglePaymentApiInterface
import retrofit2.Retrofit

class PaymentApiFactory {
    fun createPaymentApi(adsRetrofitClient: Retrofit): GooglePaymentApiInterface {
        return adsRetrofitClient.create(GooglePaymentApiInterface::class.java)
    }
}
