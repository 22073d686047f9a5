/*
 * Dagger uses this factory to obtain LocationBifurcationViewModel objects. create() stores three
 * providers, and get() resolves them on each call. The static newInstance turns the resolved
 * values into a view model by calling the constructor directly.
 */
package lokal.libraries.common.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.data.repo.LocationRepository;

/**
 * Creates LocationBifurcationViewModel from the application, a dispatcher of type CoroutineDispatcher and a
 * location repository.
 */
public final class LocationBifurcationViewModel_Factory implements Factory<LocationBifurcationViewModel> {
  /**
   * Providers are kept rather than values, so each get() fetches its instances at call time; the
   * field order matches the constructor's parameters.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LocationRepository> commonLocationRepositoryProvider;

  public LocationBifurcationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocationRepository> commonLocationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.commonLocationRepositoryProvider = commonLocationRepositoryProvider;
  }

  @Override
  public LocationBifurcationViewModel get() {
    // Each call resolves all three providers and returns a new view model, in the order
    // application, dispatcher, repository; none of the values is cached in this factory.
    return newInstance(applicationProvider.get(), ioDispatcherProvider.get(), commonLocationRepositoryProvider.get());
  }

  public static LocationBifurcationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocationRepository> commonLocationRepositoryProvider) {
    return new LocationBifurcationViewModel_Factory(applicationProvider, ioDispatcherProvider, commonLocationRepositoryProvider);
  }

  /**
   * Usable without providers, for example when a caller already holds the application, dispatcher
   * and repository.
   */
  public static LocationBifurcationViewModel newInstance(Application application,
      CoroutineDispatcher ioDispatcher, LocationRepository commonLocationRepository) {
    return new LocationBifurcationViewModel(application, ioDispatcher, commonLocationRepository);
  }
}
