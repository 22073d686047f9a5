/*
 * Sends app events and user profile data to the MoEngage SDK. setUp2 builds the SDK instance with
 * notification styling, a data center and a log level, registers it, enables the SDK, hooks up
 * push handling and hands over any stored push token. track2 turns a Bundle into MoEngage
 * Properties and sends it under the bundle's "event_name"; trackInstall2 and trackUpdate2 report
 * the app status. These three return early while MoESdkStateHelper reports the SDK disabled.
 * associate2 reads stored preferences and device state, writes them as user attributes, then calls
 * associateLocAndLang2 for location and language; associateUtm, startSession2 and stopSession2 do
 * nothing.
 */
package analytics;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.moengage.core.DataCenter;
import com.moengage.core.MoESdkStateHelper;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;
import com.moengage.core.model.AppStatus;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

import core.AppContextHolder;

import lokal.libraries.common.utils.MoePushManager;
import lokal.libraries.common.utils.PrefUtils;

import push.MoePushListener;

import res.Colors;
import res.Drawables;

import app.media.DeviceInfoUtils;
import app.media.AppInfoUtils;
import app.media.DebugLog;
import app.media.NotificationUtils;
import app.analytics2.AnalyticsValueFormatter;

import app.tracking.AnalyticsTool;

/**
 * Pushes analytics to the MoEngage SDK. Every event and attribute call first checks MoESdkStateHelper.isSdkEnabled(), or
 * goes through the fixed MOE_APP_ID, so nothing is sent before setUp2 has run.
 */
public class MoEngageTracker implements AnalyticsTool {
    /**
     * App id given to the SDK builder and to every helper call below that takes an app id, so
     * events and attributes are addressed to the instance set up in setUp2.
     */
    private static final String MOE_APP_ID = "YOUR_MOENGAGE_APP_ID";

    /**
     * Most calls use the application context derived from this, so a short-lived context passed in
     * is not what the SDK keeps.
     */
    private final Context context;
    private MoEngage moEngage;

    public MoEngageTracker(Context context) {
        this.context = context;
    }

    /**
     * Copies every bundle entry, "event_name" included, into a Properties. Returns null for a null or
     * empty bundle, so callers must check before sending.
     */
    private Properties toProperties(Bundle bundle) {

        // Stays null until the first key is seen, which is how an empty bundle yields null instead
        // of an empty Properties.
        Properties properties = null;

        if (bundle != null && bundle.keySet() != null) {
            for (String key : bundle.keySet()) {
                Object obj = bundle.get(key);

                if (properties == null) {
                    properties = new Properties();
                }

                // Values are added as their raw objects, so each keeps its bundle type; for
                // example {event_name="share", item="x"} gives two attributes, event_name and
                // item.
                properties.addAttribute(key, obj);
            }

            if (properties != null) {
                // Only reached when at least one attribute was added, because properties is still
                // null otherwise.
                properties.setNonInteractive();
            }
        }

        return properties;

    }

    /**
     * False for a null bundle, a missing key, an empty string, or a value that is not a String,
     * since getString returns null for other types.
     */
    private boolean hasEventName(Bundle bundle) {
        return bundle != null && !TextUtils.isEmpty(bundle.getString("event_name"));
    }

    /**
     * String and boolean overloads exist so each attribute reaches MoEngage with its own type;
     * both log the name and value first.
     */
    private void setStringUserAttribute(String attrName, String attrValue) {
        DebugLog.log("debug_app : MoengageAnalyticsTracker", "MOE setUserAttribute: " + attrName + " || " + attrValue);
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(context.getApplicationContext(), attrName, attrValue, MOE_APP_ID);
    }

    private void setBooleanUserAttribute(String attrName, boolean attrValue) {
        DebugLog.log("debug_app : MoengageAnalyticsTracker", "MOE setUserAttribute: " + attrName + " || " + attrValue);
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(context.getApplicationContext(), attrName, attrValue, MOE_APP_ID);
    }

    @Override
    public void associateUtm(Bundle utmBundle) {
        // do nothing
    }

    @Override
    public void trackUpdate2() {

        // Without an enabled SDK the status is dropped after a log line, not queued for later.
        if (!MoESdkStateHelper.isSdkEnabled()) {
            DebugLog.log("debug_app : MoengageAnalyticsTracker", "trackUpdate failed: SDK not initialized!");
            return;
        }

        MoEAnalyticsHelper.INSTANCE.setAppStatus(context.getApplicationContext(), AppStatus.UPDATE);
    }

