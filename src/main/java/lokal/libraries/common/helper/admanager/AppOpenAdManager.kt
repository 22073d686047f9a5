/*
 * Loads and shows Google app-open ads for two placements: a launch ad shown on request, and a
 * transition ad shown when the app returns to the foreground. initialize resets the daily counters
 * and registers the manager for activity and process lifecycle callbacks. The activity callbacks
 * keep currentActivity, the host that ads are shown on. loadAd picks an ad unit, enforces the
 * per-day impression limit, and stores the loaded ad in the placement's AppOpenAdsLoadInfo, trying
 * the next unit after a failure or timeout. showLoadedAd displays a cached ad; on dismissal it
 * clears the ad and preloads the next one, and the companion flags are shared by all instances.
 */
package lokal.libraries.common.helper.admanager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ads.FullScreenAdUnit
import ads.logEvent
import ads.logTypedEvent
import ads.loadAdUnitId
import app.ads.loading.AppOpenAdsLoadInfo
import app.analytics4.AdLoadStatus
import app.analytics4.AdsPlacementType
import app.analytics4.InterstitialEligibility
import app.env.AppContext
import app.helpers.DeviceMetadata
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import lokal.libraries.common.helper.NotificationState
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.utils.buildAdManagerRequest
import lokal.libraries.common.utils.generateRequestId
import lokal.libraries.common.utils.getAppOpenAdConfigInt

