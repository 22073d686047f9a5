/*
 * Gets a FlipperOkhttpInterceptor from NetworkModule.INSTANCE.createFlipperInterceptor and returns
 * it through bg.b_2.d.
 */
package app.network;

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor;

public final class FlipperInterceptorProvider {
    public static FlipperOkhttpInterceptor createFlipperInterceptor() {
        return bg.b_2.d(NetworkModule.INSTANCE.createFlipperInterceptor());
    }
}
