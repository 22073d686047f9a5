/*
 * Gets a GsonConverterFactory from NetworkModule.INSTANCE.createGsonWithAdapters and returns it
 * through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class GsonWithAdaptersProvider {
    public static GsonConverterFactory createGsonWithAdapters() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createGsonWithAdapters());
    }
}
