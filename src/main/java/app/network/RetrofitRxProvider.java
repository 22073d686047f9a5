/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and
 * RxJava2CallAdapterFactory via NetworkModule.INSTANCE.retrofitWithAuthRetryRxJava, forwarding
 * them in order and returning the result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitRxProvider {
    public static Retrofit retrofitWithAuthRetryRxJava(OkHttpClient client, GsonConverterFactory factory,
            RxJava2CallAdapterFactory callAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithAuthRetryRxJava(client, factory, callAdapterFactory));
    }
}
