/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and LiveDataCallAdapterFactory
 * via NetworkModule.INSTANCE.retrofitWithLiveDataAuthRetry, forwarding them in order and returning
 * the result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitWithLiveDataAuthRetryProvider {
    public static Retrofit retrofitWithLiveDataAuthRetry(OkHttpClient client, GsonConverterFactory factory,
            LiveDataCallAdapterFactory resultAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithLiveDataAuthRetry(client, factory,
                resultAdapterFactory));
    }
}
