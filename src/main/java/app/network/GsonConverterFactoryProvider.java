/*
 * Gets a GsonConverterFactory from NetworkModule.INSTANCE.createGsonConverter and returns it
 * through bg.b_2.d.
 */
package app.network;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider {
    public static GsonConverterFactory createGsonConverter() {
        return bg.b_2.d(NetworkModule.INSTANCE.createGsonConverter());
    }
}
