package lokal.libraries.common.viewmodel;

import ek.a_2;

import java.util.Map;

/**
 * Builds a DelegateFeatureManager from a map keyed by class, each entry holding a provider rather
 * than a ready feature, so features are created only when the manager asks.
 */
public final class DelegateFeatureManager_Factory implements a_2 {
  private final a_2<Map<Class<?>, a_2<DelegateFeature>>> featureMapProvider;

  public DelegateFeatureManager_Factory(
      a_2<Map<Class<?>, a_2<DelegateFeature>>> featureMapProvider) {
    this.featureMapProvider = featureMapProvider;
  }

  @Override
  public DelegateFeatureManager get() {
    // Reads the map provider on every call, so each get returns a new manager.
    return newInstance(featureMapProvider.get());
  }

  public static DelegateFeatureManager_Factory create(
      a_2<Map<Class<?>, a_2<DelegateFeature>>> featureMapProvider) {
    return new DelegateFeatureManager_Factory(featureMapProvider);
  }

  public static DelegateFeatureManager newInstance(
      Map<Class<?>, a_2<DelegateFeature>> featureMap) {
    return new DelegateFeatureManager(featureMap);
  }
}
