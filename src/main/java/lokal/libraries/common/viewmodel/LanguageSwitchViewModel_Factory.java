/*
 * Supplies LanguageSwitchViewModel instances to Dagger from an Application provider and a
 * LanguageRepository provider. create() stores both, and get() resolves them and forwards the
 * values to newInstance.
 */
package lokal.libraries.common.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.repo.LanguageRepository;

public final class LanguageSwitchViewModel_Factory implements Factory<LanguageSwitchViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LanguageRepository> repoProvider;

  public LanguageSwitchViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LanguageRepository> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public LanguageSwitchViewModel get() {
    // The application is resolved before the repository, matching the constructor's parameter
    // order. A new view model comes out of every call, and nothing is cached in this factory.
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  public static LanguageSwitchViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LanguageRepository> repoProvider) {
    return new LanguageSwitchViewModel_Factory(applicationProvider, repoProvider);
  }

  public static LanguageSwitchViewModel newInstance(Application application,
      LanguageRepository repo) {
    return new LanguageSwitchViewModel(application, repo);
  }
}
