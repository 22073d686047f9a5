/*
 * Asks the given module for the payment API interface built on the supplied Retrofit and returns
 * it through Preconditions.checkNotNullFromProvides.
 */
package app.payment;

import lokal.external.payment.google.repository.GooglePaymentApiInterface;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class GooglePaymentApiProvider {
    public static GooglePaymentApiInterface provideGooglePaymentApi(PaymentApiFactory module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.createPaymentApi(retrofit));
    }
}
