/*
 * Supplies StartUpConfigViewModel instances to Dagger from an Application provider and a
 * StartUpConfigRepo provider. create() stores both providers, and get() resolves them and forwards
 * the values to newInstance, which calls the constructor.
 */
package lokal.libraries.common.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.repo.StartUpConfigRepo;

public final class StartUpConfigViewModel_Factory implements Factory<StartUpConfigViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<StartUpConfigRepo> startUpConfigRepositoryProvider;

  public StartUpConfigViewModel_Factory(Provider<Application> applicationProvider,
      Provider<StartUpConfigRepo> startUpConfigRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.startUpConfigRepositoryProvider = startUpConfigRepositoryProvider;
  }

  @Override
  public StartUpConfigViewModel get() {
    // Resolves the application first, then the repository, matching the constructor's order; each
    // call builds a separate view model.
    return newInstance(applicationProvider.get(), startUpConfigRepositoryProvider.get());
  }

  public static StartUpConfigViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<StartUpConfigRepo> startUpConfigRepositoryProvider) {
    return new StartUpConfigViewModel_Factory(applicationProvider, startUpConfigRepositoryProvider);
  }

  /**
   * Static, so callers already holding an application and a repository can build the view model
   * without providers.
   */
  public static StartUpConfigViewModel newInstance(Application application,
      StartUpConfigRepo startUpConfigRepository) {
    return new StartUpConfigViewModel(application, startUpConfigRepository);
  }
}
