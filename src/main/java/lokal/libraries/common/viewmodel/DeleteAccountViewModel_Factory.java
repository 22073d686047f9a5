package lokal.libraries.common.viewmodel;

import android.app.Application;

import ek.a_2;

import jn.i0_2;

import app.data.repo.AccountRepository;

/**
 * Creates DeleteAccountViewModel from three providers; each get resolves all three again and
 * returns a new view model.
 */
public final class DeleteAccountViewModel_Factory implements a_2 {
  private final a_2<AccountRepository> deleteAccountRepoProvider;

  private final a_2<i0_2> ioDispatcherProvider;

  private final a_2<Application> applicationProvider;

  public DeleteAccountViewModel_Factory(a_2<AccountRepository> deleteAccountRepoProvider,
      a_2<i0_2> ioDispatcherProvider,
      a_2<Application> applicationProvider) {
    this.deleteAccountRepoProvider = deleteAccountRepoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // Argument order must match the constructor: repository, dispatcher, application. Reordering
    // the providers here would mismatch types and fail to compile.
    return newInstance(deleteAccountRepoProvider.get(), ioDispatcherProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them.
   */
  public static DeleteAccountViewModel_Factory create(
      a_2<AccountRepository> deleteAccountRepoProvider,
      a_2<i0_2> ioDispatcherProvider,
      a_2<Application> applicationProvider) {
    return new DeleteAccountViewModel_Factory(deleteAccountRepoProvider, ioDispatcherProvider, applicationProvider);
  }

  /**
   * Plain constructor call with no member injection, so the view model is complete on return.
   */
  public static DeleteAccountViewModel newInstance(AccountRepository deleteAccountRepo,
      i0_2 ioDispatcher, Application application) {
    return new DeleteAccountViewModel(deleteAccountRepo, ioDispatcher, application);
  }
}
