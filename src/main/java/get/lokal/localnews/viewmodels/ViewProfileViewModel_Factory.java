/*
 * Builds ViewProfileViewModel instances from a stored Provider of EditPreferenceRepository. get() asks
 * that Provider for a repository each time it is called and hands the repository to newInstance.
 */
package get.lokal.localnews.viewmodels;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.jobs.repository.EditPreferenceRepository;

public final class ViewProfileViewModel_Factory implements Factory<ViewProfileViewModel> {
  private final Provider<EditPreferenceRepository> viewProfileRepositoryProvider;

  public ViewProfileViewModel_Factory(
      Provider<EditPreferenceRepository> viewProfileRepositoryProvider) {
    this.viewProfileRepositoryProvider = viewProfileRepositoryProvider;
  }

  @Override
  public ViewProfileViewModel get() {
    return newInstance(viewProfileRepositoryProvider.get());
  }

  public static ViewProfileViewModel_Factory create(
      Provider<EditPreferenceRepository> viewProfileRepositoryProvider) {
    return new ViewProfileViewModel_Factory(viewProfileRepositoryProvider);
  }

  /**
   * Lets callers build the view model directly from a repository they already have, without a
   * factory.
   */
  public static ViewProfileViewModel newInstance(EditPreferenceRepository viewProfileRepository) {
    return new ViewProfileViewModel(viewProfileRepository);
  }
}
