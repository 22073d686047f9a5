/*
 * Builds UserInterestRepository instances from a stored Provider of ServiceRegistry. Each get() call
 * takes a registry from that Provider and passes it to newInstance.
 */
package get.lokal.localnews.viewmodels.profile;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.network2.ServiceRegistry;

public final class UserInterestRepository_Factory implements Factory<UserInterestRepository> {
  private final Provider<ServiceRegistry> retrofitClientCreatorProvider;

  public UserInterestRepository_Factory(
      Provider<ServiceRegistry> retrofitClientCreatorProvider) {
    this.retrofitClientCreatorProvider = retrofitClientCreatorProvider;
  }

  @Override
  public UserInterestRepository get() {
    return newInstance(retrofitClientCreatorProvider.get());
  }

  public static UserInterestRepository_Factory create(
      Provider<ServiceRegistry> retrofitClientCreatorProvider) {
    return new UserInterestRepository_Factory(retrofitClientCreatorProvider);
  }

  /**
   * Builds the repository directly around a ServiceRegistry that the caller supplies.
   */
  public static UserInterestRepository newInstance(ServiceRegistry retrofitClientCreator) {
    return new UserInterestRepository(retrofitClientCreator);
  }
}
