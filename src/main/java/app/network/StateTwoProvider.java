/*
 * Gets a LiveDataCallAdapterFactory from NetworkModule.INSTANCE.createLiveDataFactoryV1 and
 * returns it through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;
import dagger.internal.Preconditions;

public final class StateTwoProvider {
    public static LiveDataCallAdapterFactory createLiveDataFactoryV1() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createLiveDataFactoryV1());
    }
}
