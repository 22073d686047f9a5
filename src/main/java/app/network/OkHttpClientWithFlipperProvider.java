/*
 * Builds an OkHttpClient by forwarding the base client, the JWT, retry, FlipperOkhttpInterceptor
 * and bandwidth interceptors and the Context to NetworkModule.INSTANCE.buildFlipperClient.
 */
package app.network;

import android.content.Context;

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor;

import app.retry.JwtAuthInterceptor;
import app.retry.RetryInterceptor;
import okhttp3.OkHttpClient;
import telemetry.cache.BandwidthInterceptor;
import dagger.internal.Preconditions;

public final class OkHttpClientWithFlipperProvider {
    public static OkHttpClient buildFlipperClient(OkHttpClient client, JwtAuthInterceptor jwtAuthInterceptor,
            RetryInterceptor retryInterceptor, FlipperOkhttpInterceptor interceptor,
            BandwidthInterceptor bandwidthInterceptor, Context context) {
        // Arguments go through unchanged and in the same order; the built client is returned
        // through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.buildFlipperClient(client, jwtAuthInterceptor, retryInterceptor,
                interceptor, bandwidthInterceptor, context));
    }
}
