/*
 * Builds an OkHttpClient by forwarding the base client, the JWT, retry, FlipperOkhttpInterceptor
 * and bandwidth interceptors and the Context to NetworkModule.INSTANCE.buildRetryClient.
 */
package app.network;

import android.content.Context;

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor;

import app.retry.JwtAuthInterceptor;
import app.retry.RetryInterceptor;
import okhttp3.OkHttpClient;
import telemetry.cache.BandwidthInterceptor;
import dagger.internal.Preconditions;

public final class OkHttpClientWithFlipperAltProvider {
    public static OkHttpClient buildRetryClient(OkHttpClient client, JwtAuthInterceptor jwtAuthInterceptor,
            RetryInterceptor retryInterceptor, FlipperOkhttpInterceptor interceptor,
            BandwidthInterceptor bandwidthInterceptor, Context context) {
        // Arguments go through unchanged and in the same order; the built client is returned
        // through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.buildRetryClient(client, jwtAuthInterceptor, retryInterceptor,
                interceptor, bandwidthInterceptor, context));
    }
}
