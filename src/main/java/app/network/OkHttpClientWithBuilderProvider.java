/*
 * Builds an OkHttpClient from the base client, retry, bandwidth and JsonContentTypeInterceptor
 * interceptors and the Context via NetworkModule.INSTANCE.buildUploadClient; it takes no JWT or
 * Flipper interceptor, and returns through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import android.content.Context;

import app.retry.JsonContentTypeInterceptor;
import app.retry.RetryInterceptor;
import okhttp3.OkHttpClient;
import telemetry.cache.BandwidthInterceptor;
import dagger.internal.Preconditions;

public final class OkHttpClientWithBuilderProvider {
    public static OkHttpClient buildUploadClient(OkHttpClient client, RetryInterceptor retryInterceptor,
            BandwidthInterceptor bandwidthInterceptor, JsonContentTypeInterceptor jsonContentTypeInterceptor,
            Context context) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.buildUploadClient(client, retryInterceptor, bandwidthInterceptor,
                jsonContentTypeInterceptor, context));
    }
}
