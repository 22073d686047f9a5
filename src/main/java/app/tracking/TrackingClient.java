/*
 * Fans analytics calls out to a list of tool implementations. The constructor builds that list
 * from the injected tools and stored flags, sets each listed tool up, sets the Crashlytics user id
 * and then attaches itself to AnalyticsEventsTracker. Each AnalyticsTool method logs and calls the
 * same method on every listed tool in list order; track2 first adds session parameters to the
 * bundle. enableMoEngage and updateAnalyticsTools2 can append tools later, and set up and
 * associate each one they add.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lokal.libraries.common.utils.PrefUtils;

import app.media.DebugLog;
import app.media.NetworkStateUtils;

import app.moengage.MoEngageClient;
import app.moengage.DeviceChecks;

import analytics.AdjustTool;
import analytics.AnalyticsEventsTracker;
import analytics.FacebookTool;
import analytics.FirebaseTool;
import analytics.MixpanelTool;
import analytics.MoEngageTracker;
import analytics.SdkInitStartupTask;
import analytics.SegmentAnalyticsTracker;
import analytics.SmartlookAnalyticsTracker;

import app.analytics2.AnalyticsEventBuilder;

import logging.DebugLogger;

public class TrackingClient implements AnalyticsTool {
    private static final String tag = "debug_app : TrackingClient";
    /**
     * Replaced by a new list on each setupAnalyticsTools2 call. Being copy-on-write, a loop
     * iterates a snapshot, so a tool appended during a dispatch receives only later calls.
     */
    private CopyOnWriteArrayList<AnalyticsTool> listeners;
    /**
     * Filled in setupAnalyticsTools2 with one true or false entry per optional tool. The later add
     * paths do not change it.
     */
    private HashMap<String, Boolean> flags;
    private final Context context;
    /**
     * Created on first use by getMoEngageTool, so the list and enableMoEngage share one instance.
     */
    private MoEngageTracker moEngageTool = null;
    private final FirebaseTool firebaseTool;
    private final FacebookTool facebookTool;
    private final MixpanelTool mixpanelTool;
    /**
     * Read from preferences by loadSessionNumber and added to each bundle by addSessionParams.
     */
    private long sessionNumber;
    private final AdjustTool adjustTool;
    private final SmartlookAnalyticsTracker smartLookTool;
    private final SegmentAnalyticsTracker segmentTool;
    private final javax.inject.Provider<MoEngageTracker> moEngageProvider;

    public TrackingClient(Context context,
                          FirebaseTool firebaseTool,
                          FacebookTool facebookTool,
                          MixpanelTool mixpanelTool,
                          javax.inject.Provider<MoEngageTracker> moEngageProvider,
                          AdjustTool adjustTool,
                          SmartlookAnalyticsTracker smartLookTool,
                          SegmentAnalyticsTracker segmentTool) {
        this.context = context;
        this.firebaseTool = firebaseTool;
        this.facebookTool = facebookTool;
        this.mixpanelTool = mixpanelTool;
        this.moEngageProvider = moEngageProvider;
        this.adjustTool = adjustTool;
        this.smartLookTool = smartLookTool;
        this.segmentTool = segmentTool;
        // init2 loads the session number and builds the list before attach runs last, so the list
        // exists before this instance is handed out.
        init2();
        setupCrashlytics();
        AnalyticsEventsTracker.attach(this);
    }

    /**
     * A null bundle is returned as null. Otherwise a new bundle is built from all given keys plus
     * the builder's interactive flag set to false, the session number and app_source set to the
     * package name.
     */
    private Bundle addSessionParams(Bundle bundle) {
        Bundle b = bundle;
        if (b == null)
            return b;

        return new AnalyticsEventBuilder().putAll(b).setInteractive(false)
                .setSessionNumber(sessionNumber)
                .putString("app_source", context.getPackageName())
                .build();
    }

    private void setupCrashlytics() {
        // With no stored lokal_id the user id is left unset. An IllegalStateException from
        // Crashlytics is printed and then ignored.
        String lokalId = PrefUtils.getString(context, "lokal_id");
        if (lokalId != null) {
            try {
                FirebaseCrashlytics.getInstance().setUserId(lokalId);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tools are appended in a fixed order, which becomes the order of every dispatch. firebaseTool
     * and facebookTool are always added. The stored mixpanel and adjust flags default to true and
     * segment to false, and two more depend on NetworkStateUtils checks.
     */
    private void setupAnalyticsTools2() {
        DebugLog.log(tag, "setupAnalyticsTools() called with: context = [" + context + "]");
        listeners = new CopyOnWriteArrayList<>();
        flags = new HashMap<>();
        listeners.add(firebaseTool);
        flags.put("is_firebase_active", true);
        listeners.add(facebookTool);
        flags.put("is_facebook_active", true);
        if (NetworkStateUtils.isMoEngageEnabled(context)) {
            listeners.add(getMoEngageTool());
            flags.put("is_moengage_active", true);
        } else {
            flags.put("is_moengage_active", false);
        }
        if (PrefUtils.getBoolean(context, "is_mixpanel_active", true)) {
            listeners.add(mixpanelTool);
            flags.put("is_mixpanel_active", true);
        } else {
            flags.put("is_mixpanel_active", false);
        }
        if (PrefUtils.getBoolean(context, "is_adjust_active", true)) {
            listeners.add(adjustTool);
            flags.put("is_adjust_active", true);
        } else {
            flags.put("is_adjust_active", false);
        }

        if (NetworkStateUtils.isSmartlookEnabled(context)) {
            listeners.add(smartLookTool);
            flags.put("is_smartlook_active", true);
        } else {
            flags.put("is_smartlook_active", false);
        }
        if (PrefUtils.getBoolean(context, "is_segment_active", false)) {
            listeners.add(segmentTool);
            flags.put("is_segment_active", true);
        } else {
            flags.put("is_segment_active", false);
        }
    }

    @Override
    public void associateUtm(Bundle bundle) {
        DebugLog.log(tag, "associateUTM() called with: context = [" + context + "], bundle = [" + bundle + "]");
        for (AnalyticsTool client : listeners) {
            client.associateUtm(bundle);
        }
    }

    @Override
    public void trackUpdate2() {
        DebugLog.log(tag, "trackUpdate() called");
        for (AnalyticsTool client : listeners) {
            client.trackUpdate2();
        }
    }

    @Override
    public void stopSession2() {
        DebugLog.log(tag, "stopSession() called");
        for (AnalyticsTool client : listeners) {
            client.stopSession2();
        }
    }

    @Override
    public void track2(Bundle bundle) {
        DebugLog.log(tag, "track() called with: bundle = [" + bundle + "]");
        for (AnalyticsTool client : listeners) {
            // addSessionParams runs inside the loop, so each tool gets its own built bundle. A
            // null bundle reaches every tool as null.
            client.track2(addSessionParams(bundle));
        }
    }

    @Override
    public void trackInstall2() {
        DebugLog.log(tag, "trackInstall() called");
        for (AnalyticsTool client : listeners) {
            client.trackInstall2();
        }
    }

    @Override
    public void setUp2() {
        DebugLog.log(tag, "setUp() called with: context = [" + context + "]");
        for (AnalyticsTool client : listeners) {
            client.setUp2();
        }
    }

    @Override
    public void associate2() {
        DebugLog.log(tag, "associate() called with: context = [" + context + "]");
        for (AnalyticsTool client : listeners) {
            client.associate2();
        }
    }

    @Override
    public void startSession2() {
        DebugLog.log(tag, "startSession() called");
        for (AnalyticsTool client : listeners) {
            client.startSession2();
        }
    }

    @Override
    public void associateLocAndLang2() {
        DebugLog.log(tag, "associateLocAndLang() called with: context = [" + context + "]");
        for (AnalyticsTool client : listeners) {
            client.associateLocAndLang2();
        }
    }

    /* ============================================= moengagetool ==================================================== */

    public MoEngageTracker getMoEngageTool() {
        // Fetched from the provider once, and later calls return the same cached instance.
        if (moEngageTool == null) {
            moEngageTool = moEngageProvider.get();
        }
        return moEngageTool;
    }

    /* ========================================= helper methods =========================================================== */


    public void init2() {
        DebugLog.log(tag, "init() called");
        // The order is fixed because setUp2 loops over listeners, so the list must exist first.
        // Calling init2 again rebuilds the list, so tools added later are kept only if the checks
        // add them again.
        loadSessionNumber();
        setupAnalyticsTools2();
        setUp2();
    }

    public void enableMoEngage() {
        // Acts only when the stored flag is true and DeviceChecks.isInitialized() is false. The
        // tool is set up and associated before it is appended, so it never gets a dispatch before
        // setup.
        boolean isMoengageActive = PrefUtils.getBoolean(context, "is_moengage_active", false);
        boolean isBugsnagActive = DeviceChecks.isInitialized();
        if (isMoengageActive && !isBugsnagActive) {
            MoEngageClient.INSTANCE.initialize("YOUR_MOENGAGE_APP_ID", new SdkInitStartupTask());
            MoEngageTracker moEngageTracker = getMoEngageTool();
            moEngageTracker.setUp2();
            moEngageTracker.associate2();
            listeners.add(moEngageTracker);
        }
    }

    /**
     * For a returning user's new process: associates the user with every active tool again.
     */
    public void refreshSession() {
        associate2();
    }

    public void loadSessionNumber() {
        // Defaults to 0 when no value is stored. Nothing in this class writes it back, so the
        // value holds until the next load.
        sessionNumber = PrefUtils.getLong(context, "app_user_session_number", 0L);
    }

    public void notifySmartLook(int memberId) {
        // Does nothing when no tracker was injected.
        if (smartLookTool != null) smartLookTool.startRecording(memberId);
    }

    public void sendAdjustEvent(Bundle bundle){
        // Sends straight to adjustTool with session parameters, whether or not that tool is in the
        // list.
        if (adjustTool!=null)adjustTool.trackEvent(addSessionParams(bundle));
    }

    @SuppressWarnings("PointlessBooleanExpression")
    public void updateAnalyticsTools2() {
        DebugLog.log(tag, "updateAnalyticsTools() called with: context = [" + context + "]");
        boolean isMoengageActive = false;
        boolean isMixpanelActive = false;
        boolean isAdjustActive = false;
        boolean isSmartLookActive = false;
        boolean isSegmentToolActive = false;

        // Marks which optional tool types already appear in the list, so a listed tool is not
        // appended twice by the checks below.
        for (AnalyticsTool tool : listeners) {
            if (tool instanceof MoEngageTracker && isMoengageActive == false) {
                isMoengageActive = true;
            } else if (tool instanceof MixpanelTool && isMixpanelActive == false) {
                isMixpanelActive = true;
            } else if (tool instanceof SmartlookAnalyticsTracker && isSmartLookActive == false) {
                isSmartLookActive = true;
            } else if (tool instanceof AdjustTool && isAdjustActive == false) {
                isAdjustActive = true;
            }else if (tool instanceof SegmentAnalyticsTracker && isSegmentToolActive==false){
                isSegmentToolActive = true;
            }
        }

        int size = listeners.size();

        if (NetworkStateUtils.isMoEngageEnabled(context) && !isMoengageActive) {
            DebugLogger.log("%s adding moengage", tag);
            listeners.add(getMoEngageTool());
        }

        // Here the stored mixpanel flag defaults to false, while setupAnalyticsTools2 defaults it
        // to true. With no stored value, this path does not add the tool.
        if (PrefUtils.getBoolean(context, "is_mixpanel_active", false) && !isMixpanelActive) {
            DebugLogger.log("%s adding mixpanel", tag);
            listeners.add(mixpanelTool);
        }

        if (PrefUtils.getBoolean(context, "is_adjust_active", true) && !isAdjustActive) {
            DebugLogger.log("%s adding adjust", tag);
            listeners.add(adjustTool);
        }

        if (NetworkStateUtils.isSmartlookEnabled(context) && !isSmartLookActive) {
            DebugLogger.log("%s adding SmartLook", tag);
            listeners.add(smartLookTool);
        }

        if(PrefUtils.getBoolean(context, "is_segment_active", false) && !isSegmentToolActive) {
            DebugLogger.log("%s adding Segment", tag);
            // This path also stores should_send_device_details_to_segment as true, which
            // setupAnalyticsTools2 does not.
            PrefUtils.putBoolean(context, "should_send_device_details_to_segment", true);
            listeners.add(segmentTool);
        }

        DebugLog.log(tag, "updateAnalyticsTools() called with: before = [" + size + "] after " + listeners.size());
        DebugLog.log(tag, "updateAnalyticsTools() called with: isMoengageActive = [" + isMoengageActive + "] isMixpanelActive " + isMixpanelActive + " isBugsnagActive false isAmplitudeActive false isSmartLookActive " + isSmartLookActive + "isSegmentActive" + isSegmentToolActive);
        int last = size;

        // The size taken before appending marks where the new entries start. With 4 tools listed
        // and 2 appended, only indexes 4 and 5 get setUp2 and associate2.
        if (last < listeners.size()) {
            for (; last < listeners.size(); ++last) {
                listeners.get(last).setUp2();
                listeners.get(last).associate2();
            }
        }
    }
}
