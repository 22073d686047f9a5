/*
 * Supplies DeleteAccountViewModel instances to Dagger from three providers: an AccountRepository,
 * a CoroutineDispatcher and the Application. create() wraps the providers, and get() resolves each
 * one and passes the values to newInstance. newInstance is the only place here that calls the
 * constructor.
 */
package lokal.libraries.common.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.data.repo.AccountRepository;

public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private final Provider<AccountRepository> deleteAccountRepoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Application> applicationProvider;

  public DeleteAccountViewModel_Factory(Provider<AccountRepository> deleteAccountRepoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Application> applicationProvider) {
    this.deleteAccountRepoProvider = deleteAccountRepoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // The providers are resolved in constructor-argument order: repository, then dispatcher, then
    // application. Each call to get() resolves them again and builds a new view model.
    return newInstance(deleteAccountRepoProvider.get(), ioDispatcherProvider.get(), applicationProvider.get());
  }

  public static DeleteAccountViewModel_Factory create(
      Provider<AccountRepository> deleteAccountRepoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Application> applicationProvider) {
    return new DeleteAccountViewModel_Factory(deleteAccountRepoProvider, ioDispatcherProvider, applicationProvider);
  }

  /**
   * Static, so a caller already holding plain values can build the view model without going
   * through providers.
   */
  public static DeleteAccountViewModel newInstance(AccountRepository deleteAccountRepo,
      CoroutineDispatcher ioDispatcher, Application application) {
    return new DeleteAccountViewModel(deleteAccountRepo, ioDispatcher, application);
  }
}
