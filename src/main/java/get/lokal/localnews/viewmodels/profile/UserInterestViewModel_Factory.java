/*
 * Builds UserInterestViewModel instances. The repository comes from a stored Provider, and the factory
 * above can supply such a repository.
 */
package get.lokal.localnews.viewmodels.profile;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserInterestViewModel_Factory implements Factory<UserInterestViewModel> {
  private final Provider<UserInterestRepository> userInterestRepositoryProvider;

  public UserInterestViewModel_Factory(
      Provider<UserInterestRepository> userInterestRepositoryProvider) {
    this.userInterestRepositoryProvider = userInterestRepositoryProvider;
  }

  /**
   * Fetches a repository from the Provider on every call and wraps it in a new view model.
   */
  @Override
  public UserInterestViewModel get() {
    return newInstance(userInterestRepositoryProvider.get());
  }

  public static UserInterestViewModel_Factory create(
      Provider<UserInterestRepository> userInterestRepositoryProvider) {
    return new UserInterestViewModel_Factory(userInterestRepositoryProvider);
  }

  public static UserInterestViewModel newInstance(UserInterestRepository userInterestRepository) {
    return new UserInterestViewModel(userInterestRepository);
  }
}
