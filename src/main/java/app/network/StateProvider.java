/*
 * Gets a LiveDataCallAdapterFactory from NetworkModule.INSTANCE.createLiveDataFactory and returns it
 * through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import dagger.internal.Preconditions;

public final class StateProvider {
    public static LiveDataCallAdapterFactory createLiveDataFactory() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createLiveDataFactory());
    }
}
