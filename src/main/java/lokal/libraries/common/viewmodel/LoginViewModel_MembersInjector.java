package lokal.libraries.common.viewmodel;

import app.ads.FirebaseSignInHelper;

import ek.a_2;

import app.data.repo.SendOtpRepo;

/**
 * Sets the two LoginViewModel fields that are not passed through its constructor.
 */
public final class LoginViewModel_MembersInjector implements qf.a_2<LoginViewModel> {
  private final a_2<SendOtpRepo> lokalServerOTPRepoProvider;

  private final a_2<FirebaseSignInHelper> firebaseUtilsProvider;

  public LoginViewModel_MembersInjector(a_2<SendOtpRepo> lokalServerOTPRepoProvider,
      a_2<FirebaseSignInHelper> firebaseUtilsProvider) {
    this.lokalServerOTPRepoProvider = lokalServerOTPRepoProvider;
    this.firebaseUtilsProvider = firebaseUtilsProvider;
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // Each call resolves both providers again, so repeating it replaces the fields with newly
    // resolved values.
    injectLokalServerOTPRepo(instance, lokalServerOTPRepoProvider.get());
    injectFirebaseUtils(instance, firebaseUtilsProvider.get());
  }

  public static qf.a_2<LoginViewModel> create(
      a_2<SendOtpRepo> lokalServerOTPRepoProvider,
      a_2<FirebaseSignInHelper> firebaseUtilsProvider) {
    return new LoginViewModel_MembersInjector(lokalServerOTPRepoProvider, firebaseUtilsProvider);
  }

  /**
   * Writes the field directly, so it must stay non-private and visible within this package.
   */
  public static void injectLokalServerOTPRepo(LoginViewModel instance,
      SendOtpRepo lokalServerOTPRepo) {
    instance.lokalServerOTPRepo = lokalServerOTPRepo;
  }

  /**
   * Same direct write as above, for the Firebase helper field.
   */
  public static void injectFirebaseUtils(LoginViewModel instance,
      FirebaseSignInHelper firebaseUtils) {
    instance.firebaseUtils = firebaseUtils;
  }
}
