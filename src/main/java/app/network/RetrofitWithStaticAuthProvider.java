/*
 * Builds a Retrofit from the given OkHttpClient and GsonConverterFactory via
 * NetworkModule.INSTANCE.retrofitWithStaticAuth, returned through bg.b_2.d.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitWithStaticAuthProvider {
    public static Retrofit retrofitWithStaticAuth(OkHttpClient client, GsonConverterFactory factory) {
        return bg.b_2.d(NetworkModule.INSTANCE.retrofitWithStaticAuth(client, factory));
    }
}
