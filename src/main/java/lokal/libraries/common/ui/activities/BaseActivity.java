/*
 * Shared base for the app's screens that hooks common behaviour into the activity lifecycle.
 * Before onCreate, attachBaseContext applies the stored language. onCreate then sets up trace
 * cleanup, view models, connectivity observation, launch-intent routing, dynamic-link capture, the
 * optional notification-rank prompt, a startup-config fetch that happens once per process, and the
 * account-deletion check. onStart and onStop bound the EventBus subscription, while onResume and
 * onPause bound the screenshot observer and refresh the connection banner. Subclasses steer it by
 * overriding the protected hooks, and every activity launched from here first passes through
 * prepareIntent.
 */
package lokal.libraries.common.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ads.LocaleConfigHelper;
import app.ads.NotificationPermissionDialog;
import app.ads.loading.ActionEvent;
import analytics.AnalyticsEventsTracker;
import app.apicache.ApiCache;
import app.auth.DeepLinkHandler;
import app.dialog.ServerDowntimeDialogFragment;
import app.helpers.DeviceMetadata;
import app.hilt.fragments.LanguageSwitchHostDialog;
import app.lifecycle.LifecycleEventTracker;
import locale.LocaleHelper;
import logging.DebugLogger;
import app.media.ConnectionState;
import app.media.DateFormatter;
import app.media.DebugLog;
import app.media.IntentUtils;
import app.media.NetworkBannerPrefs;
import app.media.NetworkConnectionObserver;
import app.setup.AppDataCleaner;
import app.setup.LocaleUtils;
import app.setup.TraceManager;
import app.tracking.TrackingClient;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.Unit;

import lokal.libraries.common.api.architecture.Resource;
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig;
import lokal.libraries.common.helper.NotificationHelper;
import lokal.libraries.common.helper.admanager.AppOpenAdManager;
import lokal.libraries.common.startupconfig.StartUpConfig;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.MoePushManager;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;
import lokal.libraries.common.viewmodel.DeleteAccountViewModel;
import lokal.libraries.common.viewmodel.LanguageSwitchViewModel;
import lokal.libraries.common.viewmodel.SingleClickViewModel;
import lokal.libraries.common.viewmodel.StartUpConfigViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import javax.inject.Inject;

public abstract class BaseActivity extends InjectableActivity implements ScreenshotObserver.ScreenshotListener {

    /**
     * this flag is used to check if the startup config has been applied
     **/
    public static boolean configApplied = false;

    /**
     * This field and the three that follow are assigned by BaseActivityMembersInjector. That
     * happens when InjectableActivity's context-available listener fires during super.onCreate, so
     * the fields are null before that point.
     */
    @Inject
    protected TrackingClient presenter;
    @Inject
    AnalyticsEventsTracker notificationRankingHelper;
    @Inject
    DeepLinkHandler deepLinkRouter;
    @Inject
    public NotificationHelper notificationHelper;

    protected SingleClickViewModel singleClickViewModel;

    protected LanguageSwitchViewModel languageSwitchViewModel;

    protected DeleteAccountViewModel deleteAccountViewModel;

    protected StartUpConfigViewModel startUpConfigViewModel;

    private Snackbar snackbar;

    /**
     * Starts as IDEAL. onConnectionStateChanged does not pass IDEAL to onNetworkStateChanged, and
     * neither banner branch in updateConnectionSnackbar matches it.
     */
    private ConnectionState connectionState = ConnectionState.IDEAL;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
     * rank prompt runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Posted in onCreate with getRankDelayMillis and removed in onPause, in both cases only when
     * shouldScheduleRankCheck returns true.
     */
    Runnable notifRankRunnable = this::showNotifRankPrompt;
    /**
     * Holds the state from before the latest update, which lets updateConnectionSnackbar detect a
     * DISCONNECTED to CONNECTED transition.
     */
    private ConnectionState previousConnectionState = this.connectionState;
    /**
     * Receives this activity both as the context holder and as the listener. It only observes
     * between onResume and onPause.
     */
    private final ScreenshotObserver screenshotObserver = new ScreenshotObserver(this, this);

