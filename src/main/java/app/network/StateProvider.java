/*
 * Gets a ResultCallAdapterFactory from NetworkModule.INSTANCE.createLiveDataFactory and returns it
 * through bg.b_2.d.
 */
package app.network;

import lokal.libraries.common.api.architecture.ResultCallAdapterFactory;

public final class StateProvider {
    public static ResultCallAdapterFactory createLiveDataFactory() {
        return bg.b_2.d(NetworkModule.INSTANCE.createLiveDataFactory());
    }
}
