/*
 * Builds UserInterestViewModel instances. The repository comes from a stored a_2, and the factory
 * above can supply such a repository.
 */
package get.lokal.localnews.viewmodels.profile;

import ek.a_2;

public final class UserInterestViewModel_Factory implements a_2 {
  private final a_2<UserInterestRepository> userInterestRepositoryProvider;

  public UserInterestViewModel_Factory(
      a_2<UserInterestRepository> userInterestRepositoryProvider) {
    this.userInterestRepositoryProvider = userInterestRepositoryProvider;
  }

  /**
   * Fetches a repository from the a_2 on every call and wraps it in a new view model.
   */
  @Override
  public UserInterestViewModel get() {
    return newInstance(userInterestRepositoryProvider.get());
  }

  public static UserInterestViewModel_Factory create(
      a_2<UserInterestRepository> userInterestRepositoryProvider) {
    return new UserInterestViewModel_Factory(userInterestRepositoryProvider);
  }

  public static UserInterestViewModel newInstance(UserInterestRepository userInterestRepository) {
    return new UserInterestViewModel(userInterestRepository);
  }
}
