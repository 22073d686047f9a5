/*
 * Gets a GsonConverterFactory from NetworkModule.INSTANCE.createGsonWithAdapters and returns it
 * through bg.b_2.d.
 */
package app.network;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonWithAdaptersProvider {
    public static GsonConverterFactory createGsonWithAdapters() {
        return bg.b_2.d(NetworkModule.INSTANCE.createGsonWithAdapters());
    }
}
