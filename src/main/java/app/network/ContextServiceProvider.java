/*
 * Gets a BandwidthInterceptor for the given Context from
 * NetworkModule.INSTANCE.createApiSampleInterceptor, returned through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import android.content.Context;

import telemetry.cache.BandwidthInterceptor;
import dagger.internal.Preconditions;

public final class ContextServiceProvider {
    public static BandwidthInterceptor createApiSampleInterceptor(Context context) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createApiSampleInterceptor(context));
    }
}
