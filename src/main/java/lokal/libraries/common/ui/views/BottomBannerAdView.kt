/*
 * Shows a native banner ad inside a frame and keeps it refreshed. loadAd picks a list of ad units,
 * and loadAdUnit asks AdListenerRegistry for one unit at a time, moving to the next unit each time
 * one fails. adLoadStatus controls when another load may start: a load only begins from IDLE, an
 * impression resets the status to IDLE and starts a countdown, and when the countdown finishes it
 * calls loadAd again with the saved activity, data and labels. Closing the banner sets a flag that
 * blocks later loads and makes late load callbacks do nothing.
 */
package lokal.libraries.common.ui.views

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import ads.logSourcedEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.CountdownTimer as RefreshCountDownTimer
import app.analytics2.AnalyticsEventBuilder
import app.binding.FrameContainerBinding
import app.helpers.Ids
import res.Styleable
import ads.AdRequestCallback
import adloaders.GamNativeAdLoader as AdMobDelegate
import adloaders.DorvadorNativeAdLoader as AdsterDelegate
import adloaders.AdListenerRegistry
import android.widget.FrameLayout
import java.util.UUID
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.api.datamodels.categories.AdUnit
import lokal.libraries.common.api.datamodels.categories.BottomBannerAdData
import lokal.libraries.common.utils.getBottomLeaderboardConfigInt
import lokal.libraries.common.utils.isDorvadorAdsEnabled
import analytics.AnalyticsEventsTracker

/**
 * This class is responsible for fetching and displaying the Bottom Banner ad
 * in the given layout.
 */
