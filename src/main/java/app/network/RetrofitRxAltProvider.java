/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and
 * RxJava2CallAdapterFactory via NetworkModule.INSTANCE.retrofitWithAuthRetryRxJavaAdapter,
 * forwarding them in order and returning the result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitRxAltProvider {
    public static Retrofit retrofitWithAuthRetryRxJavaAdapter(OkHttpClient client, GsonConverterFactory factory,
            RxJava2CallAdapterFactory callAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithAuthRetryRxJavaAdapter(client, factory,
                callAdapterFactory));
    }
}
