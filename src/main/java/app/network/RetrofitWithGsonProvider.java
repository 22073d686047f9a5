/*
 * Builds a Retrofit from the given OkHttpClient and GsonConverterFactory via
 * NetworkModule.INSTANCE.retrofitWithJwtRetry, returned through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitWithGsonProvider {
    public static Retrofit retrofitWithJwtRetry(OkHttpClient client, GsonConverterFactory factory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithJwtRetry(client, factory));
    }
}
