/*
 * Starts the app process. After GeneratedComponentApplication injects the fields, onCreate stores
 * the singleton, starts libraries on the disk executor and installs an AppLifecycleObserver whose
 * foreground and background callbacks drive sessions, ad setup, network-sample collection, the
 * sticky notification receiver and EventBus registration. handleState receives events only while
 * that registration holds, between a foreground callback and the next background callback, and it
 * reacts to Remote Config results by finishing setup. Much of the state lives in PrefUtils keys
 * (launch days, session and open counts, version codes, retention flags) that several methods read
 * and rewrite, so a key shared between methods must keep the same name in each.
 */
package get.lokal.localnews.aaa_new.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;

import get.lokal.localjobs.R;
import get.lokal.localnews.datamodels.sticky.StickyNotification;
import get.lokal.localnews.notification.NotificationsRefreshWorker;
import get.lokal.localnews.sticky.StickyBroadcastReceiver;
import get.lokal.localnews.telemetry.NetworkSampleUploadWorker;

import app.network2.LokalApiRepository;
import app.network2.ServiceRegistry;

import kotlin.Unit;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import lokal.libraries.common.api.architecture.AppExecutors;
import lokal.libraries.common.api.telemetry.NetworkSampleDB;
import lokal.libraries.common.helper.NotificationHelper;
import lokal.libraries.common.helper.admanager.AppOpenAdManager;
import lokal.libraries.common.helper.admanager.interstitial.InterstitialAdsHelper;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.DateUtil;
import lokal.libraries.common.utils.MoePushManager;
import lokal.libraries.common.utils.PrefUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import notification.NotificationBuilder;
import retrofit2.Response;
import telemetry.cache.SampleBus;
import telemetry.cache.SampleSubscriber;
import telemetry.cache.ServiceLocator;

import app.navigation.Logger;
import app.navigation.NotificationActions;
import navigation.NavigationSession;
import navigation.NavigationTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.tracking.TrackingClient;

import deeplink.RemoteConfigHelper;

import app.media.AppConfig;
import app.media.AppInfoUtils;
import app.media.DeviceInfoUtils;
import app.media.NetworkConnectionObserver;
import app.media.NetworkStateUtils;
import app.media.DateFormatter;
import app.media.DeviceInfoReporter;
import app.media.WorkerScheduler;
import apputils.UserUtils;

import appstate.AppLifecycleObserver;
import app.ads.VideoCacheProvider;

import app.ads.loading.ActionEvent;
import app.ads.loading.FeedEventPayload;

import app.env.AppContext;

import analytics.AnalyticsEventsTracker;

import app.analytics2.AnalyticsEventBuilder;

import logging.DebugLogger;

import locale.LanguageSwitcher;

import startup.AppStartup;

import io.github.inflationx.viewpump.ViewPump;

import setup.DeferredSetup;

import callbacks.ResultCallback;

import bootstrap.ContextInitializer;

import org.apache.commons.lang3.time.DateUtils;

public class LokalApplication extends GeneratedComponentApplication {

    private static final String logTag = "debug_lokal : " + LokalApplication.class.getSimpleName();
    /**
     * Set true at the end of onAppForeground and false in onAppBackground;
     * collectUserInterestIfReturning reads it when its delayed post fires.
     */
    public static boolean appInForeground = false;
    public static LokalApplication instance;
    /**
     * Static, so it resets only when the process restarts; onAppForeground uses it to count
     * app_session_count once per process.
     */
    public static boolean sessionCounted = false;
    /**
     * Both timestamps start at 0, so on the first foreground of a process the gap equals the whole
     * epoch time and always counts as a new session.
     */
    private long backgroundTimeMillis;
    AppLifecycleObserver lifecycleObserver;
    private long foregroundTimeMillis;
    private StickyBroadcastReceiver stickyReceiver;
    /**
     * Set only in the MobileAds completion callback, so a foreground that happens before that
     * callback runs calls MobileAds.initialize again.
     */
    private boolean adsInitialized = false;
    /**
     * The generated component sets this and the other injected fields during super.onCreate, so
     * none of them can be used before that call returns.
     */
    @Inject
    TrackingClient appStateManager;
    @Inject
    RemoteConfigHelper languageManager;
    @Inject
    VideoCacheProvider appHelper;
    @Inject
    LokalApiRepository firebaseTokenManager;
    @Inject
    AnalyticsEventsTracker analyticsTracker;
    @Inject
    InterstitialAdsHelper interstitialAds;
    @Inject
    AppOpenAdManager appOpenAdManager;
    @Inject
    ServiceRegistry serviceRegistry;

