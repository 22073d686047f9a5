/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and
 * LiveDataCallAdapterFactory via NetworkModule.INSTANCE.retrofitWithJwtRetryLiveDataV1, forwarding
 * them in order and returning the result through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitWithJwtRetryLiveDataV1Provider {
    public static Retrofit retrofitWithJwtRetryLiveDataV1(OkHttpClient client, GsonConverterFactory factory,
            LiveDataCallAdapterFactory liveDataAdapterFactory) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitWithJwtRetryLiveDataV1(client, factory,
                liveDataAdapterFactory));
    }
}