class AppOpenAdManager(val context: Context) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Shared across instances. A caller sets it to false through setResumeAllowed to skip
         * exactly one onStart, which then sets it back to true. While it is false, showLoadedAd
         * shows nothing.
         */
        private var resumeAllowed = true
        /**
         * True from onAdShowedFullScreenContent until dismissal, and showLoadedAd refuses to show
         * a second ad while it is set.
         */
        private var adShowing = false

        fun setAdShowing(isShowing: Boolean) {
            adShowing = isShowing
        }

        fun isAdShowing(): Boolean {
            return adShowing
        }

        fun setResumeAllowed(allowed: Boolean) {
            resumeAllowed = allowed
        }
    }

    /**
     * Replaced on every loadAd call. When a load's timeout fires, that load's own callback is
     * stored here again and then called.
     */
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    /**
     * The last started or resumed activity, used as the host for show. The host's destruction
     * sets it to null, and a show then does nothing until another activity starts.
     */
    private var currentActivity: Activity? = null
    /**
     * Zero until the first dismissal, so the first show always passes the interval check.
     */
    private var lastShownTime = 0L
    /**
     * Set by checkTransitionAd and never cleared in this class, so onStart does nothing until a
     * session has qualified.
     */
    private var sessionTriggered = false
    /**
     * Receives the result of a launch request. Every path that reports to it also sets it to null,
     * so it is notified once.
     */
    var pendingListener: AdResultListener? = null
    /**
     * Regenerated for each request and read by the click and impression logs, so those events
     * carry the id of the most recent request.
     */
    var requestId: String = ""
        private set

    interface AdResultListener {
        fun onResult(success: Boolean)
        fun onDismissed()
    }

    // Rotates through the ad units, moving on to the next one after each failure
    private fun selectAdUnit(appOpenAdsLoadInfo: AppOpenAdsLoadInfo): String {
        val units = appOpenAdsLoadInfo.adUnits
        return if (units.isNotEmpty()) {
            // For five units and failureCount 2 the index is 2, so the third unit is tried. After
            // a success failureCount returns to 0 and the first unit is used again.
            val index = appOpenAdsLoadInfo.failureCount % units.size
            units[index]
        } else {
            ""
        }
    }

    fun loadAd(appOpenAdsLoadInfo: AppOpenAdsLoadInfo, isShowAd: Boolean = false) {

        // The pref counters count today's impressions; onAdImpression raises them and initialize
        // resets them, while adLoadedFromAdUnit serves as the daily limit.
        val fcapCount = if (appOpenAdsLoadInfo.appOpenAdType == AdsPlacementType.APP_OPEN_TRANSITION_ADS) {
            PrefUtils.getIntOrDefault(context, "app_open_ad_transition_fcap_count", -1)
        } else {
            PrefUtils.getIntOrDefault(context, "app_open_ad_launch_fcap_count", -1)
        }

        // With a limit of 3 and a count of 3, 3 <= 3 holds, so the load is refused and the
        // listener gets false. A cached ad also ends the call here, and is shown when isShowAd is set.
        if (appOpenAdsLoadInfo.fcap <= fcapCount || hasLoadedAd(appOpenAdsLoadInfo)) {
            if (isShowAd && appOpenAdsLoadInfo.fcap > fcapCount) {
                showLoadedAd(appOpenAdsLoadInfo)
                return
            }
            pendingListener?.onResult(false)
            pendingListener = null
            return
        }

        // Shared between the load callback and the delayed timeout task, so whichever reaches the
        // callback first is handled and the later one is ignored.
        val isAdResponseReceived = Ref.BooleanRef()
        val isTimeOutTriggered = Ref.BooleanRef()

        val adUnitId = selectAdUnit(appOpenAdsLoadInfo)
        // An empty id means the unit list is empty, which is the case when the placement was not
        // eligible.
        if (adUnitId == "") {
            pendingListener?.onResult(false)
            pendingListener = null
            return
        }

        // Skip when a request is already running or an ad is already cached
        if (appOpenAdsLoadInfo.adLoadStatus == AdLoadStatus.STARTED) {
            // A running request is left alone, and the listener is not notified on this path.
            return
        } else if ((appOpenAdsLoadInfo.adLoadStatus == AdLoadStatus.FINISHED ||
                    appOpenAdsLoadInfo.adLoadStatus == AdLoadStatus.NOT_STARED) && appOpenAdsLoadInfo.appOpenAd != null
        ) {
            return
        } else {
            // Marked before the request, so a second call during the load returns at the STARTED
            // check.
            appOpenAdsLoadInfo.adLoadStatus = AdLoadStatus.STARTED
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                // Set after the duplicate check. A real response that arrives after the timeout
                // has already reported failure neither changes the load status nor stores the ad.
                if (isAdResponseReceived.element) return
                appOpenAdsLoadInfo.adLoadStatus = AdLoadStatus.FINISHED
                isAdResponseReceived.element = true
                logEvent(
                    context = context,
                    eventType = "ad_successful_request",
                    adunit = adUnitId,
                    ecpm = -1,
                    requestId = requestId,
                    retryCount = appOpenAdsLoadInfo.retryCount + 1,
                    adloadtime = System.currentTimeMillis() - appOpenAdsLoadInfo.adRequestTimestamp,
                    keyverticalname = appOpenAdsLoadInfo.appOpenAdType.getPlacementKey()
                )

                appOpenAdsLoadInfo.failureCount = 0
                appOpenAdsLoadInfo.appOpenAd = ad

                // Only the showLaunchAd path passes true; retries and preloads just cache the ad.
                if (isShowAd) {
                    showLoadedAd(appOpenAdsLoadInfo)
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                super.onAdFailedToLoad(loadAdError)
                if (isAdResponseReceived.element) return
                isAdResponseReceived.element = true

                // Only handleLoadTimeout sets this flag, and it decides which event type is logged
                // for the failure.
                if (isTimeOutTriggered.element) {
                    logTypedEvent(
                        context,
                        "ad_timeout_request",
                        adUnitId,
                        -1,
                        requestId,
                        appOpenAdsLoadInfo.retryCount + 1,
                        System.currentTimeMillis() - appOpenAdsLoadInfo.adRequestTimestamp,
                        "ad_manager_ads",
                        loadAdError.message
                    )
                } else {
                    logTypedEvent(
                        context,
                        "ad_unsuccessful_request",
                        adUnitId,
                        -1,
                        requestId,
                        appOpenAdsLoadInfo.retryCount + 1,
                        System.currentTimeMillis() - appOpenAdsLoadInfo.adRequestTimestamp,
                        "ad_manager_ads",
                        loadAdError.message
                    )
                }

                appOpenAdsLoadInfo.appOpenAd = null
                appOpenAdsLoadInfo.adLoadStatus = AdLoadStatus.FINISHED
                // Each failure moves on to the next unit. With five units, failures one to four
                // retry with units two to five, and the fifth failure resets the counter, stops
                // process start callbacks and reports false.
                appOpenAdsLoadInfo.failureCount++
                if (appOpenAdsLoadInfo.failureCount < appOpenAdsLoadInfo.adUnits.size) {
                    // The retry passes no show flag, so a unit that loads afterwards is cached
                    // rather than shown.
                    loadAd(appOpenAdsLoadInfo)
                } else {
                    // After removal, ON_START no longer calls onStart for this manager.
                    if (appOpenAdsLoadInfo.appOpenAdType == AdsPlacementType.APP_OPEN_TRANSITION_ADS) {
                        ProcessLifecycleOwner.get().lifecycle.removeObserver(this@AppOpenAdManager)
                    }
                    appOpenAdsLoadInfo.failureCount = 0
                    pendingListener?.onResult(false)
                    pendingListener = null
                }
            }
        }

        val request = buildAdManagerRequest(context, emptyList())
        // A new id and timestamp are made for each request, and the id tags every event logged for
        // this load.
        requestId = generateRequestId()
        appOpenAdsLoadInfo.adRequestTimestamp = System.currentTimeMillis()
        logEvent(
            context = context,
            eventType = "ad_request",
            adunit = adUnitId,
            ecpm = -1,
            requestId = requestId,
            retryCount = appOpenAdsLoadInfo.retryCount + 1,
            adloadtime = System.currentTimeMillis() - appOpenAdsLoadInfo.adRequestTimestamp,
            keyverticalname = appOpenAdsLoadInfo.appOpenAdType.getPlacementKey()
        )
        // The result arrives later through loadCallback.
        AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)

        // A timeout of -1 disables the timer. Otherwise a main-thread task runs after adTimeout
        // milliseconds and fails the load if no response has arrived yet.
        if (appOpenAdsLoadInfo.adTimeout != -1L) {
            val callback = loadCallback
            Handler(Looper.getMainLooper()).postDelayed({
                loadCallback = callback
                handleLoadTimeout(isAdResponseReceived, isTimeOutTriggered, this)
            }, appOpenAdsLoadInfo.adTimeout)
        }
    }

    // Reports a failed load when no response arrived before the timeout
    private fun handleLoadTimeout(
        isAdResponseReceived: Ref.BooleanRef,
        isTimeOutTriggered: Ref.BooleanRef,
        appOpenAdManager: AppOpenAdManager
    ) {
        if (isAdResponseReceived.element) {
            return
        }
        // Set before calling the callback so that it logs a timeout event instead of an
        // unsuccessful request.
        isTimeOutTriggered.element = true
        // Runs through the normal failure path, so a timeout also advances failureCount and may
        // retry with the next unit.
        appOpenAdManager.loadCallback.onAdFailedToLoad(
            LoadAdError(
                HttpURLConnection.HTTP_BAD_REQUEST,
                "TIMEOUT",
                "",
                null, null
            )
        )
    }

    private fun hasLoadedAd(appOpenAdsLoadInfo: AppOpenAdsLoadInfo): Boolean {
        return appOpenAdsLoadInfo.appOpenAd != null
    }

    fun showLaunchAd(listeners: AdResultListener) {

        // Uses a default of 0 when the counter is unset, while loadAd uses -1, so a limit of 0 is
        // refused at once. The listener is called directly because pendingListener is not set yet.
        if (launchAdsInfo.fcap <= PrefUtils.getIntOrDefault(context, "app_open_ad_launch_fcap_count", 0)) {
            listeners.onResult(false)
            return
        }
        // Stored before loading so that loadAd and the ad callbacks can report success, failure or
        // dismissal to it.
        pendingListener = listeners
        loadAd(launchAdsInfo, true)
    }

    fun initialize() {
        // A missing timestamp reads as -1, which is not today, so the first run also resets all
        // daily counters.
        val lastDayTimestamp = PrefUtils.getLongOrDefault(context, "app_open_ad_day_timestamp", -1)
        if (!DateUtils.isToday(lastDayTimestamp)) {
            PrefUtils.putLong(context, "app_open_ad_day_timestamp", System.currentTimeMillis())
            PrefUtils.putInt(context, "app_open_ad_launch_fcap_count", 0)
            PrefUtils.putInt(context, "app_open_ad_transition_fcap_count", 0)
            PrefUtils.putInt(context, "app_open_ad_notification_open_count_per_day", 0)
            PrefUtils.putInt(context, "app_open_ad_open_count_per_day", 0)
        }
        // Must run before any ad is shown, since only these callbacks fill currentActivity.
        AppContext.application?.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Built on first use, so eligibility and units stay fixed for the life of this manager. Units
     * are tried in the order P1 to P5, and an ineligible placement gets an empty list, so every
     * load reports false.
     */
    private val transitionAdsInfo: AppOpenAdsLoadInfo by lazy {
        val eligibility = InterstitialEligibility(
            context = AppContext.application,
            adsPlacementType = AdsPlacementType.APP_OPEN_TRANSITION_ADS
        )
        val adUnits = buildList<String> {
            if (eligibility.isEligible()) {
                add(loadAdUnitId(FullScreenAdUnit.APP_OPEN_TRANSITION_AD_UNIT_P1))
                add(loadAdUnitId(FullScreenAdUnit.APP_OPEN_TRANSITION_AD_UNIT_P2))
                add(loadAdUnitId(FullScreenAdUnit.APP_OPEN_TRANSITION_AD_UNIT_P3))
                add(loadAdUnitId(FullScreenAdUnit.APP_OPEN_TRANSITION_AD_UNIT_P4))
                add(loadAdUnitId(FullScreenAdUnit.APP_OPEN_TRANSITION_AD_UNIT_P5))
            }
        }
        AppOpenAdsLoadInfo(
            adUnits = adUnits,
            fcap = eligibility.frequencyCap,
            appOpenAdType = AdsPlacementType.APP_OPEN_TRANSITION_ADS,
            adTimeout = eligibility.adTimeout
        )
    }
    /**
     * Holds one unit at most, so a single failure ends the retry loop.
     */
    private val launchAdsInfo: AppOpenAdsLoadInfo by lazy {
        val eligibility = InterstitialEligibility(
            context = AppContext.application,
            adsPlacementType = AdsPlacementType.APP_OPEN_LAUNCH_ADS
        )
        val adUnits = buildList<String> {
            if (eligibility.isEligible()) add(loadAdUnitId(FullScreenAdUnit.APP_OPEN_LAUNCH_AD_UNIT_P1))
        }
        AppOpenAdsLoadInfo(
            adUnits = adUnits,
            fcap = eligibility.frequencyCap,
            appOpenAdType = AdsPlacementType.APP_OPEN_LAUNCH_ADS,
            adTimeout = eligibility.adTimeout
        )
    }

    /**
     * Decides once per session whether a transition ad may be shown, by comparing today's open
     * count, for notification or regular opens, against a configured threshold. A count of 2 with
     * a threshold of 2 qualifies, and onStart is called at once to show or load the ad.
     */
    fun checkTransitionAd(fromNotification: Boolean) {

        if (sessionTriggered) return
        val transitionAdCount = transitionAdsInfo.fcap
        if (transitionAdCount <= PrefUtils.getIntOrDefault(context, "app_open_ad_transition_fcap_count", -1)) {
            return
        }
        if (fromNotification) {
            if (
                PrefUtils.getIntOrDefault(context, "app_open_ad_notification_open_count_per_day", 0) >= getAppOpenAdConfigInt(
                    AdsPlacementType.APP_OPEN_TRANSITION_ADS,
                    "notification_open_session_count"
                )
            ) {
                sessionTriggered = true
                onStart()
            }
        } else if (PrefUtils.getIntOrDefault(context, "app_open_ad_open_count_per_day", 0) >= getAppOpenAdConfigInt(
                AdsPlacementType.APP_OPEN_TRANSITION_ADS,
                "app_open_session_count"
            )
        ) {
            sessionTriggered = true
            onStart()
        }
    }

    /**
     * Called on process ON_START and directly from checkTransitionAd. Does nothing until a session
     * qualifies, and skips one call after setResumeAllowed(false).
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (sessionTriggered.not()) {
            return
        }
        if (resumeAllowed.not()) {
            resumeAllowed = true
            return
        }
        showLoadedAd(
            appOpenAdsLoadInfo = transitionAdsInfo
        )
    }

    fun showLoadedAd(appOpenAdsLoadInfo: AppOpenAdsLoadInfo) {

        // The configured value is compared with the milliseconds since the last dismissal. With an
        // interval of 30000 and a dismissal 10000 ms ago, 10000 <= 30000 holds and nothing is
        // shown.
        if ((System.currentTimeMillis() - lastShownTime) <= getAppOpenAdConfigInt(AdsPlacementType.APP_OPEN_TRANSITION_ADS, "app_open_ad_time_interval")) {
            // A launch caller waiting on the cached ad is told that none is shown.
            if (appOpenAdsLoadInfo.appOpenAdType == AdsPlacementType.APP_OPEN_LAUNCH_ADS) {
                pendingListener?.onResult(false)
                pendingListener = null
            }
            return
        }
        // If an ad is cached but cannot be shown now, the else branch calls loadAd, which finds
        // the cached ad and reports false to any pending listener.
        if (resumeAllowed && !isAdShowing() && hasLoadedAd(appOpenAdsLoadInfo)) {

            val fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    logEvent(
                        context = context,
                        eventType = "ad_clicks",
                        adunit = appOpenAdsLoadInfo.appOpenAd?.adUnitId,
                        ecpm = -1,
                        requestId = requestId,
                        retryCount = appOpenAdsLoadInfo.retryCount + 1,
                        adloadtime = System.currentTimeMillis() - appOpenAdsLoadInfo.adRequestTimestamp,
                        keyverticalname = appOpenAdsLoadInfo.appOpenAdType.getPlacementKey()
                    )
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    pendingListener?.onDismissed()
                    pendingListener = null
                    appOpenAdsLoadInfo.appOpenAd = null
                    // Cleared before preloading so that the next showLoadedAd is not blocked.
                    setAdShowing(false)
                    NotificationState.setOverride(false)
                    // Preloads the next ad for the same placement, which stays cached until
                    // showLoadedAd runs again.
                    loadAd(appOpenAdsLoadInfo)
                    // Starts the interval that showLoadedAd enforces.
                    lastShownTime = System.currentTimeMillis()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    pendingListener?.onResult(false)
                    pendingListener = null
                    appOpenAdsLoadInfo.appOpenAd = null
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEvent(
                        context = context,
                        eventType = "ad_impression",
                        adunit = appOpenAdsLoadInfo.appOpenAd?.adUnitId,
                        ecpm = -1,
                        requestId = requestId,
                        retryCount = appOpenAdsLoadInfo.retryCount + 1,
                        adloadtime = System.currentTimeMillis() - appOpenAdsLoadInfo.adRequestTimestamp,
                        keyverticalname = appOpenAdsLoadInfo.appOpenAdType.getPlacementKey()
                    )
                    // Counts the impression toward the daily limit that loadAd, showLaunchAd and
                    // checkTransitionAd check.
                    if (appOpenAdsLoadInfo.appOpenAdType == AdsPlacementType.APP_OPEN_LAUNCH_ADS) {
                        DeviceMetadata.incrementCounter(context, "app_open_ad_launch_fcap_count")
                    } else {
                        DeviceMetadata.incrementCounter(context, "app_open_ad_transition_fcap_count")
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    setAdShowing(true)
                    NotificationState.setOverride(true)
                }
            }

            appOpenAdsLoadInfo.appOpenAd?.apply {
                // The callback is attached before show, so events from this showing reach it.
                this.fullScreenContentCallback = fullScreenContentCallback
                val act = currentActivity
                if (act != null && !act.isDestroyed) {
                    show(act)
                } else {
                    pendingListener?.onResult(false)
                    pendingListener = null
                }
            }
        } else {
            loadAd(appOpenAdsLoadInfo)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Start and resume both update the host, so it follows whichever activity came to the
        // front last.
        this.currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        this.currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.currentActivity === activity) this.currentActivity = null
    }
}