    /**
     * Disposes the sample subscription held before subscribing a new one, so at most one subscriber
     * writes the bus's samples to the database after this call.
     */
    private void sendNetworkSamples() {
        // The same CompositeDisposable is cleared in onAppBackground, so both places share this
        // one subscription holder.
        CompositeDisposable sampleSubscriptions = ServiceLocator.INSTANCE.getFirstService();
        // Uses clear rather than dispose: clear disposes the held subscriptions but leaves the
        // composite able to accept the new subscription added next.
        sampleSubscriptions.clear();
        sampleSubscriptions.add(SampleBus.INSTANCE.subscribe(new SampleSubscriber(
                NetworkSampleDB.Companion.getInstance(getApplicationContext())
                        .sampleDao())));
    }

    /**
     * handleState calls this after either locale Remote Config result, so setup continues whether
     * the locale fetch succeeded or failed.
     */
    private void initDeferredSetup() {
        new DeferredSetup(this).run();
    }

    /**
     * Posts the same ActionEvent as collectUserInterestIfReturning, but without its foreground or
     * session-count check; it is static so it can be posted as a method reference.
     */
    private static void postCollectUserInterestEvent() {
        // trigger async interest collection
        ActionEvent payload = new ActionEvent(
                -1, "action_collect_user_interest", null);
        EventBus.getDefault().post(payload);

    }

    /**
     * Runs on the disk I/O executor after a successful Remote Config fetch, so the thread name it
     * logs is that executor's.
     */
    private void runAppInit() {
        Logger.debug(logTag, "run() called " + Thread.currentThread().getName());
        appStateManager.updateAnalyticsTools2();
    }

    /**
     * Only logs the name of the thread that ran it; handleState runs it on the disk executor after
     * a locale config result.
     */
    private static void logRun() {
        Logger.debug(logTag, "run() called " + Thread.currentThread().getName());
    }

    /**
     * MobileAds completion callback: it marks ads as initialized and passes the map of adapter
     * statuses, keyed by adapter name, to the analytics tracker.
     */
    private void onAdsInitialized(final InitializationStatus initializationStatus) {
        adsInitialized = true;
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        AdUtilsKt.reportAdapterStatuses(statusMap, analyticsTracker);
    }

    /**
     * Runs 30 seconds after scheduleUserInterestDialog posts it and fires the interest event only
     * if the app is then in the foreground and has more than one counted session; a count of 1,
     * during the first process session, does nothing.
     */
    private void collectUserInterestIfReturning() {
        if (appInForeground && getApplicationContext() != null) {
            int sessionCount = PrefUtils.getInt(
                    this,
                    "app_session_count", 0);
            if (sessionCount > 1) {
                // trigger async interest collection
                ActionEvent payload = new ActionEvent(
                        -1, "action_collect_user_interest", null);
                EventBus.getDefault().post(payload);
            }
        }
    }

    /**
     * Refreshes the token unless it is recorded as updated and no Firestore update is pending.
     * With both flags at their defaults (false and true), a fresh install always refreshes.
     */
    private void updateFirebaseTokenIfNeeded() {
        boolean firebaseTokenUpdated = PrefUtils.getBoolean(
                getApplicationContext(),
                "is_firebase_token_updated", false);
        boolean shouldUpdateFirestore = PrefUtils.getBoolean(
                getApplicationContext(),
                "is_firebase_token_firestore_update_required",
                true);
        if (!firebaseTokenUpdated || shouldUpdateFirestore) {
            firebaseTokenManager.refreshFirebaseToken("application");
        }
    }

