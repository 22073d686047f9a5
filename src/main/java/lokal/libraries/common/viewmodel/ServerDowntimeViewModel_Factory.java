/*
 * Supplies ServerDowntimeViewModel instances to Dagger from one DowntimeRepo provider; get()
 * resolves it and hands the repository to newInstance, which invokes the constructor.
 */
package lokal.libraries.common.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.repo.DowntimeRepo;

public final class ServerDowntimeViewModel_Factory implements Factory<ServerDowntimeViewModel> {
  private final Provider<DowntimeRepo> serverDowntimeRepositoryProvider;

  public ServerDowntimeViewModel_Factory(
      Provider<DowntimeRepo> serverDowntimeRepositoryProvider) {
    this.serverDowntimeRepositoryProvider = serverDowntimeRepositoryProvider;
  }

  @Override
  public ServerDowntimeViewModel get() {
    // A fresh view model is built on every call; the repository is shared only if its provider
    // keeps returning the same object.
    return newInstance(serverDowntimeRepositoryProvider.get());
  }

  public static ServerDowntimeViewModel_Factory create(
      Provider<DowntimeRepo> serverDowntimeRepositoryProvider) {
    return new ServerDowntimeViewModel_Factory(serverDowntimeRepositoryProvider);
  }

  public static ServerDowntimeViewModel newInstance(
      DowntimeRepo serverDowntimeRepository) {
    return new ServerDowntimeViewModel(serverDowntimeRepository);
  }
}
