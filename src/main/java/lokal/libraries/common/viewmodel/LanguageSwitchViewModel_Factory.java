package lokal.libraries.common.viewmodel;

import android.app.Application;

import ek.a_2;

import app.data.repo.LanguageRepository;

/**
 * Creates LanguageSwitchViewModel from the application and a language repository provider.
 */
public final class LanguageSwitchViewModel_Factory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<LanguageRepository> repoProvider;

  public LanguageSwitchViewModel_Factory(a_2<Application> applicationProvider,
      a_2<LanguageRepository> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public LanguageSwitchViewModel get() {
    // Application comes first, matching the constructor order in newInstance.
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public static LanguageSwitchViewModel_Factory create(a_2<Application> applicationProvider,
      a_2<LanguageRepository> repoProvider) {
    return new LanguageSwitchViewModel_Factory(applicationProvider, repoProvider);
  }

  public static LanguageSwitchViewModel newInstance(Application application,
      LanguageRepository repo) {
    return new LanguageSwitchViewModel(application, repo);
  }
}
