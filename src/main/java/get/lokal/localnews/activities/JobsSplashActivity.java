/*
 * Runs the launcher splash: it makes sure a unique id is stored, then either finishes first-launch
 * registration and deeplink resolution or, for returning users, decides on an app-open ad before
 * opening the main screen. onCreate calls init, which fetches the id when none is stored and then
 * calls startApp2. On first launch startApp2 hands the intent's URI to the deeplink manager with
 * an ActionCallback, whose results flow through DeeplinkUriCallback, processDeeplink,
 * resolveDeeplink, handleTargetUri and openUri. Those callbacks read package-visible fields here,
 * and the popup flags on the deeplink manager are set and cleared around its resumePending calls.
 */
package get.lokal.localnews.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.binding3.ErrorLayoutBinding;
import app.binding3.SplashBinding;

import get.lokal.localjobs.R;
import get.lokal.localnews.aaa_new.application.LokalApplication;
import get.lokal.localnews.datamodels.status.UniqueIdWrapper;
import get.lokal.localnews.location.SplashStateViewModel;
import get.lokal.localnews.localnotification.LocalNotificationWorker;

import app.feed.events.ToggleListener;

import lokal.libraries.common.helper.NotificationHelper;
import lokal.libraries.common.helper.admanager.AppOpenAdManager;
import lokal.libraries.common.utils.LoginUtils;
import lokal.libraries.common.utils.PrefUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.media.WorkerScheduler;
import app.media.IntentUtils;
import app.media.DeviceInfoUtils;

import org.greenrobot.eventbus.Subscribe;

import app.hilt.fragments.LanguageSwitchHostDialog;

import app.ads.loading.ActionEvent;
import app.ads.loading.AdFlagsHolder;
import app.ads.loading.FeedEventPayload;
import app.tracking.TrackingClient;
import deeplink.DeeplinkHelper;
import app.network2.LokalApiRepository;
import app.navigation.IntentFactory;
import app.navigation.Logger;
import app.navigation.OnboardingCompletion;
import app.analytics2.AnalyticsEventBuilder;
import analytics.ParamSanitizer;
import app.analytics4.InterstitialEligibility;
import app.analytics4.AdsPlacementType;
import callbacks.ResultCallback;
import app.setup.TraceManager;

import java.util.List;

import javax.inject.Inject;

