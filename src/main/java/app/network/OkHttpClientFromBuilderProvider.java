/*
 * Returns the base OkHttpClient from the given BaseClientModule, passed through Preconditions.checkNotNullFromProvides.
 */
package app.network;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

public final class OkHttpClientFromBuilderProvider {
    public static OkHttpClient provideBaseClient(NetworkModule.BaseClientModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideBaseClient());
    }
}
