/*
 * Gets a FlipperOkhttpInterceptor from NetworkModule.INSTANCE.createFlipperInterceptor and returns
 * it through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor;
import dagger.internal.Preconditions;

public final class FlipperInterceptorProvider {
    public static FlipperOkhttpInterceptor createFlipperInterceptor() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createFlipperInterceptor());
    }
}