public class JobsSplashActivity extends JobsSplashBaseActivity
    implements View.OnClickListener, ToggleListener {

  static final String TAG = "debug_app : " + JobsSplashActivity.class.getSimpleName();

  private SplashBinding binding;
  private ErrorLayoutBinding errorBinding;
  private SplashStateViewModel viewModel;

  @Inject
  TrackingClient sessionHelper;
  @Inject
  DeeplinkHelper deeplinkManager;
  @Inject
  LokalApiRepository uniqueIdRepository;
  ViewModelProvider.Factory networkState;

  /**
   * Set by init before any work starts and cleared only when the unique id fetch fails, so
   * repeated init calls from retry taps or connectivity changes do nothing while a start is
   * running or done.
   */
  boolean appStarted = false;

  /**
   * True when the intent carried the recreate action; readIntent sets it and onCreate reads it
   * after that call.
   */
  boolean recreating = false;

  /**
   * The same object as this, used for preference reads and inside the anonymous callbacks.
   */
  private final Context context = this;

  /**
   * Raw "uri" extra of the launching intent, handed to resolveRawDeeplink on first launch; stays
   * null when the extra is absent.
   */
  private String pendingUri = null;

  /**
   * Set when processDeeplink has to wait for the adjust deeplink callback; the
   * ADJUST_DEEPLINK_LOADED event clears it before resolving, so a later event does not resolve
   * again.
   */
  private boolean awaitingAdjustCallback = false;
  /**
   * Kept by onPause and onResume so ActionCallback can choose between restoring the popup and
   * resuming pending work.
   */
  boolean paused = false;
  private DialogFragment dialogFragment;
  /**
   * True while restoreNotificationPopup has shown a popup; onStop and the dismiss event clear it
   * along with the manager's flag.
   */
  private boolean notificationPopupShowing = false;

  /**
   * These four traces are created only on first launch in onCreate, so every use checks them for
   * null.
   */
  private Trace uniqueIdTrace = null;
  private Trace registrationTrace = null;
  Trace deeplinkTrace = null;
  private Trace adsTrace = null;
  Trace navigationTrace = null;

  /**
   * The launcher opts out of the update prompt, toolbar, bottom navigation and rating prompt.
   */
  public boolean shouldShowUpdatePrompt() {
    return false;
  }

  public boolean isLauncherScreen() {
    return true;
  }

  @Override
  public String getScreenName() {
    return "launcher_screen";
  }

  protected boolean shouldShowToolbar() {
    return false;
  }

  protected boolean shouldShowBottomNavigation() {
    return false;
  }

  public boolean shouldShowRatingPrompt() {
    return false;
  }

  @Override
  public void onScreenshotFailed() {
    getAnalytics().logAction(
        "screenshot_capture_user",
        new AnalyticsEventBuilder().setStatus("no").build()
    );
  }

  @Override
  public void onScreenshotCaptured(String s) {
    getAnalytics().logAction(
        "screenshot_capture_user",
        new AnalyticsEventBuilder().setStatus("yes").build()
    );
  }

  /**
   * On becoming visible, users for whom login is not compulsory go to the main screen, while
   * others pass through openUri with null, which falls back to the manager's stored URI; hiding
   * goes to the main screen.
   */
  @Override
  public void onVisibilityChanged(boolean b) {
    if (b) {
      final boolean isGuest = !PrefUtils.getBoolean(this, "is_auth_compulsory", false);
      if (isGuest) {
        goToMainScreen();
      } else {
        openUri(null);
      }
    } else {
      goToMainScreen();
    }
  }

  @Override
  public void onEnabledChanged(boolean b) {
    goToMainScreen();
  }

  @Override
  protected void onConnectivityChanged(boolean isProxyVpnAvailable) {
    super.onConnectivityChanged(isProxyVpnAvailable);
    // Retries automatically only when connectivity returns while the error view is up and no start
    // is in progress.
    if (isProxyVpnAvailable && isErrorShowing() && !appStarted) {
      init();

      // Log tap button
      Bundle p = new AnalyticsEventBuilder()
          .setType("auto")
          .build();
      getAnalytics().logTapEvent("tap_retry", getScreenName(), p);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleApplicationEvents(FeedEventPayload event) {
    // Switching on a null enum would throw a NullPointerException, hence the early return.
    if (event.getEvent() == null) return;
    switch (event.getEvent()) {
      case ADJUST_DEEPLINK_LOADED:
        if (dialogFragment != null) {
          dialogFragment.dismiss();
        }
        // Resolves only if processDeeplink asked to wait; the flag is cleared first so the stored
        // target is popped once.
        if (awaitingAdjustCallback) {
          awaitingAdjustCallback = false;
          resolveDeeplink(
              "adjust_target_deeplink",
              "adjust_deeplink_success",
              "adjust_deeplink_failure"
          );
        }
        break;

      case ACTION_NOTIFICATION_POPUP_DISMISS:
        // Clears both popup flags before asking the manager to resume, the same sequence used by
        // onStop and restoreNotificationPopup.
        notificationPopupShowing = false;
        deeplinkManager.showingPopup = false;
        deeplinkManager.resumePending(this);
        break;

      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_retry) {
      init();

      // Log retry Tap
      Bundle p = new AnalyticsEventBuilder()
          .setType("manual")
          .build();
      getAnalytics().logTapEvent("tap_retry", getScreenName(), p);
    }
  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TraceManager.INSTANCE.startTrace(TraceManager.TraceType.TRACE_SPLASH_SCREEN);

    getDelegate().requestWindowFeature(8);

    // The key defaults to true, so a device with nothing stored counts as a first launch;
    // startApp2 reads the same key again.
    final boolean isFirstLaunch = PrefUtils.getBoolean(this, "first_launch", true);

    // Only a first launch inflates the splash layout and creates the traces; otherwise binding
    // stays null and the loading and error helpers return without touching views.
    if (isFirstLaunch) {
      uniqueIdTrace = FirebasePerformance.getInstance().newTrace("unique_id_fetched");
      registrationTrace = FirebasePerformance.getInstance().newTrace("registration_complete");
      deeplinkTrace = FirebasePerformance.getInstance().newTrace("deeplink_process_complete");
      adsTrace = FirebasePerformance.getInstance().newTrace("ads_and_worker");

      binding = SplashBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      // errorBinding is filled only when the stub inflates, which setErrorVisibility triggers on
      // its first VISIBLE request.
      binding.errorStub.setOnInflateListener(
          (viewStub, inflated) -> bindErrorView(viewStub, inflated)
      );
      uniqueIdTrace.start();
    }

    notificationHelper.setAutoPromptSkipped(true);

    Logger.logDebug(TAG, "onCreate: ");

    viewModel = new ViewModelProvider(this).get(SplashStateViewModel.class);
    hideLoading();

    // Must run before the recreating check below, since it sets that flag and pendingUri.
    readIntent();

    // A recreate after the state dialog closes logs no second screen view or app_open.
    if (!recreating) {
      getAnalytics().logScreenView("viewed_screen_launcher", null);

      boolean isNewInstall = PrefUtils.getBoolean(this, "is_new_install_logged", false);
      Logger.logDebug(TAG, "onCreate() called with: isFirstLaunch = [" + isFirstLaunch + "]" + " isNewInstallMarked " + isNewInstall);
      // The new-install app_open is logged once: is_new_install_logged is stored true here, so any
      // later launch logs the organic source.
      if (isFirstLaunch && !isNewInstall) {
        Bundle p = new AnalyticsEventBuilder()
            .setSource("new_install")
            .build();
        getAnalytics().logCoreEvent("app_open", "app_open", p);
        PrefUtils.putBoolean(this, "is_sliding_panel_active", true);
        PrefUtils.putBoolean(this, "is_election_active", true);
        PrefUtils.putBoolean(this, "is_new_install_logged", true);
      } else {
        Bundle p = new AnalyticsEventBuilder()
            .setSource("organic")
            .build();
        getAnalytics().logCoreEvent("app_open", "app_open", p);
      }
    }

    deeplinkManager.logScreen(getScreenName());
    deeplinkManager.setSkipDeferred(true);

    observeClickEvents();

    // A recreate restarts only when online; offline it shows the error view and waits for
    // onConnectivityChanged or the retry button to call init.
    if (recreating) {
      if (Logger.isNetworkConnected()) {
        setErrorVisibility(View.GONE);
        viewModel.setSplashDone(true);

        init();

        Bundle p = new AnalyticsEventBuilder()
            .setType("auto")
            .build();
        getAnalytics().logTapEvent("tap_retry", getScreenName(), p);
      } else {
        setErrorVisibility(View.VISIBLE);
        getAnalytics().logScreenEvent("viewed_error_screen", getScreenName(), null);
      }
    } else {
      init();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    deeplinkManager.clearPending();

    // Started in startApp2 on first launch and ends with this activity.
    if (registrationTrace != null) {
      registrationTrace.stop();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // if request interrupted the result arrays will remain empty
    if (grantResults.length == 0) {
      return;
    }

    if (requestCode == 5) {
      int storageResult = grantResults[0];
    } else if (requestCode == 6) {
      int locationResult = grantResults[0];
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    paused = false;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // If a popup was up and notification permission is now granted, the popup state is reset and
    // the manager resumes its pending work.
    if (notificationPopupShowing && !notificationHelper.isPermissionNotGranted()) {
      notificationHelper.resetPopupPending();
      notificationPopupShowing = false;
      deeplinkManager.showingPopup = false;
      deeplinkManager.resumePending(this);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    getAnalytics().logAction("tap_back", null);
  }

  /** The launcher is where a user without a location starts, so it needs none itself. */
  @Override
  protected boolean isLocationRequired() {
    return false;
  }

  // Private
  private void openUri(Uri uri) {
    if (uri == null) {
      uri = deeplinkManager.deeplinkUri;
    }

    if (uri == null) {
      goToMainScreen();
      if (navigationTrace != null) {
        navigationTrace.stop();
      }
      return;
    }

    if (deeplinkManager.isStateDeeplink) {
      Intent intent = new Intent();
      intent.putExtra("uri", uri.toString());
      intent.setAction("user.job.location.action.VIEW");
      startActivity(intent);
      finish();

      if (navigationTrace != null) {
        navigationTrace.stop();
      }
      return;
    }

    boolean isReinstall = PrefUtils.getBoolean(this, "is_reinstall_user", false);

    Bundle p = new AnalyticsEventBuilder()
        .setDeeplink(ParamSanitizer.sanitize(uri.toString()))
        .setSource("auto_gen")
        .putParam("reinstall", isReinstall
            ? "yes"
            : "no")
        .build();

    getAnalytics().logEvent(
        "onboarding_complete",
        getScreenName(),
        p
    );

    List<String> segments = uri.getPathSegments();
    if (segments == null || segments.isEmpty()) {
      IntentUtils.openInternalUri(this, "app://jobs.example/share/classifieds_category/2");
    } else {
      // Needs more than two segments: /x/category/42 gives category id 42, while /category/42 has
      // only two and takes the generic branch.
      if (uri.getPathSegments().size() > 2
          && uri.getPathSegments()
          .get(uri.getPathSegments().size() - 2)
          .equals("category")) {
        IntentFactory.startActionWithCategoryId(

            this,
            "posts.main.action.VIEW",
            uri.getLastPathSegment()
        );
      } else {
        String uriString = uri.toString();
        if (!TextUtils.isEmpty(uriString)) {
          uriString = uriString.replaceFirst("^https", "app");
          uriString = uriString.replaceFirst("^http", "app");
          // When nothing handles the rewritten URI the main screen opens instead.
          boolean resolved = IntentFactory.openUri(this, uriString);
          if (!resolved) {
            goToMainScreen();
          }
        }
      }
    }

    if (navigationTrace != null) {
      navigationTrace.stop();
    }
    finish();
  }

  private void readIntent() {
    final Intent intent = getIntent();
    final String action = intent.getAction();
    if (intent.hasExtra("uri")) {
      pendingUri = intent.getStringExtra("uri");
    }

    // Launches from this notification action log a notification event and an app_open that reuses
    // its params with the notification source.
    if ("splash.action.PUSH_JOB_APP_LOCATION".equals(action)) {
      Bundle p = new AnalyticsEventBuilder().setNotificationId("-3").build();
      getAnalytics().logEvent("notification", action, p);
      Bundle q = new AnalyticsEventBuilder().putAll(p).setSource("notification").build();
      getAnalytics().logCoreEvent("app_open", "app_open", q);
    }

    // onApplicationAction writes this action into the intent just before calling recreate().
    if ("splash.action.ACTION_RECREATE".equals(action)) {
      recreating = true;
    }
  }



  private void observeClickEvents() {
    viewModel
        .getClickActionEventStream()
        .observe(this, this::onApplicationAction);
  }

  private void onApplicationAction(ActionEvent event) {
    if (event == null) {
      return;
    }
    // TextUtils.isEmpty also treats null as empty, and switching on a null string would throw.
    if (TextUtils.isEmpty(event.getAction())) {
      return;
    }
    switch (event.getAction()) {
      case "action_state_dialog_dismissed":
        if (getIntent() == null) {
          break;
        }
        // Rewriting the intent's action makes the recreated instance's readIntent see
        // ACTION_RECREATE and take onCreate's recreate branch.
        getIntent().setAction("splash.action.ACTION_RECREATE");
        recreate();
        break;

      case "action_error_showing_states":
        setErrorVisibility(View.VISIBLE);
        getAnalytics().logScreenEvent("viewed_error_screen", getScreenName(), null);
        break;

      default:
        // No process needed here
    }
  }

  /**
   * Sets showingPopup ahead of time when notification permission is not granted;
   * restoreNotificationPopup, onStop, the dismiss event or ActionCallback later clear it and call
   * resumePending.
   */
  private void markPendingPopup() {
    if (notificationHelper.isPermissionNotGranted()) {
      deeplinkManager.showingPopup = true;
    }
  }





  private void hideLoading() {
    setLoadingVisibility(View.GONE);
  }

  private void setLoadingVisibility(int visibility) {
    if (binding == null) {
      return;
    }
    binding.progressBar.setVisibility(visibility);
  }

  private void setErrorVisibility(int visibility) {
    if (binding == null) {
      return;
    }
    if (visibility == View.VISIBLE) {
      // Inflating a ViewStub removes it from its parent, so a null parent means the error layout
      // already exists; the inflate listener fills errorBinding during inflate(), which the next
      // statement relies on.
      if (binding.errorStub.getParent() != null) {
        binding.errorStub.inflate();
      }
      errorBinding.getRoot().setVisibility(View.VISIBLE);
    } else {
      if (errorBinding != null) {
        errorBinding.getRoot().setVisibility(visibility);
      }
    }
  }

  private void setRetryVisibility(int visibility) {
    if (errorBinding == null) return;
    if (visibility == View.VISIBLE) {
      // The listener is attached whenever retry is shown, so onClick receives btn_retry taps.
      errorBinding.btnRetry.setOnClickListener(this);
    }
    errorBinding.btnRetry.setVisibility(visibility);
  }

  private void bindErrorView(ViewStub stub, View inflated) {
    errorBinding = ErrorLayoutBinding.bind(inflated);
  }

  private void resetAppState() {
    sessionHelper.refreshSession();
    ((LokalApplication) getApplication()).requestLocaleUpdate(null);
  }

  /**
   * Called by init when a unique id is stored, or by the fetch callback after storing one. On
   * first launch a stored token sends the user straight to the location screen; otherwise it logs
   * registration, marks a possible popup, starts the deeplink trace and hands pendingUri to the
   * deeplink manager, scheduling the local notification worker when the device has no location. On
   * later launches a disabled launch ad or a reached cap opens the main screen; otherwise an ad
   * result listener is registered.
   */
  private void startApp2() {
    Logger.logDebug(TAG, "startApp: is called");

    final boolean isFirstLaunch = PrefUtils.getBoolean(this, "first_launch", true);

    Logger.resetDailyCounter(this, "app_open_ad_open_count_per_day");
    if (adsTrace != null) {
      adsTrace.start();
    }

    LokalApplication.instance.setAppOpenAdEnabled(false);

    if (isFirstLaunch) {
      Logger.logDebug(TAG, "is first launch");

      if (registrationTrace != null) {
        registrationTrace.start();
      }

      final String googleId = PrefUtils.getString(this, "unique_uuid");
      final String lokalToken = PrefUtils.getString(this, "lokal_token");

      LoginUtils.setUserIds(googleId, null);

      // A stored token skips registration logging and deeplink resolution and opens the location
      // screen.
      if (lokalToken != null) {
        Logger.logDebug(TAG, "startApp() called auth token not null");
        resetAppState();
        IntentFactory.startActivityWithAction(this, "user.job.location.action.VIEW");
        return;
      }

      getAnalytics().logCoreEvent("splash_registration_success", getScreenName(), null);

      // Marked before resolveRawDeeplink so the flag is already set when deeplink work starts.
      markPendingPopup();

      resetAppState();
      FirebaseAnalytics.getInstance(this).setUserProperty("onboarding_screen_variant", PrefUtils.getString(context, "onboarding_screen_variant"));

      if (adsTrace != null) {
        adsTrace.stop();
      }

      if (deeplinkTrace != null) {
        deeplinkTrace.start();
      }

      // This action is what ActionCallback and DeeplinkUriCallback use when they fall back to
      // launching a screen.
      deeplinkManager.resolveRawDeeplink(this, pendingUri, new ActionCallback(this,
          "user.job.location.action.VIEW"));

      if (!DeviceInfoUtils.hasLocation(getApplicationContext())) {
        WorkerScheduler.schedule(this, LocalNotificationWorker.class, 300, 60 * 60 * 2);
      }

    } else {
      // check whether the launch ad is enabled and under its frequency cap
      InterstitialEligibility e = new InterstitialEligibility(
          this,
          AdsPlacementType.APP_OPEN_LAUNCH_ADS
      );

      // With a cap of 3 and a stored count of 3, 3 <= 3 holds and the main screen opens without an
      // ad; a count of 2 lets the ad path continue.
      if (!e.isEnabled() ||
          e.getFrequencyCap() <= PrefUtils.getInt(context, "app_open_ad_launch_fcap_count", 0)) {
        goToMainScreen();
        return;
      }

      // show splash ads for repeat users
      AppOpenAdManager.AdResultListener adCallback = new AppOpenAdManager.AdResultListener() {

        @Override
        public void onResult(boolean adDisplayed) {
          if (!adDisplayed) {
            goToMainScreen();
          }
        }

        @Override
        public void onDismissed() {
          goToMainScreen();
        }
      };
      // Navigation now waits for the application to report through this listener: no ad shown or a
      // dismissed ad opens the main screen.
      LokalApplication.instance.setAppOpenAdCallback(adCallback);

    }
  }

  /**
   * Devices without a location go to the location screen, others to the default classifieds
   * category; the splash finishes either way.
   */
  private void goToMainScreen() {
    if (!DeviceInfoUtils.hasLocation(this)) {
      IntentFactory.startActivityWithAction(this, "user.job.location.action.VIEW");
    } else {
      IntentUtils.openInternalUri(this, "app://jobs.example/share/classifieds_category/2");
    }
    finish();
  }



  /**
   * appStarted is set before the id check and reset only by a failed id fetch, so only that
   * failure lets a later call start again.
   */
  private void init() {
    Logger.logDebug(TAG, "init: isAppStarted " + appStarted);
    if (!appStarted) {

      setRetryVisibility(View.INVISIBLE);
      setLoadingVisibility(View.VISIBLE);
      appStarted = true;

      final String googleId = PrefUtils.getString(this, "unique_uuid");
      Logger.logDebug(TAG, "firebase id is " + (googleId == null ? "null" : googleId));
      if (googleId == null) {
        fetchUniqueId();
      } else {
        startApp2();
      }
    }
  }

  /**
   * Pops the URI stored under deeplinkKey and branches on its query. A utm_district_id resolves a
   * district; otherwise a utm_state_id marks a state deeplink and resolves a state; otherwise the
   * URI goes to the location action as its "uri" extra. A missing stored URI or any exception logs
   * errorEvent and falls back with the location action, and exceptions are also recorded in
   * Crashlytics. For example ?utm_district_id=&utm_state_id=7 takes the state branch, since an
   * empty district id counts as absent.
   */
  private void resolveDeeplink(String deeplinkKey, String successEvent, String errorEvent) {
    final Uri targetUri = deeplinkManager.popStoredUri(this, deeplinkKey);
    if (targetUri != null) {
      try {
        if (!TextUtils.isEmpty(targetUri.getQueryParameter("utm_district_id"))) {
          Bundle p = new AnalyticsEventBuilder()
              .setDeeplink(ParamSanitizer.sanitize(targetUri.toString()))
              .setType("location_n_uri")
              .build();
          getAnalytics().logEvent(
              successEvent,
              getScreenName(),
              p
          );

          deeplinkManager.resolveDistrict(this, targetUri,
              new ResultCallback<Uri>() {
                @Override
                public void onSuccess(Uri object) {
                  Logger.logDebug(TAG, "onSuccess() called with: targetUri = [" + object + "]");
                  // A null resolved URI is handled like an error.
                  if (object != null) {
                    handleTargetUri(object);
                  } else {
                    fallbackToMain("user.job.location.action.VIEW");
                  }
                }

                @Override
                public void onError(String message) {
                  fallbackToMain("user.job.location.action.VIEW");
                }

                @Override
                public void onFailure(String error) {
                  fallbackToMain("user.job.location.action.VIEW");
                }
              });
        } else if (!TextUtils.isEmpty(targetUri.getQueryParameter("utm_state_id"))) {
          // Set before resolving so handleTargetUri and openUri later take their state-deeplink
          // branch.
          deeplinkManager.isStateDeeplink = true;
          Bundle p = new AnalyticsEventBuilder()
              .setDeeplink(ParamSanitizer.sanitize(targetUri.toString()))
              .setType("location_n_uri")
              .build();
          getAnalytics().logEvent(
              successEvent,
              getScreenName(),
              p
          );

          deeplinkManager.resolveState(this, targetUri,
              new ResultCallback<Uri>() {
                @Override
                public void onSuccess(Uri object) {
                  Logger.logDebug(TAG, "onSuccess() called with: targetUri = [" + object + "]");
                  if (object != null) {
                    handleTargetUri(object);
                  } else {
                    fallbackToMain("user.job.location.action.VIEW");
                  }
                }

                @Override
                public void onError(String message) {
                  fallbackToMain("user.job.location.action.VIEW");
                }

                @Override
                public void onFailure(String error) {
                  fallbackToMain("user.job.location.action.VIEW");
                }
              });
        } else {
          Bundle p = new AnalyticsEventBuilder()
              .setDeeplink(ParamSanitizer.sanitize(targetUri.toString()))
              .setType("uri")
              .build();
          getAnalytics().logEvent(
              successEvent,
              getScreenName(),
              p
          );
          Intent i = new Intent();
          i.putExtra("uri", targetUri.toString());
          IntentFactory.startActivityWithIntent2(
              this, i,
              "user.job.location.action.VIEW"
          );
        }
      } catch (Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        Bundle p = new AnalyticsEventBuilder()
            .setDeeplink(ParamSanitizer.sanitize(targetUri.toString()))
            .build();
        getAnalytics().logEvent(errorEvent, getScreenName(), p);
        fallbackToMain("user.job.location.action.VIEW");
      }
    } else {
      getAnalytics().logEvent(errorEvent, getScreenName(), null);
      fallbackToMain("user.job.location.action.VIEW");
    }
  }

  /**
   * Called by ActionCallback when the custom popup action arrives while the activity is in front.
   * With permission still missing it tries to show the popup; if that fails, both popup flags are
   * cleared and pending work resumes. When permission is granted nothing changes.
   */
  void restoreNotificationPopup() {
    if (notificationHelper.isPermissionNotGranted()) {
      if (notificationHelper.tryShowPopup()) {
        notificationPopupShowing = true;
        return;
      }
      notificationPopupShowing = false;
      this.deeplinkManager.showingPopup = false;
      deeplinkManager.resumePending(this);
    }
  }

  /**
   * With a cached config, onboarding completes through the router and the default classifieds
   * category opens, flagged as coming from the splash; otherwise an empty intent is started with
   * the given action.
   */
  void fallbackToMain(String action) {
    Intent intent = new Intent();
    OnboardingCompletion router = OnboardingCompletion.INSTANCE;
    if (router.hasCachedConfig()) {
      AdFlagsHolder.INSTANCE.setFromSplash(true);
      router.completeOnboarding(sessionHelper);
      IntentUtils
          .openInternalUri(this, "app://jobs.example/share/classifieds_category/2");
    } else {
      IntentFactory.startActivityWithIntent2(this, intent, action);
    }
  }

  /**
   * Reached from ActionCallback.onFailure. For an adjust deeplink a stored target resolves now; if
   * none is stored and no callback has been received yet, awaitingAdjustCallback defers resolution
   * to the ADJUST_DEEPLINK_LOADED event; if the callback came but left no target, it falls back.
   * Otherwise a stored dynamic deeplink is resolved, else it falls back.
   */
  void processDeeplink(String action) {
    if (deeplinkManager.isAdjustDeeplink()) {
      final String adjustTarget = PrefUtils.getStringOrDefault(context, "adjust_target_deeplink", "");
      if (!TextUtils.isEmpty(adjustTarget)) {
        resolveDeeplink("adjust_target_deeplink",
            "adjust_deeplink_success",
            "adjust_deeplink_failure");
      } else {
        if (!PrefUtils.getBoolean(context, "is_adjust_deeplink_callback_received", false)) {
          awaitingAdjustCallback = true;
          onAdjustWait();
        } else {
          fallbackToMain(action);
        }
      }
    } else if (DeeplinkHelper.hasDynamicDeeplink(context)) {
      resolveDeeplink("dynamic_deeplink",
          "dynamic_deeplink_success",
          "dynamic_deeplink_failure");
    } else {
      fallbackToMain(action);
    }
  }

  private void onAdjustWait() {
  }

  /**
   * The id is stored under unique_uuid before startApp2 runs, because startApp2 reads it back from
   * preferences. onError routes to onFailure, which resets appStarted and shows the error view
   * with retry so a tap or returning connectivity can call init again.
   */
  private void fetchUniqueId() {
    uniqueIdRepository.fetchUniqueId(
        new ResultCallback<UniqueIdWrapper>() {

          @Override
          public void onSuccess(UniqueIdWrapper object) {
            if (context == null) {
              return;
            }
            Logger.logDebug(TAG, "onSuccess: unique_id " + object.getUniqueId());
            PrefUtils.putString(context, "unique_uuid", object.getUniqueId());
            getAnalytics().logCoreEvent(
                "unique_id_success",
                getScreenName(),
                new AnalyticsEventBuilder().setType(object.getType()).build()
            );

            startApp2();
            if (uniqueIdTrace != null) {
              uniqueIdTrace.stop();
            }
          }

          @Override
          public void onError(String error) {
            onFailure(error);
          }

          @Override
          public void onFailure(String error) {
            if (context == null) {
              return;
            }
            appStarted = false;
            setLoadingVisibility(View.INVISIBLE);
            setErrorVisibility(View.VISIBLE);
            setRetryVisibility(View.VISIBLE);
            getAnalytics().logCoreEvent("unique_id_failure", getScreenName(),
                new AnalyticsEventBuilder().setError(ParamSanitizer.sanitize(error)).build());
            getAnalytics().logScreenEvent("viewed_error_screen", getScreenName(), null);
          }

        }
    );
  }

  /**
   * Stays false until the error stub has been inflated.
   */
  private boolean isErrorShowing() {
    return errorBinding != null && errorBinding.getRoot().getVisibility() == View.VISIBLE;
  }

  /**
   * Null falls back to the manager's stored URI, and no URI at all opens the main screen. State
   * deeplinks open directly; when login is compulsory or a referral code is stored, a login dialog
   * is shown instead and the splash stays open; otherwise openUri navigates.
   */
  void handleTargetUri(Uri targetUri) {
    if (targetUri == null) {
      targetUri = deeplinkManager.deeplinkUri;
    }

    if (targetUri == null) {
      goToMainScreen();
      if (navigationTrace != null) {
        navigationTrace.stop();
      }
      return;
    }

    if (deeplinkManager.isStateDeeplink) {
      openUri(targetUri);
      return;
    }

    if (PrefUtils.getBoolean(this, "is_auth_compulsory", false)) {
      showLoginDialog(getString(R.string.login_header));
      if (navigationTrace != null) {
        navigationTrace.stop();
      }
      return;
    }

    final String referralCode = PrefUtils.getString(this, "referral_code");
    if (referralCode != null) {
      showLoginDialog(getString(R.string.login_header));
      if (navigationTrace != null) {
        navigationTrace.stop();
      }
      return;
    }

    openUri(targetUri);
  }

  private void showLoginDialog(String title) {
    FragmentManager fm = getSupportFragmentManager();
    // The tag lookup keeps repeated calls from adding a second dialog.
    if (fm.findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName()) == null) {
      LanguageSwitchHostDialog dialogFragment =
          LanguageSwitchHostDialog.newInstance(this, title, getScreenName());
      fm.beginTransaction()
          .add(dialogFragment, LanguageSwitchHostDialog.class.getSimpleName())
          .commit();
    }
  }
}
