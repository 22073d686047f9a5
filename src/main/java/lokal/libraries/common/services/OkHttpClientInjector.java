/*
 * Assigns the package-private okHttpClient field of an upload service directly, letting injection
 * code outside the service supply its HTTP client.
 */
package lokal.libraries.common.services;

import inject.FieldInjector;

import okhttp3.OkHttpClient;

public final class OkHttpClientInjector implements FieldInjector<LokalUploadServiceV2> {

    public static void injectClient(LokalUploadServiceV2 service, OkHttpClient client) {
        service.okHttpClient = client;
    }
}
