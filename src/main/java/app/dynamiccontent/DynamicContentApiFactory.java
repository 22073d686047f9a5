/*
 * Builds the dynamic-content API interface from the given Retrofit through
 * DynamicContentRetrofitFactory and returns it after bg.b_2.d.
 */
package app.dynamiccontent;

import lokal.feature.dynamic.content.api.DynamicContentApiInterface;

import retrofit2.Retrofit;

public final class DynamicContentApiFactory {
  public static DynamicContentApiInterface create(Retrofit retrofit) {
    return bg.b_2.d(DynamicContentRetrofitFactory.INSTANCE.createApiInterface(retrofit));
  }
}
