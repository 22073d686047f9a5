/*
 * Supplies LoginViewModel instances to Dagger in two stages. newInstance builds the view model
 * through its constructor from five dependencies: application, dispatcher, analytics tracker,
 * server login repository and tracking client. get() then sets the remaining two, a SendOtpRepo
 * and a FirebaseSignInHelper, as fields through LoginViewModel_MembersInjector. All seven
 * providers are held from construction, and every get() call resolves each of them once.
 */
package lokal.libraries.common.viewmodel;

import android.app.Application;

import analytics.AnalyticsEventsTracker;

import app.ads.FirebaseSignInHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.data.repo.SendOtpRepo;

import app.data.repo.ServerLoginRepo;

import app.tracking.TrackingClient;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AnalyticsEventsTracker> analyticsEventTrackerProvider;

  private final Provider<ServerLoginRepo> serverLoginRepoProvider;

  private final Provider<TrackingClient> trackingClientProvider;

  /**
   * This provider and the next are not constructor arguments; they feed the field injection that
   * follows construction.
   */
  private final Provider<SendOtpRepo> lokalServerOTPRepoProvider;

  private final Provider<FirebaseSignInHelper> firebaseUtilsProvider;

  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsEventsTracker> analyticsEventTrackerProvider,
      Provider<ServerLoginRepo> serverLoginRepoProvider,
      Provider<TrackingClient> trackingClientProvider,
      Provider<SendOtpRepo> lokalServerOTPRepoProvider,
      Provider<FirebaseSignInHelper> firebaseUtilsProvider) {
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
    // newInstance receives only the five constructor dependencies; the two fields below are set
    // solely by the steps that follow.
    LoginViewModel instance = newInstance(applicationProvider.get(), ioDispatcherProvider.get(), analyticsEventTrackerProvider.get(), serverLoginRepoProvider.get(), trackingClientProvider.get());
    // Field injection runs after the constructor returns, so the constructor and any initializer
    // it runs cannot yet use these two fields.
    LoginViewModel_MembersInjector.injectLokalServerOTPRepo(instance, lokalServerOTPRepoProvider.get());
    LoginViewModel_MembersInjector.injectFirebaseUtils(instance, firebaseUtilsProvider.get());
    // The instance is returned only after both fields have been assigned.
    return instance;
  }

  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsEventsTracker> analyticsEventTrackerProvider,
      Provider<ServerLoginRepo> serverLoginRepoProvider,
      Provider<TrackingClient> trackingClientProvider,
      Provider<SendOtpRepo> lokalServerOTPRepoProvider,
      Provider<FirebaseSignInHelper> firebaseUtilsProvider) {
    return new LoginViewModel_Factory(applicationProvider, ioDispatcherProvider, analyticsEventTrackerProvider, serverLoginRepoProvider, trackingClientProvider, lokalServerOTPRepoProvider, firebaseUtilsProvider);
  }

  /**
   * Takes just the constructor dependencies; the SendOtpRepo and FirebaseSignInHelper fields are
   * set separately by the members injector.
   */
  public static LoginViewModel newInstance(Application application,
      CoroutineDispatcher ioDispatcher, AnalyticsEventsTracker analyticsEventTracker,
      ServerLoginRepo serverLoginRepo, TrackingClient trackingClient) {
    return new LoginViewModel(application, ioDispatcher, analyticsEventTracker, serverLoginRepo, trackingClient);
  }
}
