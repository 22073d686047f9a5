/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and LiveDataCallAdapterFactory
 * via NetworkModule.INSTANCE.retrofitWithJwtAndRetryLiveData, forwarding them in order and
 * returning the result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitStateAltProvider {
    public static Retrofit retrofitWithJwtAndRetryLiveData(OkHttpClient client, GsonConverterFactory factory,
            LiveDataCallAdapterFactory resultAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithJwtAndRetryLiveData(client, factory,
                resultAdapterFactory));
    }
}
