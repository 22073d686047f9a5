/*
 * Returns the base OkHttpClient from the given BaseClientModule, passed through bg.b_2.d.
 */
package app.network;

import okhttp3.OkHttpClient;

public final class OkHttpClientFromBuilderProvider {
    public static OkHttpClient provideBaseClient(NetworkModule.BaseClientModule module) {
        return bg.b_2.d(module.provideBaseClient());
    }
}
