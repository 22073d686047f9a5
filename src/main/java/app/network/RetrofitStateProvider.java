/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and LiveDataCallAdapterFactory
 * via NetworkModule.INSTANCE.retrofitWithAuthRetryLiveData, forwarding them in order and returning
 * the result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitStateProvider {
    public static Retrofit retrofitWithAuthRetryLiveData(OkHttpClient client, GsonConverterFactory factory,
            LiveDataCallAdapterFactory resultAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithAuthRetryLiveData(client, factory, resultAdapterFactory));
    }
}
