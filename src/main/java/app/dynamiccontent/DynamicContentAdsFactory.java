/*
 * Builds the ads interface for dynamic content from a Retrofit instance through
 * DynamicContentRetrofitFactory, then returns it after bg.b_2.d.
 */
package app.dynamiccontent;

import lokal.feature.dynamic.content.api.DynamicContentAdsInterface;

import retrofit2.Retrofit;

public final class DynamicContentAdsFactory {
  public static DynamicContentAdsInterface create(Retrofit retrofit) {
    return bg.b_2.d(DynamicContentRetrofitFactory.INSTANCE.createAdsInterface(retrofit));
  }
}