    /**
     * Called from initLibraries on the disk executor, so the 30-second check is posted to a
     * main-looper Handler. It is scheduled only when the dialog was never shown, never answered
     * and the user is eligible.
     */
    private void scheduleUserInterestDialog() {
        boolean alreadyFilled = PrefUtils.getBoolean(this,
                "is_user_interest_filled", false);
        int dialogShowCount = PrefUtils.getInt(this,
                "user_interest_dialog_show_count", 0);

        if (!alreadyFilled
                && dialogShowCount == 0
                && UserUtils.isEligible(this)) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::collectUserInterestIfReturning,
                    30_000 // 30 sec
            );
        }
    }

    /**
     * Moves an int state value into a separate id key and leaves a display-name string under the
     * old key. It runs only while selected_location_state_id is -1 and the user's location state
     * id is not -1. Once the id key holds a real value, later launches skip it; if the old key was
     * also unset, -1 is stored and the migration runs again.
     */
    private void migrateSelectedLocationState() {
        int selectedStateId = PrefUtils.getInt(
                this,
                "selected_location_state_id",
                -1
        );

        if (selectedStateId == -1 && Integer.parseInt(UserUtils.getLocationStateId(this)) != -1) {
            int stateVal = PrefUtils.getInt(
                    this, "selected_location_state", -1);

            PrefUtils.putInt(this,
                    "selected_location_state_id", stateVal);

            // the stored value is replaced by the state's display name
            PrefUtils.remove(this, "selected_location_state");

            // A value of 4 stores the Telangana name and 5 stores the Andhra Pradesh name; for any
            // other value the string key stays removed.
            switch (stateVal) {
                case 4:
                    PrefUtils.putString(
                            this, "selected_location_state",
                            getResources().getString(R.string.telangana));
                    break;

                case 5:
                    PrefUtils.putString(
                            this, "selected_location_state",
                            getResources().getString(R.string.andhra_pradesh)
                    );
                    break;
            }
        }
    }

    /**
     * Called on every foreground from the network executor. It posts the interest event when the
     * dialog was shown exactly once, has a stored timestamp and was never answered, and when
     * DateUtil counts more than 10 days since then: 11 days posts the event, 10 does not. Nothing
     * here changes the count or the timestamp, so each later foreground posts again while those
     * prefs stay the same.
     */
    private void scheduleUserInterestEvent() {
        try {
            int userInterestShownCount = PrefUtils.getInt(
                    this,
                    "user_interest_dialog_show_count",
                    0
            );

            long userInterestShownTime = PrefUtils.getLong(
                    this,
                    "user_interest_dialog_last_timestamp",
                    0
            );
            boolean isUserInterestAnswered = PrefUtils.getBoolean(
                    this,
                    "is_user_interest_filled",
                    false
            );

            if (userInterestShownCount == 1
                    && userInterestShownTime > 0
                    && !isUserInterestAnswered
            ) {
                Date dateDialogShown = new Date(PrefUtils.getLong(
                        this,
                        "user_interest_dialog_last_timestamp",
                        0
                ));
                Date currentDate = new Date(System.currentTimeMillis());

                long daysBetween = DateUtil.daysBetweenMillis(
                        dateDialogShown.getTime(),
                        currentDate.getTime()
                );
                // The event is posted through a main-looper Handler because this method runs on
                // the network executor.
                if (daysBetween > 10) {
                    // delay by 2 sec and post bus event
                    new Handler(Looper.getMainLooper()).postDelayed(
                            LokalApplication::postCollectUserInterestEvent,
                            2000
                    );
                }
            }
        } catch (Exception e) {
            // Any exception from the pref reads or the date arithmetic is recorded to Crashlytics
            // instead of being thrown on the executor thread.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs on the disk I/O executor from onCreate, concurrently with the rest of onCreate and
     * possibly the first foreground callback, so main-thread code cannot assume it has finished.
     */
    private void initLibraries() {
        Logger.debug(logTag, "init() called " + Thread.currentThread().getName());
        // Installs inflation interception with a default Calligraphy configuration.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(
                                new CalligraphyInterceptor(
                                        new CalligraphyConfig.Builder()
                                                .build()
                                )
                        ).build()
        );

        NetworkConnectionObserver.INSTANCE.init(this);

        // Defaults to false here, so performance collection stays on when the key is absent;
        // handleState reads the same key with a default of true.
        boolean is_perf_disabled = PrefUtils.getBoolean(
                this,
                "perf_disable",
                false
        );
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(
                !is_perf_disabled
        );

        // On Android 9 and later, two processes cannot share a WebView data directory, so any
        // process whose name differs from the package gets its own suffix. The call must come
        // before any WebView is created in that process and throws if it comes too late, which the
        // catch records.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                String packageName = getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // Skipped while first_launch is true or unset, so the first launch neither counts a launch
        // day nor stores prev_app_launch_time.
        boolean is_first_launch = PrefUtils.getBoolean(
                this,
                "first_launch",
                true
        );

        if (!is_first_launch) {
            handleUpdate2();
        }

        updateFirebaseTokenIfNeeded();
        migrateSelectedLocationState();
        handleVersionChange();
        scheduleUserInterestDialog();
    }

    private void initMobileAds() {
        if (adsInitialized) return;
        MobileAds.initialize(this, this::onAdsInitialized);
    }

    /**
     * Uses a fixed unique name with REPLACE, so each background cancels any pending upload and
     * enqueues a fresh one, and at most one upload is queued at a time. The work waits for a
     * connected network and retries with exponential backoff starting at 30 seconds: 30, then 60,
     * then 120.
     */
    private void scheduleNetworkSampleUpload() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(NetworkSampleUploadWorker.class)
                        .setInitialDelay(0, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                        .build();

        WorkManager.getInstance(getApplicationContext())
                .enqueueUniqueWork(
                        NetworkSampleUploadWorker.class.getName(),
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                );

    }

    public void setAppOpenAdCallback(AppOpenAdManager.AdResultListener callback) {
        appOpenAdManager.showLaunchAd(callback);
    }

    /**
     * Sets a companion-level flag, so the change applies across the whole app rather than to one
     * manager instance.
     */
    public void setAppOpenAdEnabled(boolean enabled) {
        AppOpenAdManager.Companion.setResumeAllowed(enabled);
    }

    @Deprecated
    public void requestLocaleUpdate(ResultCallback<String> resultCallback) {
        languageManager.fetchLocale(resultCallback);
    }

    @Deprecated
    public void refreshLocale() {
        languageManager.refresh();
    }

    /**
     * True only when the stored previous version is below 180 and the running build is 180 or
     * later; for example, previous 175 with current 182 gives true, and previous 182 gives false.
     * handleVersionChange writes previous_version when it records an update.
     */
    public boolean isVersionUpgrade180() {
        return PrefUtils.getInt(this, "previous_version") < 180 &&
                AppContext.INSTANCE.getVersionCode() >= 180;
    }

    /**
     * Reuses one receiver instance and registers it on every foreground call, dropping its earlier
     * registration first, so each Next or Close reaches it once. While the remote config keeps
     * sticky notifications active and the user has closed them fewer times than its maximum, it
     * also shows the first sticky card of the stored location, which the receiver's Next moves on
     * from.
     */
    public void registerStickyReceiver() {
        if (stickyReceiver == null) {
            stickyReceiver = new StickyBroadcastReceiver();
        } else {
            unregisterReceiver(stickyReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(
                "sticky.notification.action.DISMISS");
        intentFilter.addAction(
                "sticky.notification.action.RESET");
        intentFilter.addAction(
                "sticky.notification.action.REFRESH");
        registerReceiver(stickyReceiver, intentFilter);
        // With no stored maximum, the limit is 3, so once 3 closes are recorded nothing more is
        // fetched; the active flag defaults to false.
        if (PrefUtils.getBoolean(this, "is_sticky_notification_active", false)
                && PrefUtils.getIntOrDefault(this, "notification_cancel_count", 0)
                < PrefUtils.getIntOrDefault(this, "notification_max_cancel_count", 3)) {
            // The fetch runs on the I/O scheduler and delivers on the main thread, where
            // showFirstStickyNotification builds the card. A failed fetch only logs, so no card is
            // shown.
            serviceRegistry.getApiServiceRx2().getStickyNotifications(DeviceInfoUtils.getLocationId(this),
                            String.valueOf(DeviceInfoUtils.getConstituencyId(this)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showFirstStickyNotification,
                            error -> Logger.debug(logTag, "sticky notifications not fetched: " + error.getMessage()));
        }
    }

    /**
     * Shows the first card with the fields StickyBroadcastReceiver's Next passes for the following
     * ones, at position 0 with the whole list.
     */
    private void showFirstStickyNotification(Response<List<StickyNotification>> response) {
        List<StickyNotification> notificationList = response.body();
        // A failed response, a null body or an empty list shows nothing.
        if (!response.isSuccessful() || notificationList == null || notificationList.isEmpty()) return;
        StickyNotification notification = notificationList.get(0);
        int notifId = notification.getId();
        // Uses the first image's URL, or null when the card has no images; getImages() must not
        // return null here.
        String imageUrl = notification.getImages().isEmpty() ? null : notification.getImages().get(0).getImage();
        PrefUtils.putInt(this, "prev_notification_id", notifId);
        NotificationBuilder.showNotification(this, 0, notificationList, notifId, notification.getTitle(), "",
                imageUrl, "-1", AppConfig.Companion.getApiBaseUrl() + notifId,
                NotificationActions.getActionForType(notification.getType()), null, null);
    }

    public void showAppOpenAd() {
        appOpenAdManager.onStart();
    }

    /**
     * Called from initLibraries on every launch after the first. It compares the calendar day of
     * the previous launch with today's, stores the current time as the new previous launch, then
     * either resets the daily rating counters or increments app_open_count.
     */
    public void handleUpdate2() {
        long prevLaunchTime = PrefUtils.getLong(
                this,
                "prev_app_launch_time",
                0
        );
        // DateUtils.isSameDay compares era, year and day of year in the default time zone. A
        // stored 0 is the 1970 epoch, so a missing launch time counts as a new day.
        boolean isSameDay = DateUtils.isSameDay(
                new Date(prevLaunchTime),
                new Date(System.currentTimeMillis())
        );

        Logger.debug(logTag, "handleUpdate() called with: isSameDay = [" + isSameDay + "] prevLaunchTime = [" + prevLaunchTime + "]");

        PrefUtils.putLong(
                this,
                "prev_app_launch_time",
                System.currentTimeMillis()
        );

        if (!isSameDay) {
            AppInfoUtils.incrementIntPref(this, "launch_day_count");

            if (PrefUtils.getBoolean(this, "has_spent_threshold_rating_minutes", false)) {
                Logger.debug("logg", "RESET TIMER");
                PrefUtils.putBoolean(this, "has_spent_threshold_rating_minutes", false);
            }

            if (PrefUtils.getBoolean(this, "has_spent_threshold_minutes_rating", false)) {
                Logger.debug("logg", "RESET TIMER");
                PrefUtils.putBoolean(this, "has_spent_threshold_minutes_rating", false);
            }

            // Resets only when the first value is larger: stored values of 10 and 5 set
            // has_scrolled_threshold_posts to -1, while 5 and 10 leave it alone.
            if (PrefUtils.getInt(this, "rating_min_card_scrolled_count_per_day", -1) > PrefUtils.getInt(this, "has_scrolled_threshold_posts", -1)) {
                PrefUtils.putInt(this, "has_scrolled_threshold_posts", -1);
                Logger.debug("logg", "RESET scroll");
            }
            // app_open_count restarts at 1 on a new day; for example, three opens yesterday
            // followed by one today leaves 1.
            if (PrefUtils.getInt(this, "app_open_count", 1) > 1) {
                Logger.debug("logg", "RESET app open count ");
                PrefUtils.putInt(this, "app_open_count", 1);

            }
        } else {
            // On the same day, the count is read with a default of 1 and stored incremented, so
            // the second launch of a day moves it from 1 to 2.
            int appOpenCount = PrefUtils.getInt(
                    this,
                    "app_open_count",
                    1
            );
            PrefUtils.putInt(this, "app_open_count", ++appOpenCount);
        }
    }

    /**
     * Runs on every foreground. The first call ever stores the first-launch time; later calls
     * compute the days since then and log each of the d1, d2, d4, d6, d7, d14 and d30 events at
     * most once, each guarded by its own flag. Because each check needs an exact period, a period
     * of 2 logs d2_conversion once, but a day on which the app never reaches the foreground is
     * never logged.
     */
    public void trackRetentionConversions() {
        long firstLaunchMillis = PrefUtils.getLong(this, "app_first_launch_date", 0);
        if (firstLaunchMillis == 0) {
            PrefUtils.putLong(this, "app_first_launch_date", System.currentTimeMillis());
            Logger.logWithContext(this, "launched first time!");
        } else {
            long period = DateUtil.daysBetweenDates(
                    DateUtil.toLocalDate3(firstLaunchMillis),
                    DateUtil.toLocalDate3(System.currentTimeMillis())

            );
            Logger.logWithContext(this, "period is " + period + " day(s)");

            if (period == 1 && !PrefUtils.getBoolean(this, "is_d1_retention_marked", false)) {
                analyticsTracker.trackEvent("d1_conversion", null);
                PrefUtils.putBoolean(this, "is_d1_retention_marked", true);
            }

            if (period == 2 && !PrefUtils.getBoolean(this, "is_d2_retention_marked", false)) {
                analyticsTracker.trackEvent("d2_conversion", null);
                PrefUtils.putBoolean(this, "is_d2_retention_marked", true);
            }
            if (period == 4 && !PrefUtils.getBoolean(this, "is_d4_retention_marked", false)) {
                analyticsTracker.trackEvent("d4_conversion", null);
                PrefUtils.putBoolean(this, "is_d4_retention_marked", true);
            }
            if (period == 6 && !PrefUtils.getBoolean(this, "is_d6_retention_marked", false)) {
                analyticsTracker.trackEvent("d6_conversion", null);
                PrefUtils.putBoolean(this, "is_d6_retention_marked", true);
            }
            if (period == 7 && !PrefUtils.getBoolean(this, "is_d7_retention_marked", false)) {
                analyticsTracker.trackEvent("d7_conversion", null);
                PrefUtils.putBoolean(this, "is_d7_retention_marked", true);
            }
            if (period == 14 && !PrefUtils.getBoolean(this, "is_d14_retention_marked", false)) {
                analyticsTracker.trackEvent("d14_conversion", null);
                PrefUtils.putBoolean(this, "is_d14_retention_marked", true);
            }
            if (period == 30 && !PrefUtils.getBoolean(this, "is_d30_retention_marked", false)) {
                analyticsTracker.trackEvent("d30_conversion", null);
                PrefUtils.putBoolean(this, "is_d30_retention_marked", true);
            }
        }


    }

    /**
     * Compares the stored current_version with the running build. A running code of -1 does
     * nothing, a stored -1 is tracked as an install, a different stored value is saved as
     * previous_version and tracked as an update, and equal values do nothing; for example, stored
     * 175 with running 182 records 175 and calls trackUpdate2.
     */
    public void handleVersionChange() {
        int previous_version_code = PrefUtils.getInt(this, "current_version");
        int current_version_code = AppContext.INSTANCE.getVersionCode();
        if (current_version_code == -1) {
            return;
        }
        if (previous_version_code != -1 &&
                previous_version_code == current_version_code
        ) {
            return;
        }
        if (previous_version_code == -1) {
            appStateManager.trackInstall2();
        } else {
            PrefUtils.putInt(this, "previous_version", previous_version_code);
            appStateManager.trackUpdate2();
        }
    }

    /**
     * attachBaseContext runs before onCreate, so ContextInitializer gets the application after its
     * base context is set but before injection; injected fields are still unset here.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextInitializer.attach(this);
    }

    /**
     * Non-sticky EventBus subscriber on the main thread. It receives events only while registered,
     * between onAppForeground and onAppBackground, so payloads posted while the app is in the
     * background never reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(FeedEventPayload applicationObject) {
        Logger.debug(logTag, "handleState() called with: applicationObject = [" + applicationObject + "]");
        switch (applicationObject.getEvent()) {
            case REMOTE_CONFIG_SUCCESS:
                AppExecutors.instance.getDiskIO().execute(this::runAppInit);
                // Here perf_disable defaults to true, so collection stays off unless a stored
                // value of false is present.
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(
                        !PrefUtils.getBoolean(
                                this,
                                "perf_disable",
                                true
                        )
                );
                if (NetworkStateUtils.isNetworkAvailable(this)) {
                    sendNetworkSamples();
                }
                break;

            // On failure, the same perf and network-sample steps run, but runAppInit is skipped.
            case REMOTE_CONFIG_FAILURE:
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(
                        !PrefUtils.getBoolean(
                                this, "perf_disable", true)
                );
                if (NetworkStateUtils.isNetworkAvailable(this)) {
                    sendNetworkSamples();
                }
                break;
            // Both locale outcomes continue startup the same way.
            case REMOTE_CONFIG_LOCALE_SUCCESS:
            case REMOTE_CONFIG_LOCALE_FAILURE:
                AppExecutors.instance.getDiskIO().execute(LokalApplication::logRun);
                initDeferredSetup();
                break;
            case ACTION_FETCH_REMOTE_CONFIG_ON_LANGUAGE_CHANGE:
                appStateManager.associateLocAndLang2();
                languageManager.refresh();
                break;
        }
    }


    /**
     * instance is set before super.onCreate so code that runs during injection can already reach
     * it; the injected fields are usable only after super.onCreate returns.
     */
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        Logger.debug(
                logTag,
                "run() called "
                        + Thread.currentThread().getName()
        );

        AppContext.INSTANCE.setApplication(this);
        // Must follow super.onCreate, because the manager is one of the fields injected there.
        appOpenAdManager.initialize();
        // Init libs on Disk IO
        AppExecutors.instance.getDiskIO().execute(this::initLibraries);
        AppStartup.init();
        NavigationSession.instance.init(getApplicationContext());

        // The two callbacks share backgroundTimeMillis and foregroundTimeMillis, so each one
        // measures how long the app stayed in the state the other callback entered.
        lifecycleObserver = new AppLifecycleObserver(this) {
            private void checkUserInterest() {
                scheduleUserInterestEvent();
            }

            // Returns Unit, here null, so the method reference matches the Kotlin function type
            // that setOnEligibleCallback expects.
            private Unit applyAppLocale() {
                LanguageSwitcher.instance.applyLocale(LokalApplication.this);
                return null;
            }

            @Override
            protected void onAppBackground() {
                DebugLogger.log("applicationEnteredBackground");
                if (NetworkStateUtils.isNetworkAvailable(LokalApplication.this)) {
                    // Drops the sample subscription and hands the upload to WorkManager so it can
                    // finish after the process is paused.
                    ServiceLocator.INSTANCE.getFirstService().clear();
                    scheduleNetworkSampleUpload();
                }
                backgroundTimeMillis = System.currentTimeMillis();
                // The duration sent with app_bg is the foreground span in milliseconds; a
                // foreground at 10000 and a background at 70000 sends "60000".
                Bundle bundleParams = new AnalyticsEventBuilder()
                        .setDuration(String.valueOf(backgroundTimeMillis - foregroundTimeMillis))
                        .build();
                analyticsTracker.trackEventWithParams("app_bg", bundleParams);
                // EventBus throws if an object is registered twice, so this unregister must stay
                // paired with the register in onAppForeground.
                EventBus.getDefault().unregister(LokalApplication.this);
                appStateManager.stopSession2();
                appInForeground = false;
                // Navigation tracker
                NavigationTracker.instance.onBackground();

                // Navigation Session
                NavigationSession.instance.onBackground();

                NotificationHelper.Notifier notifier = NotificationHelper.instance;
                if (notifier.isReady() && notifier.getChannel() != null) {
                    //noinspection DataFlowIssue
                    notifier.getChannel().clear();
                }
            }

            @Override
            protected void onAppForeground() {
                DebugLogger.log("applicationEnteredForeground");
                if (NetworkStateUtils.isNetworkAvailable(LokalApplication.this)) {
                    sendNetworkSamples();
                }
                initMobileAds();
                interstitialAds.startTimer();
                appOpenAdManager.checkTransitionAd(false);
                foregroundTimeMillis = System.currentTimeMillis();

                // The gap is measured in whole seconds since the last background. A gap of 61
                // seconds starts a new session number and 60 does not, and the first foreground of
                // a process, where the background time is 0, always does.
                long params = TimeUnit.MILLISECONDS.toSeconds(foregroundTimeMillis - backgroundTimeMillis);
                if (params > 60) {
                    // more than a minute in background counts as a new session
                    AppInfoUtils.incrementLongPref(LokalApplication.this, "app_user_session_number");
                    appStateManager.loadSessionNumber();
                }

                // Registering here turns on handleState until the next background; it must stay
                // paired with that callback's unregister.
                EventBus.getDefault().register(LokalApplication.this);
                // The general Remote Config sync (at most once per 90 minutes) reports to handleState.
                languageManager.initFirebaseConfig2(null);
                appStateManager.startSession2();
                appInForeground = true;

                if (!sessionCounted) {
                    // session count is increased once per process, on the first foreground
                    sessionCounted = true;
                    AppInfoUtils.incrementIntPref(LokalApplication.this, "app_session_count");
                    PrefUtils.putLong(LokalApplication.this, "prev_app_foreground_launch_time", System.currentTimeMillis());
                }
                trackRetentionConversions();
                // Each foreground re-registers the sticky receiver and may fetch and show a new
                // first card.
                registerStickyReceiver();

                // trigger async interest check
                AppExecutors.instance.getNetworkIO().execute(this::checkUserInterest);

                // Navigation Tracker
                NavigationTracker.instance.onForeground();

                // Navigation Session
                NavigationSession.instance.onForeground();

                NotificationHelper.Notifier notifier = NotificationHelper.instance;
                if (notifier.isReady() && notifier.getChannel() != null) {
                    //noinspection DataFlowIssue
                    notifier.getChannel().setVisible(true);
                }

                MoePushManager moePushManager =
                        MoePushManager.INSTANCE;

                // The callback is set before notifyPushEligible so it is already in place when
                // that call runs.
                moePushManager.setOnEligibleCallback(this::applyAppLocale);
                moePushManager.notifyPushEligible(LokalApplication.this);

            }
        };

        // On launches after the first, this refreshes the tracking session and the locale config;
        // the first launch skips both.
        if (!PrefUtils.getBoolean(
                this,
                "first_launch",
                true
        )) {
            appStateManager.refreshSession();
            requestLocaleUpdate(null); // result does not matter
        }

        // The pref guard schedules the notification refresh worker only once; after the flag is
        // set, no later launch here schedules it again, even in a new process.
        if (!PrefUtils.getBoolean(
                this,
                "is_notification_worker_running", false)
        ) {
            WorkerScheduler.schedule(
                    this,
                    NotificationsRefreshWorker.class,
                    60,
                    300
            );
            PrefUtils.putBoolean(
                    this,
                    "is_notification_worker_running", true);
        }

        // Device traits are reported on every launch while first_launch is still true or unset.
        if (PrefUtils.getBoolean(
                this, "first_launch",
                true)
        ) {
            DeviceInfoReporter.instance.reportDeviceTraits(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Forwards the trim level to the observer once onCreate has created it, then passes it on
        // to the platform.
        AppLifecycleObserver observer = lifecycleObserver;
        if (observer != null) {
            observer.trimMemory(level);
        }
        super.onTrimMemory(level);
    }
}
