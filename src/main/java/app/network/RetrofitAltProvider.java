/*
 * Builds a Retrofit from the given client and Gson converter via
 * NetworkModule.INSTANCE.retrofitWithJwt, returned through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitAltProvider {
    public static Retrofit retrofitWithJwt(OkHttpClient client, GsonConverterFactory factory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithJwt(client, factory));
    }
}
