/*
 * Builds MainFeedFilterViewModel instances from a stored a_2 of NotificationRepository. Each get()
 * call fetches the repository from that a_2 and passes it to newInstance.
 */
package get.lokal.localnews.viewmodels.mainFeed;

import ek.a_2;

import repositories.NotificationRepository;

public final class MainFeedFilterViewModel_Factory implements a_2 {
  private final a_2<NotificationRepository> repositoryProvider;

  public MainFeedFilterViewModel_Factory(a_2<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainFeedFilterViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MainFeedFilterViewModel_Factory create(
      a_2<NotificationRepository> repositoryProvider) {
    return new MainFeedFilterViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs the view model directly from a repository that the caller supplies.
   */
  public static MainFeedFilterViewModel newInstance(NotificationRepository repository) {
    return new MainFeedFilterViewModel(repository);
  }
}
