package lokal.libraries.common.viewmodel;

import android.app.Application;

import analytics.AnalyticsEventsTracker;

import app.ads.FirebaseSignInHelper;

import ek.a_2;

import jn.i0_2;

import app.data.repo.SendOtpRepo;

import app.data.repo.ServerLoginRepo;

import app.tracking.TrackingClient;

/**
 * Creates LoginViewModel in two stages: five dependencies go through the constructor, then two
 * fields are set by LoginViewModel_MembersInjector.
 */
public final class LoginViewModel_Factory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<i0_2> ioDispatcherProvider;

  private final a_2<AnalyticsEventsTracker> analyticsEventTrackerProvider;

  private final a_2<ServerLoginRepo> serverLoginRepoProvider;

  private final a_2<TrackingClient> trackingClientProvider;

  private final a_2<SendOtpRepo> lokalServerOTPRepoProvider;

  private final a_2<FirebaseSignInHelper> firebaseUtilsProvider;

  public LoginViewModel_Factory(a_2<Application> applicationProvider,
      a_2<i0_2> ioDispatcherProvider,
      a_2<AnalyticsEventsTracker> analyticsEventTrackerProvider,
      a_2<ServerLoginRepo> serverLoginRepoProvider,
      a_2<TrackingClient> trackingClientProvider,
      a_2<SendOtpRepo> lokalServerOTPRepoProvider,
      a_2<FirebaseSignInHelper> firebaseUtilsProvider) {
    this.applicationProvider = applicationProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.serverLoginRepoProvider = serverLoginRepoProvider;
    this.trackingClientProvider = trackingClientProvider;
    this.lokalServerOTPRepoProvider = lokalServerOTPRepoProvider;
    this.firebaseUtilsProvider = firebaseUtilsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Only the five constructor dependencies are passed here. The instance is incomplete until the
    // two inject calls below run, so it must not be used before then.
    LoginViewModel instance = newInstance(applicationProvider.get(), ioDispatcherProvider.get(), analyticsEventTrackerProvider.get(), serverLoginRepoProvider.get(), trackingClientProvider.get());
    // Sets the OTP repository field after construction; code in the constructor cannot see this
    // value.
    LoginViewModel_MembersInjector.injectLokalServerOTPRepo(instance, lokalServerOTPRepoProvider.get());
    // Sets the Firebase helper last; after this line both injected fields are non-null only if the
    // providers returned non-null values.
    LoginViewModel_MembersInjector.injectFirebaseUtils(instance, firebaseUtilsProvider.get());
    return instance;
  }

  /**
   * Takes all seven providers, including the two used only for field injection.
   */
  public static LoginViewModel_Factory create(a_2<Application> applicationProvider,
      a_2<i0_2> ioDispatcherProvider,
      a_2<AnalyticsEventsTracker> analyticsEventTrackerProvider,
      a_2<ServerLoginRepo> serverLoginRepoProvider,
      a_2<TrackingClient> trackingClientProvider,
      a_2<SendOtpRepo> lokalServerOTPRepoProvider,
      a_2<FirebaseSignInHelper> firebaseUtilsProvider) {
    return new LoginViewModel_Factory(applicationProvider, ioDispatcherProvider, analyticsEventTrackerProvider, serverLoginRepoProvider, trackingClientProvider, lokalServerOTPRepoProvider, firebaseUtilsProvider);
  }

  /**
   * Returns a view model whose OTP repository and Firebase helper fields are still unset; callers
   * must inject them separately.
   */
  public static LoginViewModel newInstance(Application application,
      i0_2 ioDispatcher, AnalyticsEventsTracker analyticsEventTracker,
      ServerLoginRepo serverLoginRepo, TrackingClient trackingClient) {
    return new LoginViewModel(application, ioDispatcher, analyticsEventTracker, serverLoginRepo, trackingClient);
  }
}
