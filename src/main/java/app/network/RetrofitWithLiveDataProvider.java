/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and LiveDataCallAdapterFactory
 * via NetworkModule.INSTANCE.retrofitWithLiveData, forwarding them in order and returning the
 * result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitWithLiveDataProvider {
    public static Retrofit retrofitWithLiveData(OkHttpClient client, GsonConverterFactory factory,
            LiveDataCallAdapterFactory resultAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithLiveData(client, factory, resultAdapterFactory));
    }
}
