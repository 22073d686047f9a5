/*
 * Builds a Retrofit from the given OkHttpClient and GsonConverterFactory via
 * NetworkModule.INSTANCE.retrofitWithJwtAndRetry, returned through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitWithJwtAndRetryProvider {
    public static Retrofit retrofitWithJwtAndRetry(OkHttpClient client, GsonConverterFactory factory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithJwtAndRetry(client, factory));
    }
}
