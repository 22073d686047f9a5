/*
 * Asks the given module for the payment API interface built on the supplied Retrofit and returns
 * it through bg.b_2.d.
 */
package app.payment;

import lokal.external.payment.google.repository.GooglePaymentApiInterface;

import retrofit2.Retrofit;

public final class GooglePaymentApiProvider {
    public static GooglePaymentApiInterface provideGooglePaymentApi(GooglePaymentModule module, Retrofit retrofit) {
        return bg.b_2.d(module.provideGooglePaymentApi(retrofit));
    }
}
