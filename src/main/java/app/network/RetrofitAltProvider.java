/*
 * Builds a Retrofit from the given client and Gson converter via
 * NetworkModule.INSTANCE.retrofitWithJwt, returned through bg.b_2.d.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitAltProvider {
    public static Retrofit retrofitWithJwt(OkHttpClient client, GsonConverterFactory factory) {
        return bg.b_2.d(NetworkModule.INSTANCE.retrofitWithJwt(client, factory));
    }
}