    @Override
    public void stopSession2() {
        // do nothing
    }

    @Override
    public void track2(Bundle properties) {

        if (!MoESdkStateHelper.isSdkEnabled()) {
            DebugLog.log("debug_app : MoengageAnalyticsTracker", "track failed: SDK not initialized!");
            return;
        }

        DebugLog.log("debug_app : MoengageAnalyticsTracker", "sending MOE event: " + properties.toString());

        // Events without a usable name are dropped silently after being logged.
        if (!hasEventName(properties)) {
            return;
        }

        String eventName = properties.getString("event_name");

        // For example {event_name="share", item="x"} is sent as event "share" carrying both keys
        // as attributes; the null check covers a bundle that produced no attributes.
        Properties eventProperties = toProperties(properties);

        if (eventProperties != null) {
            MoEAnalyticsHelper.INSTANCE.trackEvent(context.getApplicationContext(), eventName, eventProperties, MOE_APP_ID);
        }
    }

    @Override
    public void trackInstall2() {

        if (!MoESdkStateHelper.isSdkEnabled()) {
            DebugLog.log("debug_app : MoengageAnalyticsTracker", "trackInstall failed: SDK not initialized!");
            return;
        }

        MoEAnalyticsHelper.INSTANCE.setAppStatus(context.getApplicationContext(), AppStatus.INSTALL);
    }

    @Override
    public void setUp2() {
        // Makes setUp2 safe to call repeatedly: once the SDK is enabled, later calls only log and
        // return.
        if (MoESdkStateHelper.isSdkEnabled()) {
            DebugLog.log("debug_app : MoengageAnalyticsTracker", "MoE already initialized!");
            return;
        }
        DebugLog.log("debug_app : MoengageAnalyticsTracker", "setUp() called with: context = [" + context + "]");
        // Initialize the MoEngage SDK
        moEngage = new MoEngage.Builder((Application) context.getApplicationContext(), MOE_APP_ID)
                .configureNotificationMetaData(new NotificationConfig(Drawables.notificationSmallIcon, Drawables.notificationLargeIcon, Colors.notificationColor, true))
                .setDataCenter(DataCenter.DATA_CENTER_3)  // set the MoE data center
                .configureLogs(new LogConfig(5))
                .build();

        // Initialize the SDK
        MoEngage.initialiseDefaultInstance(moEngage);
        // Runs after MoEngage.c so the status that MoESdkStateHelper.isSdkEnabled() reads is updated only once the SDK
        // instance is registered.
        MoESdkStateHelper.enableSdk(context.getApplicationContext());
        // Registered only after the SDK is enabled, so push messages are routed to MoePushListener
        // from then on.
        MoEPushHelper.getInstance().registerMessageListener(new MoePushListener());

        // Creates the "moe_channel" notification channel with high importance for MoEngage pushes.
        NotificationUtils.createNotificationChannel2(context, "moe_channel", NotificationManager.IMPORTANCE_HIGH);
        MoePushManager moePushManager = MoePushManager.INSTANCE;

        // A token is forwarded only when one is already stored; an empty or missing token is
        // skipped.
        if (!TextUtils.isEmpty(moePushManager.getPushToken())) {
            // Uses the global AppContextHolder context here, not the context given to this
            // tracker.
            MoEFireBaseHelper.getInstance().passPushToken(AppContextHolder.appContext, moePushManager.getPushToken());
        }
    }

