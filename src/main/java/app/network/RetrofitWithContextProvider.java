/*
 * Builds a Retrofit from the given OkHttpClient, GsonConverterFactory and Context via
 * NetworkModule.INSTANCE.retrofitFromContext, returning it through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;

public final class RetrofitWithContextProvider {
    public static Retrofit retrofitFromContext(OkHttpClient client, GsonConverterFactory factory, Context context) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofitFromContext(client, factory, context));
    }
}
