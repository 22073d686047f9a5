/*
 * Works out where a fresh launch should be routed by looking for a deeplink in several sources in
 * turn: a raw string, deferred app-link data from the Facebook SDK, a value written into a
 * dedicated SharedPreferences file, and the install referrer service. Every source ends in
 * handleDeeplink, which sorts the Uri by its district or state query parameter or by a scheme
 * pattern, logs analytics, and answers through onSuccess, onError or onFailure of an
 * ActionResultCallback. Mutable fields (the wait flag, countdown timer, preference listener, popup
 * flag and pending-result fields) coordinate these asynchronous paths, and let a popup hold a
 * result back until resumePending replays it. After a success, callers use resolveLocation to
 * fetch the district or state and save it into preferences before their own callback fires.
 */
package deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import get.lokal.localnews.aaa_new.application.LokalApplication;
import get.lokal.localnews.notification.UnReadNotificationsWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lokal.libraries.common.api.datamodels.locations.LokalLocation;
import lokal.libraries.common.helper.NotificationHelper;
import lokal.libraries.common.utils.PrefUtils;

import app.navigation.IntentFactory;
import app.navigation.Logger;

import app.ads.loading.ActionEvent;

import app.network2.LokalApiRepository;

import app.tracking.TrackingClient;

import app.media.WorkerScheduler;

import callbacks.ActionResultCallback;
import callbacks.ResultCallback;

import app.analytics2.AnalyticsEventBuilder;
import app.analytics2.AnalyticsValueFormatter;

import analytics.AnalyticsEventsTracker;

import bundles.AnalyticsBundles;

public class DeeplinkHelper {

    /**
     * Non-null only while a wait for the stored deeplink is running; startCallbackTimeout,
     * cancelCallbackTimeout and the timer's own onFinish all set it back to null.
     */
    public CountDownTimer countDownTimer;
    private final Context context;
    private final TrackingClient analytics;
    private final AnalyticsEventsTracker eventTracker;
    private final LokalApiRepository locationRepository;
    /**
     * Callback parked by failOrDefer or handleDeeplink while a popup is up, so resumePending can
     * deliver to it later; clearPending drops it.
     */
    private ActionResultCallback<Uri> callback;
    private boolean skipDeferred = false;
    /**
     * Set by handleDeeplink when the Uri has utm_state_id but no utm_district_id; resolveLocation
     * reads it to choose the state lookup over the district one.
     */
    public boolean isStateDeeplink = false;
    /**
     * Last Uri given to handleDeeplink, including one parked behind a popup; resumePending replays
     * it and isAdjustDeeplink inspects its path.
     */
    public Uri deeplinkUri = null;
    /**
     * True from startCallbackTimeout until the first of timeout, preference change or exception
     * handles the wait; each of those checks it so only the first one acts.
     */
    private boolean waitingForCallback = false;
    private android.content.SharedPreferences preferences;
    /**
     * Kept as a field so stopListening can unregister it, and because SharedPreferences does not
     * keep its own strong reference to registered listeners.
     */
    private android.content.SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Once set, every later handleDeeplink call that gets past the popup check returns at once
     * without calling any callback, so only the first source to arrive is classified.
     */
    private boolean handlingDeeplink = false;
    /**
     * Set by callers; the next failOrDefer or handleDeeplink clears it, parks its result and asks
     * the callback to show the popup instead of finishing.
     */
    public boolean showingPopup = false;
    /**
     * Set with pendingMessage by failOrDefer when a failure must wait for a popup; resumePending
     * delivers it as onFailure and clears both.
     */
    private boolean hasPendingResult = false;
    private String pendingMessage = null;

    public DeeplinkHelper(Context context,
                          TrackingClient analytics,
                          AnalyticsEventsTracker eventTracker,
                          LokalApiRepository locationRepository) {
        this.context              = context;
        this.analytics            = analytics;
        this.eventTracker         = eventTracker;
        this.locationRepository   = locationRepository;
    }

    /**
     * Checks whether the stored dynamic deeplink is a valid Lokal deeplink
     *
     * @param context The {@link Context} from which to fetch the string
     */
    public static boolean hasDynamicDeeplink(Context context) {
        String dlink = PrefUtils.getString(context, "dynamic_deeplink", "");
        return !TextUtils.isEmpty(dlink) && dlink.matches("(lokal|lokaljobs|https?):\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,4}\\b([-a-zA-Z0-9@ :%_\\+.~#?&//=]*)");
    }

