/*
 * Sets LoginViewModel's two injectable fields, a SendOtpRepo and a FirebaseSignInHelper, on an
 * already built instance. injectMembers resolves both providers and delegates to the two static
 * setters. LoginViewModel_Factory also calls those setters directly right after construction.
 */
package lokal.libraries.common.viewmodel;

import dagger.MembersInjector;

import app.ads.FirebaseSignInHelper;

import javax.inject.Provider;

import app.data.repo.SendOtpRepo;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<SendOtpRepo> lokalServerOTPRepoProvider;

  private final Provider<FirebaseSignInHelper> firebaseUtilsProvider;

  public LoginViewModel_MembersInjector(Provider<SendOtpRepo> lokalServerOTPRepoProvider,
      Provider<FirebaseSignInHelper> firebaseUtilsProvider) {
    this.lokalServerOTPRepoProvider = lokalServerOTPRepoProvider;
    this.firebaseUtilsProvider = firebaseUtilsProvider;
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // The SendOtpRepo is assigned before the sign-in helper; each call resolves both providers
    // again.
    injectLokalServerOTPRepo(instance, lokalServerOTPRepoProvider.get());
    injectFirebaseUtils(instance, firebaseUtilsProvider.get());
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<SendOtpRepo> lokalServerOTPRepoProvider,
      Provider<FirebaseSignInHelper> firebaseUtilsProvider) {
    return new LoginViewModel_MembersInjector(lokalServerOTPRepoProvider, firebaseUtilsProvider);
  }

  public static void injectLokalServerOTPRepo(LoginViewModel instance,
      SendOtpRepo lokalServerOTPRepo) {
    // Writes the field directly, so the field must be visible from this package; the value is
    // stored exactly as passed, with no null check.
    instance.lokalServerOTPRepo = lokalServerOTPRepo;
  }

  public static void injectFirebaseUtils(LoginViewModel instance,
      FirebaseSignInHelper firebaseUtils) {
    // Same direct assignment as above; calling it again simply overwrites the previous helper.
    instance.firebaseUtils = firebaseUtils;
  }
}
