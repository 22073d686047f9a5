/*
 * Builds a Retrofit from the given OkHttpClient and GsonConverterFactory via
 * NetworkModule.INSTANCE.retrofitWithJwtPlain, returned through bg.b_2.d.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitWithJwtPlainProvider {
    public static Retrofit retrofitWithJwtPlain(OkHttpClient client, GsonConverterFactory factory) {
        return bg.b_2.d(NetworkModule.INSTANCE.retrofitWithJwtPlain(client, factory));
    }
}
