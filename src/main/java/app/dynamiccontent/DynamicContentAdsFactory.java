/*
 * Builds the ads interface for dynamic content from a Retrofit instance through
 * DynamicContentRetrofitFactory, then returns it after Preconditions.checkNotNullFromProvides.
 */
package app.dynamiccontent;

import lokal.feature.dynamic.content.api.DynamicContentAdsInterface;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class DynamicContentAdsFactory {
  public static DynamicContentAdsInterface create(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DynamicContentRetrofitFactory.INSTANCE.createAdsInterface(retrofit));
  }
}
