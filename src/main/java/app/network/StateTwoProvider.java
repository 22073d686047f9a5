/*
 * Gets a LiveDataCallAdapterFactory from NetworkModule.INSTANCE.createLiveDataFactoryV1 and
 * returns it through bg.b_2.d.
 */
package app.network;

import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory;

public final class StateTwoProvider {
    public static LiveDataCallAdapterFactory createLiveDataFactoryV1() {
        return bg.b_2.d(NetworkModule.INSTANCE.createLiveDataFactoryV1());
    }
}
