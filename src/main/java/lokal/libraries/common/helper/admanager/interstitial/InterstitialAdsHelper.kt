/*
 * Schedules and loads interstitial ads for the exit, in-app and swipe in-app placements, each with
 * its own InterstitialAdsLoadInfo holding an ad unit list and an AdLoaderRegistry. A countdown
 * tied to the process lifecycle preloads the in-app and swipe ads once less than a minute remains.
 * requestAd picks a unit by failureCount, marks the load STARTED and hands it to the registry. The
 * listener built in createAdLoader then logs each result, retries the next unit on failure, and on
 * onAdRequested marks the ad as used and restarts the countdown. The timer fields, loadState and
 * close callbacks are shared by all placements, and startTimer is the entry point that registers
 * the lifecycle observer.
 */
package lokal.libraries.common.helper.admanager.interstitial

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ads.logTypedEvent
import app.ads.loading.InterstitialAdsLoadInfo
import app.analytics4.AdLoadStatus
import ads.InterstitialAdType
import app.analytics4.AdsPlacementType
import app.analytics4.InterstitialEligibility
import types.InterstitialLoadState
import analytics.AnalyticsEventsTracker
import app.env.AppContext
import interstitial.AdLoaderRegistry
import interstitial.DorvadorAdLoader
import interstitial.FallbackAdLoader
import interstitial.GamAdLoader
import interstitial.InterstitialAdEventListener
import interstitial.MetaAdLoader
import lokal.libraries.common.api.datamodels.categories.AdUnit
import lokal.libraries.common.helper.admanager.AppOpenAdManager
import lokal.libraries.common.utils.generateRequestId
import lokal.libraries.common.utils.getInAppInterstitialInterval
import lokal.libraries.common.utils.getInAppInterstitialStartShowTime
import lokal.libraries.common.utils.isDorvadorInterstitialEnabled
import lokal.libraries.common.utils.isInAppInterstitialEnabled
import lokal.libraries.common.utils.isSwipeInAppInterstitialEnabled
import lokal.libraries.common.utils.shouldShowExitInterstitial

