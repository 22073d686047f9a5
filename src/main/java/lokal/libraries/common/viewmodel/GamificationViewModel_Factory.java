/*
 * Supplies GamificationViewModel instances to Dagger from a single ReferralRepository provider;
 * get() resolves it and passes the repository to newInstance, which calls the constructor.
 */
package lokal.libraries.common.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.repo.ReferralRepository;

public final class GamificationViewModel_Factory implements Factory<GamificationViewModel> {
  private final Provider<ReferralRepository> gamificationRepositoryProvider;

  public GamificationViewModel_Factory(
      Provider<ReferralRepository> gamificationRepositoryProvider) {
    this.gamificationRepositoryProvider = gamificationRepositoryProvider;
  }

  @Override
  public GamificationViewModel get() {
    // Resolved anew on every call, so each get() yields a separate view model, sharing the
    // repository only if its provider returns the same instance.
    return newInstance(gamificationRepositoryProvider.get());
  }

  public static GamificationViewModel_Factory create(
      Provider<ReferralRepository> gamificationRepositoryProvider) {
    return new GamificationViewModel_Factory(gamificationRepositoryProvider);
  }

  public static GamificationViewModel newInstance(ReferralRepository gamificationRepository) {
    return new GamificationViewModel(gamificationRepository);
  }
}
