/*
 * Gets a GsonConverterFactory from NetworkModule.INSTANCE.createDefaultGson and returns it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.network;

import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class GsonConverterFactoryAltProvider {
    public static GsonConverterFactory createDefaultGson() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createDefaultGson());
    }
}