class InterstitialAdsHelper(
    val context: Context,
    private val handler: Handler,
    private val analyticsEventsTracker: AnalyticsEventsTracker
) : LifecycleEventObserver {

    /**
     * Set when a countdown runs to the end. While it is true, ON_RESUME does not restart the
     * timer, until onAdRequested clears it for a non-exit ad.
     */
    private var timerFinished = false
    /**
     * Makes the under-a-minute preload fire only once per countdown; onFinish clears it.
     */
    private var reloadTriggered = false
    /**
     * Set by the first startTimer and never cleared in this class, so later startTimer calls do
     * nothing.
     */
    private var started = false
    /**
     * Milliseconds left at the last tick. A nonzero value makes restartTimer resume from here
     * instead of starting a fresh interval; it is zero again after onFinish.
     */
    private var remainingMillis: Long = 0
    var countDownTimer: CountDownTimer? = null
    /**
     * The process lifecycle, saved on the first restartTimer. It stays set after onAdLoadFailed
     * removes the observer, so restartTimer does not add the observer again.
     */
    private var lifecycle: Lifecycle? = null
    private var lastImpressionTime: Long = -1
    /**
     * Sent as ad_request_number. requestAds increments it before requesting, so the first batch
     * sends 2, and retries from onAdLoadFailed reuse the current value.
     */
    private var requestCount = 1
    val isTablet = shouldShowExitInterstitial(context)

    /**
     * Starts as DISABLED and becomes ENABLED when exitLoadInfo picks a unit list. It becomes
     * LOADED when an exit ad loads (or any ad on isTablet), and FAILED after an exit ad's
     * onAdRequested.
     */
    var loadState: InterstitialLoadState = InterstitialLoadState.DISABLED

    var onClosedCallback: (() -> Unit)? = null
    var onSwipeClosedCallback: (() -> Unit)? = null

    /**
     * Built on first access. With isDorvadorInterstitialEnabled, config units are preferred and
     * fallback units are used only when config is off; without it, only fallback units qualify.
     * Choosing either list sets loadState to ENABLED, and when neither applies adUnits stays empty
     * and loadState is left unchanged.
     */
    private val exitLoadInfo: InterstitialAdsLoadInfo by lazy {
        val appContext = AppContext
        val interstitialEligibility = InterstitialEligibility(context = appContext.application, adsPlacementType = AdsPlacementType.EXIT_INTERSTITIAL_ADS)
        val adUnits: MutableList<AdUnit> = ArrayList()
        if (isDorvadorInterstitialEnabled(appContext.application)) {
            if (interstitialEligibility.isConfigEnabled) {
                adUnits.addAll(interstitialEligibility.configAdUnits)
                loadState = InterstitialLoadState.ENABLED
            } else if (interstitialEligibility.isFallbackEnabled) {
                adUnits.addAll(interstitialEligibility.fallbackAdUnits)
                loadState = InterstitialLoadState.ENABLED
            }
        } else if (interstitialEligibility.isFallbackEnabled) {
            adUnits.addAll(interstitialEligibility.fallbackAdUnits)
            loadState = InterstitialLoadState.ENABLED
        }

        return@lazy InterstitialAdsLoadInfo(
            adUnits,
            InterstitialAdType.EXIT,
            interstitialAdsDelegateManager = createAdLoader()
        )
    }

    /**
     * Uses the same unit choice as exitLoadInfo but does not touch loadState. It is built on the
     * first requestAds, and like every load info it gets its own registry and listener from
     * createAdLoader.
     */
    private val inAppLoadInfo: InterstitialAdsLoadInfo by lazy {
        val appContext = AppContext
        val interstitialEligibility = InterstitialEligibility(context = appContext.application, adsPlacementType = AdsPlacementType.IN_APP_INTERSTITIAL_ADS)
        val adUnits = ArrayList<AdUnit>()

        if (isDorvadorInterstitialEnabled(appContext.application)) {
            if (interstitialEligibility.isConfigEnabled) {
                adUnits.addAll(interstitialEligibility.configAdUnits)
            } else if (interstitialEligibility.isFallbackEnabled) {
                adUnits.addAll(interstitialEligibility.fallbackAdUnits)
            }
        } else if (interstitialEligibility.isFallbackEnabled) {
            adUnits.addAll(interstitialEligibility.fallbackAdUnits)
        }

        return@lazy InterstitialAdsLoadInfo(
            adUnits = adUnits,
            type = InterstitialAdType.IN_APP,
            interstitialAdsDelegateManager = createAdLoader()
        )
    }

    /**
     * Uses the same unit choice for the swipe placement; requestAds loads it right after the
     * in-app one.
     */
    private val swipeInAppLoadInfo: InterstitialAdsLoadInfo by lazy {
        val appContext = AppContext
        val interstitialEligibility = InterstitialEligibility(
            appContext.application,
            AdsPlacementType.SWIPE_IN_APP_INTERSTITIAL_ADS
        )
        val adUnits = ArrayList<AdUnit>()

        if (isDorvadorInterstitialEnabled(appContext.application)) {
            if (interstitialEligibility.isConfigEnabled) {
                adUnits.addAll(interstitialEligibility.configAdUnits)
            } else if (interstitialEligibility.isFallbackEnabled) {
                adUnits.addAll(interstitialEligibility.fallbackAdUnits)
            }
        } else if (interstitialEligibility.isFallbackEnabled) {
            adUnits.addAll(interstitialEligibility.fallbackAdUnits)
        }

        return@lazy InterstitialAdsLoadInfo(
            adUnits = adUnits,
            type = InterstitialAdType.SWIPE_IN_APP,
            interstitialAdsDelegateManager = createAdLoader()
        )
    }

    // Each failure moves on to the next ad unit in the list
    private fun selectAdUnit(interstitialAdsLoadInfo: InterstitialAdsLoadInfo): AdUnit {
        return if (interstitialAdsLoadInfo.adUnits.isNotEmpty()) {
            // Example: with three units and failureCount 4, this picks index 1.
            interstitialAdsLoadInfo.adUnits[interstitialAdsLoadInfo.failureCount % interstitialAdsLoadInfo.adUnits.size]
        } else {
            // An empty unit id makes requestAd skip the request, so a placement with no units
            // never loads.
            AdUnit(-1, "")
        }
    }

    private fun createAdLoader(): AdLoaderRegistry {
        // Each call builds a new registry whose listener writes back into this helper, so results
        // from every placement update the same timer, loadState and callbacks.
        val manager = AdLoaderRegistry()
        val listener = object : InterstitialAdEventListener {
            override fun onAdRequested(
                interstitialAdLoadInfo: InterstitialAdsLoadInfo,
                adId: String?,
                adType: Int?
            ) {
                // The attempt number is failureCount + 1, and the latency is measured from the
                // adRequestTimestamp set in requestAd.
                logTypedEvent(
                    context,
                    "ad_impression",
                    adId,
                    -1,
                    interstitialAdLoadInfo.adRequestId,
                    interstitialAdLoadInfo.failureCount + 1,
                    System.currentTimeMillis() - interstitialAdLoadInfo.adRequestTimestamp,
                    manager.adTypeName(interstitialAdLoadInfo.adTypeLoaded),
                    interstitialAdLoadInfo.type.name
                )
                // Resetting adTypeLoaded to -1 marks the held ad as used, so the next requestAd
                // for this placement proceeds instead of returning early.
                interstitialAdLoadInfo.adTypeLoaded = -1
                AppOpenAdManager.setAdShowing(false)
                // An exit ad is not followed by a new countdown. Other placements clear
                // timerFinished and restart the countdown with the regular interval, or with the
                // paused remainder if remainingMillis is set.
                if (interstitialAdLoadInfo.type == InterstitialAdType.EXIT) {
                    loadState = InterstitialLoadState.FAILED
                } else {
                    timerFinished = false
                    restartTimer(false)
                }
            }

            override fun onAdLoaded(
                interstitialAdLoadInfo: InterstitialAdsLoadInfo,
                adId: String?,
                adType: Int?
            ) {
                logTypedEvent(
                    context,
                    "ad_successful_request",
                    adId,
                    -1,
                    interstitialAdLoadInfo.adRequestId,
                    interstitialAdLoadInfo.failureCount + 1,
                    System.currentTimeMillis() - interstitialAdLoadInfo.adRequestTimestamp,
                    manager.adTypeName(adType ?: -1),
                    interstitialAdLoadInfo.type.name
                )
                // A non -1 adTypeLoaded keeps requestAd from loading again until onAdRequested
                // clears it. Resetting failureCount makes the next cycle start at the first unit.
                interstitialAdLoadInfo.adLoadedFromAdUnit = adId ?: ""
                interstitialAdLoadInfo.adTypeLoaded = adType ?: -1
                interstitialAdLoadInfo.failureCount = 0
                interstitialAdLoadInfo.adLoadStatus = AdLoadStatus.FINISHED
                // In-app and swipe loads change loadState only when isTablet is true.
                if (interstitialAdLoadInfo.type == InterstitialAdType.EXIT || isTablet) {
                    loadState = InterstitialLoadState.LOADED
                }
            }

            override fun onAdLoadFailed(
                interstitialAdLoadInfo: InterstitialAdsLoadInfo,
                adId: String?,
                adType: Int?,
                errorMessage: String?
            ) {
                logTypedEvent(
                    context,
                    "ad_unsuccessful_request",
                    adId,
                    -1,
                    interstitialAdLoadInfo.adRequestId,
                    interstitialAdLoadInfo.failureCount + 1,
                    System.currentTimeMillis() - interstitialAdLoadInfo.adRequestTimestamp,
                    manager.adTypeName(adType ?: -1),
                    interstitialAdLoadInfo.type.name,
                    errorMessage
                )
                // The status must leave STARTED before the retry below, otherwise requestAd would
                // return at once.
                interstitialAdLoadInfo.adLoadStatus = AdLoadStatus.FINISHED
                interstitialAdLoadInfo.failureCount++
                if (interstitialAdLoadInfo.failureCount < interstitialAdLoadInfo.adUnits.size) {
                    requestAd(context, interstitialAdLoadInfo, interstitialAdLoadInfo.pageLaunchSource)
                } else {
                    interstitialAdLoadInfo.failureCount = 0
                    if (lifecycle != null) {
                        lifecycle!!.removeObserver(this@InterstitialAdsHelper)
                    }
                }
            }

            override fun onAdDismissed(
                interstitialAdLoadInfo: InterstitialAdsLoadInfo,
                adId: String?,
                adType: Int?
            ) {
                AppOpenAdManager.setAdShowing(false)
                // A plain IN_APP dismissal on a non-tablet calls neither callback.
                if (interstitialAdLoadInfo.type == InterstitialAdType.EXIT || isTablet) {
                    onClosedCallback?.invoke()
                } else if (interstitialAdLoadInfo.type == InterstitialAdType.SWIPE_IN_APP) {
                    onSwipeClosedCallback?.invoke()
                }
            }

        }
        // Loaders are registered under the type values that requestAd passes to loadAd. A null
        // adUnit.type is passed as -1, which is the key of FallbackAdLoader.
        manager.registerLoader(1, GamAdLoader(context, listener))
        manager.registerLoader(2, MetaAdLoader(context, listener))
        manager.registerLoader(5, DorvadorAdLoader(context, listener))
        manager.registerLoader(-1, FallbackAdLoader(context, listener))
        return manager
    }


    /**
     * userSource is used only for EXIT requests; retries pass the load info's pageLaunchSource.
     */
    private fun requestAd(context: Context?, interstitialAdsLoadInfo: InterstitialAdsLoadInfo, userSource: String = "") {
        if (context == null) return

        // Skip while a request is running or an ad is already loaded
        when (interstitialAdsLoadInfo.adLoadStatus) {
            // STARTED means a request is in flight, while FINISHED or NOT_STARED with adTypeLoaded
            // set means an unused ad is held. Any other status goes on to a new request.
            AdLoadStatus.STARTED -> return
            AdLoadStatus.FINISHED, AdLoadStatus.NOT_STARED -> if (interstitialAdsLoadInfo.adTypeLoaded != -1) return
            else -> {}
        }

        val adUnit = selectAdUnit(interstitialAdsLoadInfo)
        // An empty id, which comes from an empty unit list, requests nothing and leaves the status
        // unchanged.
        if (!TextUtils.isEmpty(adUnit.adUnitId)) {

            // The status is set before loadAd so that a second requestAd during this request
            // returns early. The fresh request id and timestamp tie the later log events to this
            // attempt.
            interstitialAdsLoadInfo.adLoadStatus = AdLoadStatus.STARTED
            interstitialAdsLoadInfo.adRequestId = generateRequestId()
            interstitialAdsLoadInfo.adRequestTimestamp = System.currentTimeMillis()

            logTypedEvent(
                context,
                "ad_request",
                adUnit.adUnitId,
                -1,
                interstitialAdsLoadInfo.adRequestId,
                interstitialAdsLoadInfo.failureCount + 1,
                0,
                interstitialAdsLoadInfo.interstitialAdsDelegateManager.adTypeName(adUnit.type ?: -1),
                interstitialAdsLoadInfo.type.name
            )

            val loadBundle = Bundle()
            loadBundle.putInt("ad_request_number", requestCount)
            // user_source is added only for exit requests that have a non-empty source.
            if(interstitialAdsLoadInfo.type == InterstitialAdType.EXIT && userSource.isNotEmpty()){
                loadBundle.putString("user_source", userSource)
            }
            interstitialAdsLoadInfo.interstitialAdsDelegateManager.loadAd(interstitialAdsLoadInfo, adUnit.type ?: -1, adUnit.adUnitId ?: "", loadBundle,

            )
        }
    }

    fun startTimer() {
        // Only the first call has any effect. It starts the countdown from the start-show time,
        // unless remainingMillis is already set.
        if (started) return
        started = true
        restartTimer(true)
    }

    fun requestAds(context: Context?) {
        // A null context requests nothing and leaves requestCount unchanged. requestAd skips each
        // placement that is still loading or holds an unused ad.
        context?.let {
            requestCount++
            requestAd(it, inAppLoadInfo)
            requestAd(it, swipeInAppLoadInfo)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Runs on process lifecycle events: going to the background pauses the countdown, and
        // coming back resumes it from remainingMillis unless it had already finished.
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (!timerFinished) restartTimer(false)
            Lifecycle.Event.ON_PAUSE -> cancelTimer()
            else -> {}
        }
    }

    fun cancelTimer() {
        // Cancels only once a tick has stored remainingMillis. The timer object and
        // remainingMillis are kept, so the next restartTimer resumes from that point.
        countDownTimer?.takeIf { remainingMillis != 0L }?.cancel()
    }

    fun restartTimer(isFirstTime: Boolean) {
        // The observer is registered only once, on the first call.
        if (lifecycle == null) {
            lifecycle = ProcessLifecycleOwner.get().lifecycle
            lifecycle?.addObserver(this)
        }

        // Any running timer is stopped first, so two countdowns never overlap.
        countDownTimer?.cancel()
        countDownTimer = null

        // The configured values are in seconds; 120 becomes 120000 ms below.
        val countDownInterval = if (isFirstTime) {
            getInAppInterstitialStartShowTime(context)
        } else {
            getInAppInterstitialInterval(context)
        }

        // Resume a paused countdown instead of starting over
        val millisInFuture = if (remainingMillis != 0L) remainingMillis else countDownInterval * 1000

        try {
            // No timer starts when both in-app placements are off. Any exception from creating or
            // starting it is swallowed, which leaves countDownTimer null.
            if (isInAppInterstitialEnabled(context) || isSwipeInAppInterstitialEnabled(context)) {
                countDownTimer = ReloadTimer(millisInFuture, this).start()
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * It is nested rather than inner, so it reaches the helper's private state through the
     * reference passed in. It ticks once a second.
     */
    private class ReloadTimer(millisInFuture: Long, private val helper: InterstitialAdsHelper) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Stored so that a pause can later resume from this point.
            helper.remainingMillis = millisUntilFinished
            // Preload the in-app ads once less than a minute is left
            if (millisUntilFinished < 60000 && !helper.reloadTriggered) {
                // Example: a 120000 ms countdown preloads on its first tick under 60000, and a
                // countdown shorter than a minute preloads on its first tick.
                helper.reloadTriggered = true
                helper.requestAds(helper.context)
            }
        }

        override fun onFinish() {
            // Clearing remainingMillis makes the next restartTimer use a full interval.
            // timerFinished keeps ON_RESUME from restarting the countdown until a non-exit
            // onAdRequested does.
            helper.remainingMillis = 0
            helper.reloadTriggered = false
            helper.timerFinished = true
            helper.countDownTimer = null
        }
    }
}
