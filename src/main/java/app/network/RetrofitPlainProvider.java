/*
 * Builds a Retrofit from the given client and Gson converter via
 * NetworkModule.INSTANCE.retrofitPlain, returned through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitPlainProvider {
    public static Retrofit retrofitPlain(OkHttpClient client, GsonConverterFactory factory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitPlain(client, factory));
    }
}