    /**
     * Listener body for the deferred deeplink file. It reacts only to the "deeplink" key; changes
     * to other keys are ignored while the wait goes on.
     */
    private void onDeeplinkPrefChanged(
            boolean fallback,
            Context context,
            ActionResultCallback<Uri> callback,
            android.content.SharedPreferences prefs,
            String key
    ) {
        // A change that arrives after the timeout or an error has ended the wait only unregisters
        // the listener and drops it.
        if (!waitingForCallback) {
                stopListening(true);
                return;
        }

        if ("deeplink".equals(key)) {
            String uriStr = prefs.getString(key, null);
            // An empty value ends the wait as a failure: with fallback the install referrer is
            // tried next, and the failure is logged either way.
            if (TextUtils.isEmpty(uriStr)) {
                if (waitingForCallback) {
                        waitingForCallback = false;
                        stopListening(false);

                    if (fallback) fetchInstallReferrer(context, callback);
                    eventTracker.trackEvent("gle_ad_deeplink_failure", new AnalyticsEventBuilder()
                            .setErrorMessage("no deeplink or empty deeplink associated with key")
                            .build());
                }
                return;
            }

            Uri uri = Uri.parse(uriStr);
                // Unregisters the listener and cancels the timer, but remove is false so the field
                // keeps the listener reference.
                waitingForCallback = false;
                stopListening(false);

            Bundle b = new AnalyticsEventBuilder()
                    .setUrl(AnalyticsValueFormatter.format(uriStr))
                    .put("within_callback", "yes")
                    .build();
            eventTracker.trackEvent("gle_ad_deeplink_success", b);

            // Without fallback the install referrer was already started by fetchDeferredDeeplink,
            // so here the stored link is only logged; with fallback it is the result, and any
            // exception from handleDeeplink becomes a failure, an event and a Crashlytics record.
            if (fallback) {
                try {
                    handleDeeplink(context, uri, callback);
                } catch (Exception e) {
                    failOrDefer(callback, e.getMessage());
                    eventTracker.trackEvent("deeplink_failure", null);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    private void fetchDeferredFallback(Context context, ActionResultCallback<Uri> callback) {
        fetchDeferredDeeplink(context, callback);
    }

    /**
     * Receives the Facebook SDK result. Null means no deferred app link, so the chain moves on to
     * the stored deeplink and install referrer; the call is posted to the main looper so the
     * CountDownTimer it may create runs on a thread with a Looper.
     */
    private void handleAppLinkData(Context context, ActionResultCallback<Uri> callback, AppLinkData applinkData) {
        Logger.d("debug_lokal : DeeplinkHelper", "onDeferredAppLinkDataFetched: ");
        if (applinkData == null) {
            new Handler(Looper.getMainLooper()).post(() -> fetchDeferredFallback(context, callback));
        } else {
            // App link data with no target Uri reaches handleDeeplink as null, and handleDeeplink
            // reports it as "uri is null".
            Uri targetUri = applinkData.getTargetUri();
            // Guards the null target before reading path segments, because the log must not throw
            // while a null Uri is still passed on below.
            Logger.d("debug_lokal : DeeplinkHelper", "initAppLinkData() called with: pathsegments = [" + (targetUri == null ? "null" : targetUri.getPathSegments().toString()) + "]");
            handleDeeplink(context, applinkData.getTargetUri(), callback);
        }
    }

    private void sendRedirectionEvent(String url) {
        // Skips the event entirely when no tracker was supplied.
        if (eventTracker == null)
            return;
        Bundle bundle = new AnalyticsEventBuilder().setUrl(AnalyticsValueFormatter.format(url)).build();
        eventTracker.trackEvent("redirection_url", bundle);
    }

    /**
     * Opens the campaign code from getAdCampaignCode and then writes "" over the stored name, so a
     * campaign is used once; returns whatever IntentFactory.openUri returns, or false when no code
     * is stored.
     */
    public static boolean consumeAdCampaign(Context context) {
        String uriString = getAdCampaignCode(context);
        if (!TextUtils.isEmpty(uriString)) {
            boolean answer = IntentFactory.openUri(context, uriString);
            PrefUtils.putString(context, "ad_campaign_name", "");
            return answer;
        } else {
            return false;
        }
    }

    /**
     * Reports a failure in one of three ways. If the caller flagged a popup, the flag is cleared,
     * the failure parked and the popup requested through onAction. If NotificationHelper reports a
     * popup already showing, the failure is only parked for resumePending. Otherwise onFailure is
     * called at once.
     */
    private void failOrDefer(
            ActionResultCallback<Uri> callback,
            String message
    ) {
        if (showingPopup) {
            showingPopup = false;
            this.callback = callback;
            this.pendingMessage = message;
            this.hasPendingResult = true;
            callback.onAction(new ActionEvent(-1, "action_show_custom_notification_popup", null));
            return;
        }

        if (NotificationHelper.isPopupShowing()) {
            this.callback = callback;
            this.pendingMessage = message;
            this.hasPendingResult = true;
        } else {
            callback.onFailure(message);
        }
    }

    /**
     * Start timeout based on {@code google_deeplink_fetch_timeout} preference
     *
     * @param context  The {@link Context} from which to fetch Preference
     * @param callback The {@link ActionResultCallback} object to return on retrieving deeplink
     */
    private void startCallbackTimeout(Context context,
                                      ActionResultCallback<Uri> callback,
                                      int value,
                                      boolean fallback) {

        // Cancels any earlier timer so only one timeout is live and an old one cannot end a newer
        // wait.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Must be true before the listener is registered, or onDeeplinkPrefChanged would treat the
        // first change as late and unregister.
        waitingForCallback = true;

        // value is the total wait in milliseconds, for example 5000 for a five-second wait; onTick
        // does nothing, so the 1000 ms interval has no effect.
        countDownTimer = new CountDownTimer(value, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Fires only if no preference change ended the wait first; then the listener is
                // dropped, the install referrer is tried when fallback is set, and the timeout is
                // logged with its length.
                if (waitingForCallback) {
                    waitingForCallback = false;
                    stopListening(true);
                    if (fallback) {
                        fetchInstallReferrer(context, callback);
                    }
                    eventTracker.trackEvent("gle_ad_deeplink_failure", new AnalyticsEventBuilder()
                            .setErrorMessage("Callback Timeout, value = " + value)
                            .build());
                }

                countDownTimer = null;
            }
        };
        countDownTimer.start();

    }

    /**
     * Always cancels the timer; remove=true also forgets the listener, so a later stopListening
     * cannot unregister it again.
     */
    private void stopListening(boolean remove) {
        cancelCallbackTimeout();
            if (preferences != null && preferenceListener != null) {
                preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
                if (remove) {
                    preferenceListener = null;
                }
            }
    }

    /**
     * Main classifier for every source. Order matters: the popup check comes first, so a parked
     * Uri can be replayed later by resumePending; after that the one-shot handlingDeeplink guard
     * lets one source through.
     */
    private void handleDeeplink(Context context, Uri uri, ActionResultCallback<Uri> callback) {

        if (showingPopup) {
            deeplinkUri = uri;
            this.callback = callback;
            showingPopup = false;
            callback.onAction(new ActionEvent(-1, "action_show_custom_notification_popup", null));
            return;
        }

        if (handlingDeeplink) return;
        handlingDeeplink = true;

        // A null Uri, such as a referrer with no string or app link data with no target, ends as
        // onFailure with "uri is null".
        if (uri == null) {
            deeplinkUri = null;
            callback.onFailure("uri is null");
            eventTracker.trackEvent("deeplink_failure", null);
            return;
        }

        deeplinkUri = uri;
        Bundle bundle = AnalyticsBundles.createBundle(null, uri);
        eventTracker.trackEvent("deeplink_received", bundle);

        // A non-empty utm_district_id wins even if utm_state_id is also present, so
        // isStateDeeplink stays unchanged and resolveLocation takes the district path.
        if (!TextUtils.isEmpty(uri.getQueryParameter("utm_district_id"))) {
            eventTracker.trackEvent("deeplink_success", bundle);
            callback.onSuccess(uri);

        } else if (!TextUtils.isEmpty(uri.getQueryParameter("utm_state_id"))) {
            isStateDeeplink = true;
            eventTracker.trackEvent("deeplink_success", bundle);
            callback.onSuccess(uri);

        } else {
            AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder().setBundle(bundle);
            String uriString = uri.toString();

            // Same full-string pattern as hasDynamicDeeplink. A matching link stores its referral
            // code and UTM data, logs success with status "yes", and is handed back through
            // onError carrying the Uri string, while a non-matching one goes to onFailure; callers
            // tell the two outcomes apart by which method is called.
            boolean isLokalLink = uriString.matches("(lokal|lokaljobs|https?):\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,4}\\b([-a-zA-Z0-9@ :%_\\+.~#?&//=]*)");
            if (isLokalLink) {
                saveReferralCode(context, uri);
                eventBuilder.setStatus("yes");
                eventTracker.trackEvent("deeplink_success", eventBuilder.build());
                callback.onError(uri.toString());
                return;

            } else {
                eventBuilder.setStatus("no");
                eventTracker.trackEvent("deeplink_failure", eventBuilder.build());
                callback.onFailure(uriString);
            }
        }
    }

    /**
     * Saves a district as the single selected location. Title, id and English title are each
     * written as one-element string sets, the parent state's fields are taken from getStateObj,
     * and the language is the first entry of getLocale.
     */
    private void saveDistrictLocation(
            Context context,
            LokalLocation location,
            Uri uri,
            ResultCallback<Uri> callback
    ) {
        List<String> placename  = new ArrayList();
        placename.add(location.getTitle());
        PrefUtils.putStringSet(context, "location", placename);

        List<String> placeid = new ArrayList();
        placeid.add(String.valueOf(location.getLocationId()));
        PrefUtils.putStringSet(context, "location_id", placeid);

        List<String> placenameenglish = new ArrayList();
        placenameenglish.add(location.englishTitle);
        PrefUtils.putStringSet(context, "location_english", placenameenglish);

        PrefUtils.putString(context, "selected_location_state", location.getStateObj().getTitle());
        PrefUtils.putInt(context, "selected_location_state_id", location.getStateObj().getLocationId());
        PrefUtils.putString(context, "selected_location_state_english", location.getStateObj().englishTitle);

        PrefUtils.putBoolean(context, "is_other_location_selected", false);
        PrefUtils.putString(context, "selected_language", location.getLocale().get(0));
        PrefUtils.putBoolean(context, "is_ftue_for_location_active", true);

        // Update user analytics props
        analytics.associateLocAndLang2();

        // Refresh locale
        ((LokalApplication) context.getApplicationContext()).refreshLocale();
        Logger.notifyLocationChanged(context);

        // Only logs the server's answer; callback.onSuccess below runs without waiting for it.
        locationRepository.updateLocationAsync(new ResultCallback<String>() {
            @Override
            public void onSuccess(String object) {
                Logger.d("debug_lokal : DeeplinkHelper", "success with value " + object);

            }

            @Override
            public void onError(String message) {
                Logger.d("debug_lokal : DeeplinkHelper", "error with value " + message);
            }

            @Override
            public void onFailure(String message) {
                Logger.d("debug_lokal : DeeplinkHelper", "onFailure() called with: message = [" + message + "]");
            }
        });

        registerDeeplink(uri);
        WorkerScheduler.schedule(context, UnReadNotificationsWorker.class, 60, 3600);

        callback.onSuccess(uri);
    }

    /**
     * Saves only the state keys and language; the district sets written by saveDistrictLocation
     * are left as they were, and no locale refresh or server location update is done here.
     */
    private void saveStateLocation(
            Context context,
            LokalLocation location,
            Uri uri,
            ResultCallback<Uri> callback
    ) {

        PrefUtils.putString(context, "selected_location_state", location.getTitle());
        PrefUtils.putInt(context, "selected_location_state_id", location.getLocationId());
        PrefUtils.putString(context, "selected_location_state_english", location.englishTitle);

        PrefUtils.putString(context, "selected_language", location.getLocale().get(0));
        PrefUtils.putBoolean(context, "is_ftue_for_location_active", true);
        PrefUtils.putBoolean(context, "is_other_location_selected", false);

        registerDeeplink(uri);
        callback.onSuccess(uri);
    }

    /**
     * Depending on the {@code google_deeplink_fetch_timeout} preference, queries the install referrer
     * and/or waits for a deeplink in the {@code google.analytics.deferred.deeplink} SharedPreferences file
     *
     * @param context  The {@link Context} from which to access SharedPreferences file
     * @param callback The {@link ActionResultCallback} object to return on retrieving deeplink
     */
    private void fetchDeferredDeeplink(Context context, ActionResultCallback<Uri> callback) {
        // The timeout preference picks the strategy, defaulting to -1. For -1 or any negative
        // value only the install referrer is asked. For 0 the referrer is asked and the stored
        // file is also watched for 15000 ms with fallback off, so a stored link is only logged.
        // For a positive value such as 5000 only the file is watched, and the referrer is tried on
        // timeout, empty value or error.
        int value = PrefUtils.getInt(context, "google_deeplink_fetch_timeout", -1);
        if (value <= 0) {
            //Call Install Referrer Method
                fetchInstallReferrer(context, callback);
            // wait for some timeout
            if(value == 0)
                fetchStoredDeeplink(context, callback, 15000, false);
        } else
            fetchStoredDeeplink(context, callback, value, true);
    }

    /**
     * Returns the text between the first "(" and the first ")", for example "spring (abc12)" gives
     * "abc12"; a name without both brackets or an empty name gives "".
     */
    public static String getAdCampaignCode(Context context) {
        String stringResult = PrefUtils.getString(context, "ad_campaign_name");
        if (TextUtils.isEmpty(stringResult)) {
            return "";
        }

        if (stringResult.contains("(") && stringResult.contains(")")) {
            stringResult = stringResult.substring(stringResult.indexOf("(") + 1, stringResult.indexOf(")"));
            return stringResult;
        } else {
            return "";
        }
    }

    /**
     * Builds a new client on each call and connects asynchronously; the result arrives in the
     * listener, never as a return value.
     */
    private void fetchInstallReferrer(Context context, ActionResultCallback<Uri> callback) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        try {
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Logger.d("debug_lokal : DeeplinkHelper", "onInstallReferrerSetupFinished() called with: responseCode = [" + responseCode + "]");
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                // A referrer that is null reaches handleDeeplink as a null Uri and
                                // fails there; a non-null string is parsed as a Uri whatever its
                                // form.
                                final ReferrerDetails response = referrerClient.getInstallReferrer();
                                String uriString;
                                uriString = response.getInstallReferrer();
                                final Uri installReferrerResult = uriString == null ? null : Uri.parse(uriString);
                                handleDeeplink(context, installReferrerResult, callback);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                failOrDefer(callback, e.getMessage());
                            } finally {
                                // The finally block ends the connection after a successful read as
                                // well as after a RemoteException.
                                if (referrerClient.isReady()) {
                                    referrerClient.endConnection();
                                }
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            if (referrerClient.isReady()) {
                                referrerClient.endConnection();
                            }
                            // The numeric response code becomes the failure message, so callers
                            // see, for example, the string form of FEATURE_NOT_SUPPORTED's value.
                            failOrDefer(callback, String.valueOf(responseCode));
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                            if (referrerClient.isReady()) {
                                referrerClient.endConnection();
                            }
                            failOrDefer(callback, String.valueOf(responseCode));
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A disconnect after setup only closes the client; the callback is not called
                    // from here.
                    Logger.d("debug_lokal : DeeplinkHelper", "onInstallReferrerServiceDisconnected() called");
                    if (referrerClient.isReady()) {
                        referrerClient.endConnection();
                    }
                }
            });
        } catch (SecurityException e) {
            // startConnection can throw SecurityException; it is recorded and reported through
            // failOrDefer, so the caller still gets an answer.
            FirebaseCrashlytics.getInstance().recordException(e);
            failOrDefer(callback, e.getMessage());
        }
    }

    // ============================================================
    // Public Helper Methods
    // ============================================================

    public void resumePending(Context context) {
        // Delivers a parked failure if there is one, using "" for a null message. Otherwise it
        // replays the parked Uri; showingPopup was already cleared when the Uri was parked, so the
        // replay goes on to classification.
        if (hasPendingResult) {
            callback.onFailure(pendingMessage != null ? pendingMessage : "");
            clearPending();
        } else {
            handleDeeplink(context, deeplinkUri, callback);
        }
    }

    public void setSkipDeferred(boolean skipDeferred) {
        this.skipDeferred = skipDeferred;
    }

    public void logScreen(String screenName) {
        eventTracker.trackScreen(screenName);
    }

    /**
     * Stops a pending wait without running onFinish, so no timeout fallback or failure event
     * follows; it does not unregister the listener or reset waitingForCallback.
     */
    public void cancelCallbackTimeout() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Sends the Uri string to the server; each answer is only logged and none reaches the caller.
     * A null uri would throw at toString.
     */
    public void registerDeeplink(Uri uri) {
            locationRepository.updateDeeplink2(uri.toString(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String object) {
                    Logger.d("debug_lokal : DeeplinkHelper", "onSuccess() called with: object = [" + object + "]");
                }

                @Override
                public void onError(String message) {
                    Logger.d("debug_lokal : DeeplinkHelper", "onError() called with: message = [" + message + "]");
                }

                @Override
                public void onFailure(String message) {
                    Logger.d("debug_lokal : DeeplinkHelper", "onFailure() called with: message = [" + message + "]");
                }
            });
    }

    /**
     * Read-and-clear: a non-empty value is parsed, overwritten with "" so it is returned only
     * once, and returned. An empty value or any exception, which is recorded, gives null.
     */
    public Uri popStoredUri(Context context, String key) {
        try {
            String uriStr = PrefUtils.getString(context, key, "");

            if (!TextUtils.isEmpty(uriStr)) {
                Uri uri = Uri.parse(uriStr);

                PrefUtils.putString(context, key, "");

                return uri;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    public void saveReferralCode(Context context, Uri appLinkData) {
        Logger.d("debug_lokal : DeeplinkHelper", "onDeferredAppLinkDataFetched() called with: appLinData = [" + appLinkData + "]");

        Bundle bundle = AnalyticsBundles.createBundle(null, appLinkData);
        // Attaches the Uri's UTM data to analytics before the referral code is checked, so it
        // happens even when no code is present.
        analytics.associateUtm(bundle);

        String ref = appLinkData.getQueryParameter("referral_code");
        Logger.d("debug_lokal : DeeplinkHelper", "onDeferredAppLinkDataFetched: [appLinkData] referral code " + ref);
        // A missing referral_code leaves any earlier stored code untouched; an empty one still
        // overwrites it.
        if (ref != null) {
            PrefUtils.putString(context, "referral_code", ref);
        }
    }

    /**
     * Forgets the parked callback too, so resumePending after this has no callback to deliver to.
     */
    public void clearPending() {
        callback = null;
        pendingMessage = null;
        hasPendingResult = false;
    }


    /**
     * Looks up the location with the utm_district_id parameter. Only a non-null result whose type
     * is 1 is saved; anything else goes to onError and a Crashlytics log line with the id, and
     * repository errors and failures pass straight to the caller.
     */
    public void resolveDistrict(Context context, Uri uri, ResultCallback<Uri> callback) {
        locationRepository.fetchLocation(uri.getQueryParameter("utm_district_id"),
                new ResultCallback<LokalLocation>() {
                    @Override
                    public void onSuccess(LokalLocation location) {
                        if (location == null || location.getType().intValue() != 1) {
                            callback.onError("District Object is null or invalid");
                            String message = "District Object is null or invalid,District Id = " + uri.getQueryParameter("utm_district_id");
                            FirebaseCrashlytics.getInstance().log(message);
                            return;
                        }

                        saveDistrictLocation(context, location, uri, callback);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }

                    @Override
                    public void onFailure(String event) {
                        callback.onFailure(event);
                    }
                });
    }

    /**
     * Same flow as resolveDistrict for utm_state_id, but it requires type 2 and fetches through
     * the LokalApiRepository singleton rather than the injected locationRepository.
     */
    public void resolveState(Context context, Uri uri, ResultCallback<Uri> callback) {
        LokalApiRepository.getInstance().fetchLocation(uri.getQueryParameter("utm_state_id"),
                new ResultCallback<LokalLocation>() {
                    @Override
                    public void onSuccess(LokalLocation stateObj) {
                        if (stateObj == null || stateObj.getType().intValue() != 2) {
                            callback.onError("State object is null or invalid");
                            String message = "State Object is null or invalid,State Id = " + uri.getQueryParameter("utm_state_id");
                            FirebaseCrashlytics.getInstance().log(message);
                            return;
                        }

                        saveStateLocation(context, stateObj, uri, callback);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }

                    @Override
                    public void onFailure(String event) {
                        callback.onFailure(event);
                    }
                });
    }

    /**
     * After deciding redirection url(deeplink) using appLinkData
     * here we are reading redirection url(deeplink) based location and
     * save location in our sharedPref and while in app referes to refresh
     * that location
     *
     * @param context,    The {@link Context} from which to fetch the string
     * @param appLinkData to redirect user to respective location page
     */
    public void resolveLocation(Context context, Uri appLinkData, ResultCallback<Uri> callback) {

        // Depends on handleDeeplink having run first, since that is where isStateDeeplink is set;
        // the referral code and UTM data are saved again here.
        saveReferralCode(context, appLinkData);
        if (isStateDeeplink) {
            resolveState(context, appLinkData, callback);
        } else {
            resolveDistrict(context, appLinkData, callback);
        }
    }

    public void fetchStoredDeeplink(Context context,
                                 ActionResultCallback<Uri> callback,
                                 int timeout,
                                 boolean fallback) {

        try {
            // Opens the deferred deeplink file and keeps it in the field, so the listener and
            // stopListening work on the same object.
            preferences = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);

            if (preferences == null) {
                if (fallback) {
                    fetchInstallReferrer(context, callback);
                }
                eventTracker.trackEvent("gle_ad_deeplink_failure", new AnalyticsEventBuilder()
                        .setErrorMessage("Preferences file is null")
                        .build());
                return;
            }

            // A link already present ends the wait at once with within_callback "no"; the listener
            // and timer are only set up when the value is still missing or empty.
            String stringUri = preferences.getString("deeplink", null);

            if (!TextUtils.isEmpty(stringUri)) {
                Uri uri = Uri.parse(stringUri);

                Bundle b = new AnalyticsEventBuilder()
                        .setUrl(AnalyticsValueFormatter.format(stringUri))
                        .put("within_callback", "no")
                        .build();
                eventTracker.trackEvent("gle_ad_deeplink_success", b);

                if (fallback) {
                    try {
                        handleDeeplink(context, uri, callback);
                    } catch (Exception e) {
                        failOrDefer(callback, e.getMessage());
                        eventTracker.trackEvent("deeplink_failure", null);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    return;
                } else {
                    return;
                }
            }

            // The lambda captures fallback, context and callback, so the later change is handled
            // with the arguments of this call.
            preferenceListener = (prefs, key) ->
                    onDeeplinkPrefChanged(fallback, context, callback, prefs, key);

            // The timer starts before the listener is registered so waitingForCallback is already
            // true when a change can arrive.
            startCallbackTimeout(context, callback, timeout, fallback);

            preferences.registerOnSharedPreferenceChangeListener(
                    preferenceListener
            );

        } catch (Exception e) {
            // Stops the listener and timer only if the wait had begun; an exception before that
            // point leaves nothing to undo.
            if (waitingForCallback) {
                waitingForCallback = false;
                stopListening(true);
            }

            // With fallback the install referrer is tried, so an error in reading the file still
            // leads to an answer; without it the referrer was already started by
            // fetchDeferredDeeplink.
            if (fallback) fetchInstallReferrer(context, callback);
            eventTracker.trackEvent("gle_ad_deeplink_failure", new AnalyticsEventBuilder()
                    .setErrorMessage(AnalyticsValueFormatter.format(e.getMessage()))
                    .build());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void resolveRawDeeplink(Context context, String deeplinkStr, ActionResultCallback<Uri> callback) {

        // Empty or non-matching strings, such as a bare path, skip straight to the deferred app
        // link lookup instead of failing.
        if (!TextUtils.isEmpty(deeplinkStr)
                && deeplinkStr.matches("(lokal|lokaljobs|https?):\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,4}\\b([-a-zA-Z0-9@ :%_\\+.~#?&//=]*)")) {
            Uri deeplink = Uri.parse(deeplinkStr);
            sendRedirectionEvent(deeplinkStr);
            handleDeeplink(context, deeplink, callback);
        } else {
            // The SDK answer goes to handleAppLinkData, which falls back to fetchDeferredDeeplink
            // when no app link exists.
            AppLinkData.fetchDeferredAppLinkData(context,
                    appLinkData -> handleAppLinkData(context, callback, appLinkData));
        }
    }

    public boolean isAdjustDeeplink() {
        // Tests for the substring "adjust" in the path: "/adjust/x" gives true, while a null Uri
        // or a null or empty path gives false.
        return deeplinkUri != null && !TextUtils.isEmpty(deeplinkUri.getPath()) &&
                deeplinkUri.getPath().contains("adjust");
    }
}
