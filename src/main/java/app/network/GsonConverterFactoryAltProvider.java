/*
 * Gets a GsonConverterFactory from NetworkModule.INSTANCE.createDefaultGson and returns it through
 * bg.b_2.d.
 */
package app.network;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryAltProvider {
    public static GsonConverterFactory createDefaultGson() {
        return bg.b_2.d(NetworkModule.INSTANCE.createDefaultGson());
    }
}