    /**
     * Attaches the observer first and then asks the view model to load. Null configs are dropped,
     * so only real data reaches onStartUpConfigReceived.
     */
    private void observeStartUpConfig() {
        getStartUpConfigViewModel().getStartUpConfigList().observe(this, new Observer<StartUpConfig>() {
                    @Override
                    public void onChanged(StartUpConfig appJobs_Locations) {
                        if (appJobs_Locations != null) {
                            onStartUpConfigReceived(appJobs_Locations);
                        }
                    }
                }
        );
        getStartUpConfigViewModel().startUpConfigData();
    }

    /**
     * Routes actions from SingleClickViewModel's click stream to this activity's hooks and ignores
     * unknown actions. Any exception during setup is logged and recorded but does not abort
     * onCreate.
     */
    private void initViewModels() {
        try {
            singleClickViewModel = new ViewModelProvider(this).get(SingleClickViewModel.class);

            singleClickViewModel.getClickActionEventStream()
                    .observe(this, new Observer<ActionEvent>() {
                                @Override
                                public void onChanged(ActionEvent actionEvent) {
                                    if (actionEvent.getAction() == null)
                                        return;
                                    String action = actionEvent.getAction();
                                    if ("action_downtime_ended".equals(action)) {
                                        onDowntimeEnded();
                                    } else if ("open_exit_page".equals(action)) {
                                        // The exit intent clears activities above its target and
                                        // goes through prepareIntent via the overridden
                                        // startActivity; this activity then finishes.
                                        Intent intent = IntentUtils.buildAppExitIntent(BaseActivity.this);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else if ("on_refresh".equals(action)) {
                                        BaseActivity.this.onRefresh();
                                    } else if ("on_load_success".equals(action)) {
                                        BaseActivity.this.onLoadSuccess();
                                    }
                                }
                            }
                    );

        } catch (Exception e) {
            DebugLogger.logError("initViewModels exception: %s", e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both counts default to 1. With the defaults and a max of 1, the check 1 <= 1 allows one
     * showing; showNotifRankPrompt then stores 2, and 2 <= 1 blocks later attempts. When
     * isRankPromptEnabled returns true, launch_day_count must also exceed 2, so a stored value of
     * 3 or more is needed.
     */
    private boolean shouldShowRankPrompt() {
        int daysCount = PrefUtils.getIntOrDefault(this, "launch_day_count", 1), rankShowCount = PrefUtils.getIntOrDefault(this, getRankShowCountKey(), 1);
        if (isRankPromptEnabled()) {
            return rankShowCount <= getRankMaxShowCount() && daysCount > 2;
        }
        return rankShowCount <= getRankMaxShowCount();
    }


    /**
     * Saves the link string under dynamic_deeplink. A null result, a null link or an empty string
     * leaves the stored value untouched.
     */
    private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null) {
            Uri uri = pendingDynamicLinkData.getLink();
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                PrefUtils.putString(BaseActivity.this, "dynamic_deeplink", uri.toString());
            }
        }
    }

    private static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Callback handed to LocaleUtils.applyPreferredLocale. It clears the API cache, dismisses the
     * language switch dialog and calls prefetchSensitiveContentTexts. It then recreates the
     * activity, so attachBaseContext runs again with the stored language.
     */
    private Unit restartAfterLanguageChange(String s) {
        ApiCache.clear();
        DeviceMetadata.dismissDialogFragment(getSupportFragmentManager(), new LanguageSwitchHostDialog());
        DeviceMetadata.prefetchSensitiveContentTexts(this);
        recreate();
        return Unit.INSTANCE;
    }

    /**
     * Moves the current state into previousConnectionState before storing the new one, and ignores
     * null. Example: DISCONNECTED followed by CONNECTED calls onNetworkStateChanged(true) and
     * leaves previous as DISCONNECTED, which makes updateConnectionSnackbar show the reconnect
     * banner.
     */
    private void onConnectionStateChanged(ConnectionState state) {
        if (state == null) return;
        boolean isConnected;
        previousConnectionState = connectionState;
        connectionState = state;
        // IDEAL is not reported to the hook, but the banner is still refreshed below.
        if (!state.equals(ConnectionState.IDEAL)) {
            isConnected = state.equals(ConnectionState.CONNECTED);
            this.onConnectivityChanged(isConnected);
        }
        updateConnectionSnackbar();
    }

    /**
     * Hook for activities to respond to connectivity changes.
     */
    protected void onConnectivityChanged(boolean isConnected) {
    }

    /**
     * The LiveData observer is tied to this activity's lifecycle, so updates arrive only while it
     * is at least started and stop once it is destroyed.
     */
    protected void observeConnectivity() {
        NetworkConnectionObserver.INSTANCE.getConnectionState().observe(this, this::onConnectionStateChanged);
    }

    /**
     * checks whether the deletion of the account should be happened or not
     */
    public boolean shouldCheckAccountDeletion() {
        return true;
    }

    /**
     * get bottom margin of the snackbars
     *
     * @return margin in int
     */
    protected int getSnackbarOffset() {
        return 0;
    }

    /**
     * Acts only while some trace is active. In that case the application trace is always stopped,
     * and the splash trace is stopped too unless getScreenName equals launcher_screen, ignoring
     * case. With the default base_screen, both traces are stopped.
     */
    private void initTracing() {
        if (!TraceManager.INSTANCE.getNoActiveTraces()) {
            TraceManager.INSTANCE.stopTrace(TraceManager.TraceType.TRACE_APPLICATION_CLASS);
            if (!"launcher_screen".equalsIgnoreCase(getScreenName())) {
                TraceManager.INSTANCE.stopTrace(TraceManager.TraceType.TRACE_SPLASH_SCREEN);
            }
        }
    }

    public void onLanguageApplied() {
    }

    /**
     * Created on first use. ViewModelProvider returns the same instance for this activity's
     * ViewModelStore, so repeated calls share one view model; the other two lazy getters work the
     * same way.
     */
    protected LanguageSwitchViewModel getLanguageSwitchViewModel() {
        if (languageSwitchViewModel == null) {
            languageSwitchViewModel = new ViewModelProvider(this).get(LanguageSwitchViewModel.class);
        }
        return languageSwitchViewModel;
    }

    protected int getRankDelayMillis() {
        return 0;
    }

    /**
     * Reads the stored deletion state. A value of 1 starts a status lookup through
     * observeDeleteAccountStatus, 3 clears app data immediately, and any other value does nothing.
     */
    private void checkAccountDeletion() {
        if (!shouldCheckAccountDeletion()) {
            return;
        }
        final int accountDeleteProcessState = AppDataCleaner.getAccountDeleteProcessState(this);
        switch (accountDeleteProcessState) {
            case 1:
                observeDeleteAccountStatus();
                break;

            case 3:
                AppDataCleaner.clearAppData(this, null);
                break;

            default:
                break;
        }
    }

    /**
     * method to perform on screen shot detected
     *
     * @param path
     */
    protected void onScreenshotCaptured(String path) {
    }

    /**
     * Called when a screenshot is detected.
     */
    @Override
    public void onScreenshotDetected(String path) {
        // The callback arrives 2000 ms after the media change, so an activity destroyed in the
        // meantime ignores it; the permission-denied callback below is guarded the same way.
        if (!isDestroyed()) {
            onScreenshotCaptured(path);
        }
    }

    protected void onScreenshotFailed() {
    }

    @Override
    public void onScreenshotPermissionDenied() {
        if (!isDestroyed()) {
            onScreenshotFailed();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Only logs and delegates. attachBaseContext calls it with the language override.
        DebugLog.logDebug("debug_app : BaseActivity", "applyOverrideConfiguration() called with: overrideConfiguration = [" + overrideConfiguration + "]");
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        DebugLog.logDebug("debug_app : BaseActivity", "attachBaseContext() called with: newBase = [" + newBase + "]");

        String language = FontUtils.getSelectedLanguage(newBase, false);
        DebugLog.logDebug("debug_app : BaseActivity", "attachBaseContext() called with: language = " + language);

        // The locale context is built and wrapped before it is attached, and the override
        // configuration is applied afterwards. applyOverrideConfiguration must run before the
        // activity's resources are first used, or the platform throws IllegalStateException.
        Context appReturnContext = LocaleHelper.setLocale(newBase, language);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(appReturnContext));

        Configuration overrideConfig = LocaleConfigHelper.createOverrideConfiguration(language);
        applyOverrideConfiguration(overrideConfig);
    }

    private void handleUserInterest() {
    }

    /**
     * Opens the deeplink screen when a location is required but none is selected.
     *
     * @return whether the deeplink screen was opened
     */
    private boolean handleLaunchIntent() {
        boolean isLaunchedFromDeepLink = false;
        // When the screen requires a location and no selected_location_state is stored, the user
        // is sent to the deep-link screen. The resulting true return value makes onCreate skip the
        // startup-config fetch.
        if (isLocationRequired() && PrefUtils.getString(this, "selected_location_state") == null) {
            Intent intent = getIntent();
            if (intent != null) {
                String toLoadUrl = null;
                try {
                    // The uri extra takes precedence; the intent's data URI is used only when that
                    // extra is empty. A failure while reading is recorded, and toLoadUrl may stay
                    // null.
                    toLoadUrl = intent.getStringExtra("uri");
                    if (TextUtils.isEmpty(toLoadUrl)) {
                        if (getIntent().getData() != null) {
                            Uri uri = getIntent().getData();
                            toLoadUrl = uri.toString();
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Runs even when no URL was found; openDeepLinkScreen then leaves out the uri
                // extra.
                openDeepLinkScreen(toLoadUrl);
                isLaunchedFromDeepLink = true;
            }
        } else {
            // Otherwise, the downtime dialog appears only when this screen allows it and
            // DateFormatter reports an active downtime.
            if (shouldShowDowntimeDialog()) {
                if (DateFormatter.isDowntimeActive(this)) {
                    ServerDowntimeDialogFragment fragment = new ServerDowntimeDialogFragment();
                    fragment.show(getSupportFragmentManager(), "ServerDowntimeDialog");
                }
            }
        }
        return isLaunchedFromDeepLink;
    }

    /**
     * Register listener for dynamic deeplinks
     */
    private void registerDynamicLinkListener() {
        // Guarded by a stored flag. Once any activity has registered, later calls return early and
        // no further launch intents are checked for dynamic links.
        if (PrefUtils.getBooleanOrDefault(this, "is_dynamic_deeplink_callback_registered", false)) {
            return;
        }
        PrefUtils.putBoolean(this, "is_dynamic_deeplink_callback_registered", true);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    handleDynamicLink(pendingDynamicLinkData);
                })
                .addOnFailureListener(this, BaseActivity::logException);
    }

    /**
     * should schedule rank check
     *
     * @return schedule
     */
    protected boolean shouldScheduleRankCheck() {
        return false;
    }

    /**
     * whether the custom notification popup is enabled
     *
     * @return popup enabled
     */
    public boolean shouldEnableNotifications() {
        return true;
    }

    /**
     * Whether the startup config should be fetched on create.
     */
    public boolean shouldLoadStartUpConfig() {
        return true;
    }

    protected boolean shouldShowDowntimeDialog() {
        return true;
    }

    protected void onDowntimeEnded() {
    }

    /**
     * Called when a refresh action is received.
     */
    public void onRefresh() {
    }

    /**
     * Attaches the observer before triggering the lookup. A true result clears app data, false
     * resets the stored state to 0, and a response without data is ignored.
     */
    private void observeDeleteAccountStatus() {
        getDeleteAccountViewModel().getDeleteAccountStatusResponse().observe(this,
                new Observer<Resource<Boolean>>() {
                    @Override
                    public void onChanged(Resource<Boolean> response) {
                        if (response.getData() != null) {
                            if (response.getData()) {
                                AppDataCleaner.clearAppData(BaseActivity.this, null);
                            } else {
                                AppDataCleaner.setAccountDeleteProcessState(BaseActivity.this, 0);
                            }
                        }
                    }
                }
        );
        getDeleteAccountViewModel().getAccountDeleteStatus();
    }

    /**
     * Override in activities that need Deeplink launch.
     */
    protected boolean isLocationRequired() {
        return true;
    }

    /**
     * Called when a load success action is received.
     */
    public void onLoadSuccess() {
    }

    /**
     * Whether user interest should be collected.
     */
    protected boolean shouldCollectUserInterest() {
        return false;
    }

    /**
     * navigates to given url from deeplink
     *
     * @param toLoadUrl
     */
    private void openDeepLinkScreen(String toLoadUrl) {
        // Builds an implicit intent whose action is the router's screen name and clears activities
        // above that target. The uri extra is added only when the URL is non-empty. This activity
        // then finishes so it does not stay underneath.
        Intent intent = new Intent();
        intent.setAction(deepLinkRouter.getScreenName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(toLoadUrl)) {
            intent.putExtra("uri", toLoadUrl);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Apply LanguageEnabledConfig like applying language for the app
     *
     * @param languagesEnabledConfig
     */
    private void applyLanguageConfig(LanguagesEnabledConfig languagesEnabledConfig) {
        // Stores the locale count and passes the config to applyPreferredLocale with
        // restartAfterLanguageChange as the restart callback. onLanguageApplied runs once that
        // call returns.
        LocaleUtils.saveLanguageCount(this, languagesEnabledConfig.getNumberOfLocales());
        LocaleUtils.applyPreferredLocale(this, languagesEnabledConfig, this::restartAfterLanguageChange);
        onLanguageApplied();
    }

    /**
     * get rank show count key
     *
     * @return key
     */
    protected String getRankShowCountKey() {
        return "rank_show_count";
    }

    /**
     * return is rank prompt is enabled
     *
     * @return enabled
     */
    protected boolean isRankPromptEnabled() {
        return false;
    }

    /**
     * max count that rank is need to be shown
     *
     * @return count
     */
    protected int getRankMaxShowCount() {
        return 1;
    }

    /**
     * Use to start event bus
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means subscribeActionEvents receives events
        // only while the activity is started.
        EventBus.getDefault().register(this);
        LifecycleEventTracker.getInstance().register(this);
    }

    /**
     * Use to stop event bus
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * shows current notification ranking popup
     */
    private void showNotifRankPrompt() {
        // Shows the notification-permission dialog only when three conditions hold:
        // shouldShowRankPrompt passes, the is_notif_rank_active flag is set, and the notification
        // listener is not yet enabled.
        if (shouldShowRankPrompt()) {
            if (PrefUtils.getBooleanOrDefault(this, "is_notif_rank_active", false)) {
                NotificationPermissionDialog notificationPermissionDialog = new NotificationPermissionDialog(this, getNotificationRankingHelper());
                if (!notificationPermissionDialog.isNotificationListenerEnabled()) {
                    DebugLogger.log("notificationRankingHelper is not enabled");
                    // Increment count
                    int rankShowCount = PrefUtils.getIntOrDefault(this, getRankShowCountKey(), 1);
                    // The count is stored before the dialog is shown, for example 1 becomes 2, so
                    // the max-show limit counts dialogs actually displayed.
                    PrefUtils.putInt(this, getRankShowCountKey(), ++rankShowCount);
                    getNotificationRankingHelper().trackEvent("viewed_dialog_notif_permission");
                    notificationPermissionDialog.show();
                } else {
                    DebugLogger.log("notificationRankingHelper is enabled");
                }
            }
        }
    }

    protected StartUpConfigViewModel getStartUpConfigViewModel() {
        if (startUpConfigViewModel == null) {
            startUpConfigViewModel = new ViewModelProvider(this).get(StartUpConfigViewModel.class);
        }
        return startUpConfigViewModel;
    }

    /**
     * This function will be called on receiving startup config data.
     */
    private void onStartUpConfigReceived(StartUpConfig startUpConfig) {
        // Set before the languages check, so even a config without a languages entry stops later
        // activities from fetching again.
        configApplied = true;

        // Apply languagesEnabledConfig
        final LanguagesEnabledConfig languagesEnabledConfig = startUpConfig.getLanguagesEnabledConfig();
        if (languagesEnabledConfig != null) {
            applyLanguageConfig(languagesEnabledConfig);
        }
    }

    protected void onShareNudgeTriggered() {
    }

    protected View getContentView() {
        // The window's content frame, used as the anchor for the connection snackbars.
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    protected void updateConnectionSnackbar() {
        final boolean isDismissed = NetworkBannerPrefs.isDisconnectedBannerShown();
        // The reconnect branch needs the current state to be CONNECTED and the previous one
        // DISCONNECTED, and it replaces any snackbar already held. Other combinations, such as
        // CONNECTED after CONNECTED or anything involving IDEAL, show nothing.
        if (connectionState.equals(ConnectionState.CONNECTED)
                && previousConnectionState.equals(ConnectionState.DISCONNECTED)) {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
            snackbar = Snackbar.make(getContentView(), "", Snackbar.LENGTH_INDEFINITE);
            // The bottom margin is getSnackbarOffset in dp converted to pixels; the default of 0
            // adds no margin.
            snackbar = ViewUtils.setSnackbarBottomMargin(snackbar,
                    (int) ViewUtils.dpToPx(getApplicationContext(), getSnackbarOffset()));
            ViewUtils.showCustomSnackbar(this, snackbar);
            // Clearing both flags after a reconnect means the next disconnect shows a banner
            // again, even if the user dismissed the last one.
            NetworkBannerPrefs.setDisconnectedBannerShown(false);
            NetworkBannerPrefs.setReconnectedBannerShown(false);
        } else if (connectionState.equals(ConnectionState.DISCONNECTED) && !isDismissed) {
            NetworkBannerPrefs.setDisconnectedBannerShown(true);
            snackbar = Snackbar.make(getContentView(), "", Snackbar.LENGTH_INDEFINITE);
            snackbar = ViewUtils.setSnackbarBottomMargin(snackbar,
                    (int) ViewUtils.dpToPx(getApplicationContext(), getSnackbarOffset()));
            ViewUtils.showCustomSnackbar(this, snackbar);
        }
    }

    /**
     * Get AnalyticsEventsTracker for Notification Ranking.
     * This will set screen name to AnalyticsEventsTracker each time it is requested.
     *
     * @return
     */
    public AnalyticsEventsTracker getNotificationRankingHelper() {
        // Sets the current screen name on the injected tracker before every return, so events are
        // tagged with the calling screen.
        notificationRankingHelper.setScreenName(getScreenName());
        return notificationRankingHelper;
    }

    /**
     * The screen's analytics tracker, labelled with getScreenName.
     */
    protected AnalyticsEventsTracker getAnalytics() {
        return getNotificationRankingHelper();
    }

    /**
     * Lays the screen's content out inside the system bars.
     */
    protected void setupWindow() {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    }

    protected DeleteAccountViewModel getDeleteAccountViewModel() {
        if (deleteAccountViewModel == null) {
            deleteAccountViewModel = new ViewModelProvider(this).get(DeleteAccountViewModel.class);
        }
        return deleteAccountViewModel;
    }

    public String getScreenName() {
        return "base_screen";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after super.onCreate may use the injected fields, because they are assigned
        // during that call.
        initTracing();
        initViewModels();
        observeConnectivity();
        // Must run before the config check below, because a redirect to the deep-link screen
        // suppresses the startup-config fetch.
        boolean isAppLaunchedFromExternalSource = handleLaunchIntent();
        registerDynamicLinkListener();
        if (shouldScheduleRankCheck()) {
            // The delay comes from getRankDelayMillis, which defaults to 0. onPause removes the
            // callback if it is still pending.
            handler.postDelayed(notifRankRunnable, getRankDelayMillis());
        }

        notificationHelper.attachTo(this, this);
        notificationHelper.setPopupEnabled(shouldEnableNotifications());
        // The fetch happens at most once per process through configApplied, never on a redirected
        // launch, and only if the subclass allows it.
        if (!configApplied && !isAppLaunchedFromExternalSource) {
            if (shouldLoadStartUpConfig()) {
                observeStartUpConfig();
            }
        }
        LocaleUtils.showLanguageChangeDialog(this, getSupportFragmentManager());
        checkAccountDeletion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a rank prompt that has not run yet.
        if (shouldScheduleRankCheck()) {
            handler.removeCallbacks(notifRankRunnable);
        }
        screenshotObserver.stopObserving();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches up with any state change missed while paused: the stored state becomes previous
        // and the LiveData value becomes current before the banner refresh. A null value leaves
        // both unchanged.
        if (NetworkConnectionObserver.INSTANCE.getConnectionState().getValue() != null) {
            previousConnectionState = connectionState;
            connectionState = NetworkConnectionObserver.INSTANCE.getConnectionState().getValue();
        }
        updateConnectionSnackbar();
        screenshotObserver.startObserving();
    }

    public void stopLoading() {
        // Acts only if presenter was injected. It then enables push handling through
        // MoePushManager and through the presenter.
        if (presenter != null) {
            MoePushManager.INSTANCE.enableMoePush(this);
            presenter.enableMoEngage();
        }
    }

    public Intent prepareIntent(Intent intent) {
        // Hands the intent to the deep-link handler and returns the same object, so every start
        // overload below launches an intent the handler has seen.
        deepLinkRouter.handleIntent(intent);
        return intent;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(prepareIntent(intent));
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only this overload also turns off app-open ads through AppOpenAdManager before
        // launching.
        AppOpenAdManager.Companion.setResumeAllowed(false);
        super.startActivityForResult(prepareIntent(intent), requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, prepareIntent(intent), requestCode);
    }

    /**
     * Routes the intent through the deeplink handler before starting it.
     */
    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        return super.startActivityIfNeeded(prepareIntent(intent), requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeActionEvents(ActionEvent action) {
        // EventBus delivers this on the main thread. A null event or an empty action name is
        // ignored.
        if (action == null || TextUtils.isEmpty(action.getAction())) {
            return;
        }
        String actionName = action.getAction();
        switch (actionName) {
            case "action_collect_user_interest":
                if (shouldCollectUserInterest()) {
                    handleUserInterest();
                }
                break;
            case "downtime_notif_received":
                if (action.getData() != null) {
                    // The data must be a String. A value of 0 shows the downtime dialog under the
                    // same checks used at launch. A value of 1 re-sends the event into
                    // singleClickViewModel's click event with id -1. Other values are ignored.
                    String value = (String) action.getData();
                    if (value.equals("0")) {
                        DebugLogger.log("notif received with downtime started");
                        if (shouldShowDowntimeDialog()) {
                            if (DateFormatter.isDowntimeActive(this)) {
                                ServerDowntimeDialogFragment fragment = new ServerDowntimeDialogFragment();
                                fragment.show(getSupportFragmentManager(), "ServerDowntimeDialog");
                            }
                        }
                    } else if (value.equals("1")) {
                        DebugLogger.log("notif received with downtime ended early");
                        singleClickViewModel.getClickEvent()
                                .postValue(new ActionEvent(-1, action.getAction(), value));
                    }
                }
                break;
            case "trigger_app_share_nudge_event":
                onShareNudgeTriggered();
                break;
            case "action_show_custom_notification_popup":
                notificationHelper.tryShowPopup();
                break;
            default:
                break;
        }
    }

    /**
     * The remaining overloads apply the same prepareIntent routing, covering the Bundle options
     * forms and both the platform and AndroidX fragment variants.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(prepareIntent(intent), options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromFragment(fragment, prepareIntent(intent), requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        return super.startActivityIfNeeded(prepareIntent(intent), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(prepareIntent(intent), requestCode, options);
    }

    @Override
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, prepareIntent(intent), requestCode);
    }

    @Override
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromFragment(fragment, prepareIntent(intent), requestCode, options);
    }
}
