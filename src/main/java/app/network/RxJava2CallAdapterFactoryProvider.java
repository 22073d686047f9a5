/*
 * Gets an RxJava2CallAdapterFactory from NetworkModule.INSTANCE.createRxJava2CallAdapter and
 * returns it through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import dagger.internal.Preconditions;

public final class RxJava2CallAdapterFactoryProvider {
    public static RxJava2CallAdapterFactory createRxJava2CallAdapter() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createRxJava2CallAdapter());
    }
}