class BottomBannerAdView(context: Context?, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, View.OnClickListener {

    /**
     * Called with true when an ad view is attached, and with false when the last unit fails or the
     * banner is closed.
     */
    var onBannerLoadOrFail: ((Boolean) -> Unit)? = null
    var onCloseBtnClick: (() -> Unit)? = null

    lateinit var requestId: String
    var loadedAdUnit: String? = ""
    /**
     * Gates loadAd: only IDLE lets a new load start. A request sets it to LOADING, a loaded ad
     * sets it to SUCCESS, and an impression or a failure with units left sets it back to IDLE.
     */
    var adLoadStatus: ApiCallStatus = ApiCallStatus.IDLE
    var activity: Activity? = null
    var adData: BottomBannerAdData? = null
    var feedTypeLabel: String? = ""
    var categoryNameEng: String? = ""
    /**
     * Once set, this is never cleared, so the view stops loading ads for the rest of its life.
     */
    var isCloseButtonClicked: Boolean = false

    var countDownTimer: RefreshCountDownTimer? = null
    private var isOwnerResumed: Boolean = false
    var binding: FrameContainerBinding? = null
    var unifiedNativeAdDelegateManager: AdListenerRegistry? = null
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Defaults to "home_screen" when the XML attribute is missing. It is sent as the screen in the
     * close event.
     */
    var screenLabel: String = "home_screen"

    init {
        val attributes: TypedArray? = context?.theme?.obtainStyledAttributes(
            attrs, Styleable.BottomBannerAdView, 0, 0
        )
        screenLabel =
            attributes?.getString(Styleable.BottomBannerAdView_screenLabel) ?: "home_screen"
        attributes?.recycle()
        setupViews()
    }

    private fun setupViews() {
        binding = FrameContainerBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        binding?.proImg?.setOnClickListener(this)
        // Registers two delegates under the integer keys 1 and 5. loadAdUnit later passes each
        // unit's type to this same store.
        unifiedNativeAdDelegateManager = AdListenerRegistry().apply {
            register(1, AdMobDelegate())
            register(5, AdsterDelegate())
        }
    }

    fun loadAd(
        activity: Activity?, adData: BottomBannerAdData?,
        feedType: String? = "", categoryNameEng: String? = "",
        index: Int = 0
    ) {
        // The early returns keep the saved activity, data and labels unchanged, so a refresh
        // started by the timer repeats the last accepted request.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (isCloseButtonClicked) {
            return
        }
        if (adData == null) {
            return
        }
        if (adLoadStatus != ApiCallStatus.IDLE) {
            return
        }
        this.activity = activity
        this.feedTypeLabel = feedType
        this.categoryNameEng = categoryNameEng
        this.adData = adData
        // Dorvador units are used only when Dorvador is enabled for the activity and the data's
        // showAds flag allows them. A null list becomes empty, and loadAdUnit then returns without
        // requesting anything.
        val adUnits = if (isDorvadorAdsEnabled(activity)) {
            if (adData.showAds?.dorvadorAds == true) {
                adData.dorvadorAdUnits
            } else {
                adData.adUnits
            }
        } else {
            adData.adUnits
        }

        // Loading always starts from the first ad unit.
        loadAdUnit(
            activity,
            feedType,
            categoryNameEng,
            adUnits ?: emptyList(),
            adData.adSizes,
            adData.adSizeNames,
            getAdRequestId()
        )
    }

    /**
     * Requests the unit at index and attaches a listener that records that unit's position. The
     * request id is passed along on retry, but the logged events read getAdRequestId(), which is
     * created once per view, so every event from this view carries the same id.
     */
    private fun loadAdUnit(
        activity: Activity,
        feedType: String?,
        categoryNameEng: String?,
        adUnits: List<AdUnit?>,
        adSizes: HashMap<String, List<AdSizes?>>?,
        adSizeNames: HashMap<String, List<String>>?,
        requestId: String,
        index: Int = 0
    ) {
        if (adUnits.isEmpty() || index >= adUnits.size) {
            return
        }
        val adUnit = adUnits[index]
        val startTime = System.currentTimeMillis()
        // Sizes are looked up by the unit's type as a string, so type 1 reads key "1". A missing
        // key gives an empty list.
        val allAdSize = if (adSizes != null && adSizes.containsKey(adUnit?.type.toString())) {
            adSizes[adUnit?.type.toString()]
        } else emptyList()
        val adSizeName = if (adSizeNames != null && adSizeNames.containsKey(adUnit?.type.toString()))
            adSizeNames[adUnit?.type.toString()]
        else
            emptyList()

        val adListenerv2 = object : AdRequestCallback {
            override fun onAdLoaded(nativeAd: AdMobNativeAd) {
                if (isCloseButtonClicked) {
                    return
                }
                // Logs the 1-based position and the milliseconds since this unit was requested.
                logSourcedEvent(
                    context, "ad_successful_request", feedType, categoryNameEng ?: "",
                    adUnit?.adUnitId, -1, getAdRequestId(), index + 1,
                    System.currentTimeMillis() - startTime, "ad_manager_ads"
                )

                loadedAdUnit = nativeAd.getPlacement()

                binding?.let {
                    // Removes any earlier ad view first, so a refreshed ad replaces the old one
                    // instead of stacking on top of it.
                    it.bottomFrame?.let { frameLayout ->
                        if (frameLayout.childCount >= 1) {
                            frameLayout.removeAllViews()
                        }
                        frameLayout.addView(nativeAd.view)
                        frameLayout.visibility = View.VISIBLE
                        binding?.constraintLayout?.visibility = View.VISIBLE
                        binding?.proImg?.visibility = View.VISIBLE
                    }
                }
                onBannerLoadOrFail?.invoke(true)
                adLoadStatus = ApiCallStatus.SUCCESS
            }

            override fun onAdFailed(errorMessage: String?) {
                logSourcedEvent(
                    context, "ad_unsuccessful_request", feedType, categoryNameEng ?: "",
                    adUnit?.adUnitId, -1, getAdRequestId(), index + 1,
                    System.currentTimeMillis() - startTime, "ad_manager_ads"
                )
                // With 3 units, a failure at index 0 tries index 1 and then index 2. A failure at
                // index 2 reports false, and no further unit is tried.
                if (index >= adUnits.size - 1) {
                    onBannerLoadOrFail?.invoke(false)
                } else {
                    adLoadStatus = ApiCallStatus.IDLE
                    loadAdUnit(
                        activity, feedType, categoryNameEng, adUnits, adSizes,
                        adSizeNames, requestId, (index + 1)
                    )
                }
            }

            override fun onAdImpression() {
                logSourcedEvent(
                    context, "ad_impression", feedType, categoryNameEng ?: "",
                    adUnit?.adUnitId, -1, getAdRequestId(), index + 1,
                    System.currentTimeMillis() - startTime, "ad_manager_ads"
                )
                // Returning to IDLE here is what allows the refresh timer's later loadAd call to
                // go through.
                adLoadStatus = ApiCallStatus.IDLE
                startRefreshTimer()
            }

            override fun onAdClicked() {
                logSourcedEvent(
                    context, "ad_clicks", feedType, categoryNameEng ?: "",
                    adUnit?.adUnitId, -1, getAdRequestId(), index + 1,
                    System.currentTimeMillis() - startTime, "ad_manager_ads"
                )
            }
        }
        unifiedNativeAdDelegateManager?.fetch(
            activity,
            adUnit?.type ?: -1,
            adUnit?.adUnitId ?: "",
            allAdSize,
            adSizeName,
            index,
            adListenerv2
        )
        // Logged after the delegate call, with an elapsed time of 0.
        logSourcedEvent(
            context, "ad_request", feedType, categoryNameEng ?: "",
            adUnit?.adUnitId, -1, getAdRequestId(), index + 1,
            0, "ad_manager_ads"
        )
        adLoadStatus = ApiCallStatus.LOADING
    }

    private fun startRefreshTimer() {
        // A value of -1 turns refreshing off. Otherwise the seconds are split for the timer, so 90
        // gives 1 minute and 30 seconds.
        val refreshIntervalInSec = getBottomLeaderboardConfigInt("refresh_interval_in_sec")
        if (refreshIntervalInSec == -1) {
            return
        }
        val minutes = refreshIntervalInSec / 60
        val secs = refreshIntervalInSec % 60
        countDownTimer = RefreshCountDownTimer(
            minutes, secs.toLong(), 1,
            object : RefreshCountDownTimer.Callback {
                override fun onCountdownFinished() {
                    countDownTimer = null
                    // Reloads with the fields saved by the last accepted loadAd call, starting
                    // again from the first unit.
                    loadAd(activity, adData, feedTypeLabel, categoryNameEng)
                }

                override fun onCountdownActive(timeLeft: String) = Unit
            }
        )
        // The timer is created in a stopped state. g sets it running and h pauses it.
        countDownTimer?.setPaused(!isOwnerResumed)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        isOwnerResumed = true
        countDownTimer?.setPaused(false)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        isOwnerResumed = false
        countDownTimer?.setPaused(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding?.proImg?.id -> {
                onCloseClicked()
            }
        }
    }

    fun onCloseClicked() {
        // Setting the flag first makes any ad that finishes loading afterwards be ignored by
        // onAdLoaded.
        isCloseButtonClicked = true
        binding?.bottomFrame?.let {
            it.removeAllViews()
            it.visibility = View.GONE
            onBannerLoadOrFail?.invoke(false)
        }
        binding?.constraintLayout?.visibility = View.GONE
        onCloseBtnClick?.invoke()
        countDownTimer?.cancel()
        // analyticsEventsTracker is lateinit, so it must be assigned before the banner can be
        // closed. The event carries the placement of the last loaded ad, which may still be "".
        trackAdClosed()
    }

    /**
     * Built once, the first time it is needed: a random UUID string with the current time in
     * milliseconds appended.
     */
    private fun getAdRequestId(): String {
        if (!this::requestId.isInitialized) {
            requestId = UUID.randomUUID().toString()
            if (!TextUtils.isEmpty(requestId)) {
                requestId += System.currentTimeMillis()
            }
        }
        return requestId
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels any pending refresh so the timer cannot call loadAd after the owner is
        // destroyed.
        countDownTimer?.cancel()
    }

    private fun trackAdClosed() {
        val bundle = AnalyticsEventBuilder().setAdUnit(loadedAdUnit).bundle
        analyticsEventsTracker.trackEvent(
            "bottom_banner_ad_closed",
            screenLabel,
            bundle
        )
    }
}
