/*
 * Gets a BandwidthInterceptor for the given Context from
 * NetworkModule.INSTANCE.createApiSampleInterceptor, returned through bg.b_2.d.
 */
package app.network;

import android.content.Context;

import telemetry.cache.BandwidthInterceptor;

public final class ContextServiceProvider {
    public static BandwidthInterceptor createApiSampleInterceptor(Context context) {
        return bg.b_2.d(NetworkModule.INSTANCE.createApiSampleInterceptor(context));
    }
}
