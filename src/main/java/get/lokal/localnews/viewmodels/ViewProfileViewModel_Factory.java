/*
 * Builds ViewProfileViewModel instances from a stored a_2 of EditPreferenceRepository. get() asks
 * that a_2 for a repository each time it is called and hands the repository to newInstance.
 */
package get.lokal.localnews.viewmodels;

import ek.a_2;

import app.jobs.repository.EditPreferenceRepository;

public final class ViewProfileViewModel_Factory implements a_2 {
  private final a_2<EditPreferenceRepository> viewProfileRepositoryProvider;

  public ViewProfileViewModel_Factory(
      a_2<EditPreferenceRepository> viewProfileRepositoryProvider) {
    this.viewProfileRepositoryProvider = viewProfileRepositoryProvider;
  }

  @Override
  public ViewProfileViewModel get() {
    return newInstance(viewProfileRepositoryProvider.get());
  }

  public static ViewProfileViewModel_Factory create(
      a_2<EditPreferenceRepository> viewProfileRepositoryProvider) {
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
