/*
 * Builds the dynamic-content API interface from the given Retrofit through
 * DynamicContentRetrofitFactory and returns it after Preconditions.checkNotNullFromProvides.
 */
package app.dynamiccontent;

import lokal.feature.dynamic.content.api.DynamicContentApiInterface;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class DynamicContentApiFactory {
  public static DynamicContentApiInterface create(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(DynamicContentRetrofitFactory.INSTANCE.createApiInterface(retrofit));
  }
}
