/*
 * Builds a Retrofit from the given client and Gson converter via
 * NetworkModule.INSTANCE.retrofitWithAuthRetry, returned through bg.b_2.d.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {
    public static Retrofit retrofitWithAuthRetry(OkHttpClient client, GsonConverterFactory factory) {
        return bg.b_2.d(NetworkModule.INSTANCE.retrofitWithAuthRetry(client, factory));
    }
}
