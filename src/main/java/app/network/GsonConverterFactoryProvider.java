/*
 * Gets a GsonConverterFactory from NetworkModule.INSTANCE.createGsonConverter and returns it
 * through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class GsonConverterFactoryProvider {
    public static GsonConverterFactory createGsonConverter() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createGsonConverter());
    }
}
