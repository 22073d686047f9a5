/*
 * Gets an RxJava2CallAdapterFactory from NetworkModule.INSTANCE.createRxJava2CallAdapter and
 * returns it through bg.b_2.d.
 */
package app.network;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxJava2CallAdapterFactoryProvider {
    public static RxJava2CallAdapterFactory createRxJava2CallAdapter() {
        return bg.b_2.d(NetworkModule.INSTANCE.createRxJava2CallAdapter());
    }
}
