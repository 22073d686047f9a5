/*
 * Builds MainFeedFilterViewModel instances from a stored Provider of NotificationRepository. Each get()
 * call fetches the repository from that Provider and passes it to newInstance.
 */
package get.lokal.localnews.viewmodels.mainFeed;

import javax.inject.Provider;

import repositories.NotificationRepository;

public final class MainFeedFilterViewModel_Factory implements Provider {
  private final Provider<NotificationRepository> repositoryProvider;

  public MainFeedFilterViewModel_Factory(Provider<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainFeedFilterViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MainFeedFilterViewModel_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    return new MainFeedFilterViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs the view model directly from a repository that the caller supplies.
   */
  public static MainFeedFilterViewModel newInstance(NotificationRepository repository) {
    return new MainFeedFilterViewModel(repository);
  }
}
