/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and
 * RxJava2CallAdapterFactory via NetworkModule.INSTANCE.retrofitWithJwtAndRetryRxJava, forwarding
 * them in order and returning the result through bg.b_2.d.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitWithJwtAndRetryRxJavaProvider {
    public static Retrofit retrofitWithJwtAndRetryRxJava(OkHttpClient client, GsonConverterFactory factory,
            RxJava2CallAdapterFactory callAdapterFactory) {
        return bg.b_2.d(NetworkModule.INSTANCE.retrofitWithJwtAndRetryRxJava(client, factory, callAdapterFactory));
    }
}
