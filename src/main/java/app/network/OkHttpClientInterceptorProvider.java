/*
 * Builds an OkHttpClient from the base client, JWT, FlipperOkhttpInterceptor and bandwidth
 * interceptors and the Context via NetworkModule.INSTANCE.buildTimeoutClient; unlike its
 * neighbours it takes no RetryInterceptor, and returns through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import android.content.Context;

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor;

import app.retry.JwtAuthInterceptor;
import okhttp3.OkHttpClient;
import telemetry.cache.BandwidthInterceptor;
import dagger.internal.Preconditions;

public final class OkHttpClientInterceptorProvider {
    public static OkHttpClient buildTimeoutClient(OkHttpClient client, JwtAuthInterceptor jwtAuthInterceptor,
            FlipperOkhttpInterceptor interceptor, BandwidthInterceptor bandwidthInterceptor, Context context) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.buildTimeoutClient(client, jwtAuthInterceptor, interceptor,
                bandwidthInterceptor, context));
    }
}