    @Override
    public void associate2() {
        // A missing phone number defaults to "", which the isEmpty check below turns into a skip.
        String name = PrefUtils.getString(context.getApplicationContext(), "name");
        String phoneNumber = PrefUtils.getStringOrDefault(context.getApplicationContext(),
                "phonenumber", "");
        String uniqueCode = PrefUtils.getString(this.context, "unique_uuid");
        String userId = PrefUtils.getString(this.context, "lokal_id");

        // Sent as a string; "0" when the count was never stored.
        String launchDayCount = String.valueOf(PrefUtils.getInt(this.context, "launch_day_count", 0));
        boolean isVerified = PrefUtils.getBoolean(this.context.getApplicationContext(), "is_verified_user", false);
        boolean notificationStatus = NotificationManagerCompat.from(this.context).areNotificationsEnabled();

        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        int version = android.os.Build.VERSION.SDK_INT;
        // True when the app is exempt from battery optimisation, reported as the
        // battery_optm_disabled attribute.
        boolean batteryOptmStatus = pm.isIgnoringBatteryOptimizations(this.context.getPackageName());


        MoEAnalyticsHelper moeAnalytics = MoEAnalyticsHelper.INSTANCE;

        // Only null is filtered for the id values, so an empty stored id is still sent; name and
        // phone use isEmpty instead.
        if (uniqueCode != null) {
            setStringUserAttribute("user_firebase_id", uniqueCode);
        }

        if (userId != null) {
            // Sets MoEngage's unique user id and also mirrors the same value as the lokal_id
            // attribute.
            moeAnalytics.setUniqueId(this.context.getApplicationContext(), userId, MOE_APP_ID);
            setStringUserAttribute("lokal_id", userId);
        }

        if (!TextUtils.isEmpty(name)) {
            setStringUserAttribute("name", name);
            moeAnalytics.setFullName(this.context.getApplicationContext(), name, MOE_APP_ID);
        }

        if (!TextUtils.isEmpty(phoneNumber)) {

            moeAnalytics.setMobileNumber(this.context.getApplicationContext(), phoneNumber, MOE_APP_ID);
        }

        setStringUserAttribute("launch_day_count", launchDayCount);
        setStringUserAttribute("android_version", String.valueOf(version));

        // Sent as the string "true" or "false", unlike the notification and permission flags,
        // which are sent as booleans.
        setStringUserAttribute("is_verified_user", String.valueOf(isVerified));

        setBooleanUserAttribute("notifications_enabled", notificationStatus);
        setBooleanUserAttribute("battery_optm_disabled", batteryOptmStatus);

        setStringUserAttribute("app_version_code", String.valueOf(AppInfoUtils.getVersionCode(context)));
        setStringUserAttribute("app_version_name", AppInfoUtils.getVersionName(context));


        // Each permission check maps PERMISSION_GRANTED to true and anything else to false.
        setBooleanUserAttribute("call_perm_status", ContextCompat
                .checkSelfPermission(this.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        setBooleanUserAttribute("call_log_perm_status", ContextCompat
                .checkSelfPermission(this.context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED);

        // Location and language are written last through the same attribute path.
        associateLocAndLang2();
    }

    @Override
    public void startSession2() {
        // do nothing
    }

    @Override
    public void associateLocAndLang2() {
        // "-1" is the marker for an unset value; ids equal to it are not sent.
        String DEFAULT_VALUE = String.valueOf(-1);

        String constituencyName = DeviceInfoUtils.getConstituencyName(this.context);
        String constituencyId = String.valueOf(DeviceInfoUtils.getConstituencyId(this.context));

        // cityId and districtId come from the same getLocationId call, so they always hold the
        // same value.
        String cityId = DeviceInfoUtils.getLocationId(this.context.getApplicationContext());

        String districtId = DeviceInfoUtils.getLocationId(this.context.getApplicationContext());
        String stateName = DeviceInfoUtils.getStateName(this.context);
        String stateId = String.valueOf(DeviceInfoUtils.getStateId(this.context));

        String language = PrefUtils.getStringOrDefault(this.context.getApplicationContext(), "selected_language", "en");

        if (!cityId.equals(DEFAULT_VALUE)) {
            // location_city and location_district both receive the formatted location id, while
            // location_district_id receives it unformatted.
            setStringUserAttribute("location_city", AnalyticsValueFormatter.format(cityId));
        }

        // getStateId is turned into text first, so an unset state of -1 becomes "-1" and is
        // skipped.
        if (!stateId.equals(DEFAULT_VALUE)) {
            setStringUserAttribute("location_state", stateId);
        }

        if (language != null) {
            setStringUserAttribute("language", language);
        }

        if (!cityId.equals(DEFAULT_VALUE)) {
            setStringUserAttribute("location_district", AnalyticsValueFormatter.format(cityId));
        }

        if (!districtId.equals(DEFAULT_VALUE)) {
            setStringUserAttribute("location_district_id", districtId);
        }

        if (stateName != null) {
            setStringUserAttribute("location_state_name", stateName);
        }

        // The constituency id is sent only when a non-empty constituency name exists.
        if (!TextUtils.isEmpty(constituencyName)) {
            setStringUserAttribute("constituency_id", constituencyId);
        }

        // Always sent: "-1" when the name is null, and an empty string is passed on as is.
        setStringUserAttribute("constituency_name", constituencyName != null ? constituencyName :
                DEFAULT_VALUE);
    }
}
