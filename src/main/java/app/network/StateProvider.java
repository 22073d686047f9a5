/*
 * Gets a ResultCallAdapterFactory from NetworkModule.INSTANCE.createLiveDataFactory and returns it
 * through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.ResultCallAdapterFactory;
import dagger.internal.Preconditions;

public final class StateProvider {
    public static ResultCallAdapterFactory createLiveDataFactory() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createLiveDataFactory());
    }
}
