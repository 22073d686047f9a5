/*
 * Supplies DelegateFeatureManager instances to Dagger: get() fetches the feature map from the
 * stored provider and passes it to newInstance, which calls the constructor directly.
 */
package lokal.libraries.common.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

public final class DelegateFeatureManager_Factory implements Factory<DelegateFeatureManager> {
  private final Provider<Map<Class<?>, Provider<DelegateFeature>>> featureMapProvider;

  public DelegateFeatureManager_Factory(
      Provider<Map<Class<?>, Provider<DelegateFeature>>> featureMapProvider) {
    this.featureMapProvider = featureMapProvider;
  }

  @Override
  public DelegateFeatureManager get() {
    // The map is fetched on each call, so every get() builds a fresh manager around whatever map
    // the provider returns at that moment.
    return newInstance(featureMapProvider.get());
  }

  public static DelegateFeatureManager_Factory create(
      Provider<Map<Class<?>, Provider<DelegateFeature>>> featureMapProvider) {
    return new DelegateFeatureManager_Factory(featureMapProvider);
  }

  public static DelegateFeatureManager newInstance(
      Map<Class<?>, Provider<DelegateFeature>> featureMap) {
    return new DelegateFeatureManager(featureMap);
  }
}
