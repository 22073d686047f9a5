/*
 * Builds UserInterestRepository instances from a stored a_2 of ServiceRegistry. Each get() call
 * takes a registry from that a_2 and passes it to newInstance.
 */
package get.lokal.localnews.viewmodels.profile;

import ek.a_2;

import app.network2.ServiceRegistry;

public final class UserInterestRepository_Factory implements a_2 {
  private final a_2<ServiceRegistry> retrofitClientCreatorProvider;

  public UserInterestRepository_Factory(
      a_2<ServiceRegistry> retrofitClientCreatorProvider) {
    this.retrofitClientCreatorProvider = retrofitClientCreatorProvider;
  }

  @Override
  public UserInterestRepository get() {
    return newInstance(retrofitClientCreatorProvider.get());
  }

  public static UserInterestRepository_Factory create(
      a_2<ServiceRegistry> retrofitClientCreatorProvider) {
    return new UserInterestRepository_Factory(retrofitClientCreatorProvider);
  }

  /**
   * Builds the repository directly around a ServiceRegistry that the caller supplies.
   */
  public static UserInterestRepository newInstance(ServiceRegistry retrofitClientCreator) {
    return new UserInterestRepository(retrofitClientCreator);
  }
}
