/*
 * Tracks the loading of one app-open ad. Its ad units, limits and placement type are fixed, while
 * load status, request time, loaded ad and failure count change through setters. Getters expose
 * the private constructor values.
 */
package app.ads.loading

import app.analytics4.AdLoadStatus
import app.analytics4.AdsPlacementType
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Because this is a data class, equals, hashCode and copy include the mutable fields, so a setter
 * call changes the hash of an instance held in a set or used as a map key.
 */
data class AppOpenAdsLoadInfo(
    private val adUnits: List<String> = ArrayList(),
    private val fcap: Int = -1,
    private val appOpenAdType: AdsPlacementType = AdsPlacementType.APP_OPEN_LAUNCH_ADS,
    private val adTimeout: Long = -1L,
    private var appOpenAd: AppOpenAd? = null,
    private val adLoadedFromAdUnit: String = "",
    private var failureCount: Int = 0,
    private var adLoadStatus: AdLoadStatus = AdLoadStatus.NOT_STARED,
    private val retryCount: Int = 0,
    private var adRequestTimestamp: Long = System.currentTimeMillis(),
) {
    fun getAdLoadStatus(): AdLoadStatus {
        return adLoadStatus
    }

    /**
     * Milliseconds since the epoch; it defaults to construction time unless it is replaced.
     */
    fun getAdRequestTimestamp(): Long {
        return adRequestTimestamp
    }

    /**
     * -1 when no timeout is given.
     */
    fun getAdTimeout(): Long {
        return adTimeout
    }

    fun getAdUnits(): List<String> {
        return adUnits
    }

    fun getAppOpenAd(): AppOpenAd? {
        return appOpenAd
    }

    fun getAppOpenAdType(): AdsPlacementType {
        return appOpenAdType
    }

    fun getFailureCount(): Int {
        return failureCount
    }

    fun getFcap(): Int {
        return fcap
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setAdLoadStatus(adLoadStatus: AdLoadStatus) {
        this.adLoadStatus = adLoadStatus
    }

    fun setAdRequestTimestamp(adRequestTimestamp: Long) {
        this.adRequestTimestamp = adRequestTimestamp
    }

    fun setAppOpenAd(appOpenAd: AppOpenAd?) {
        this.appOpenAd = appOpenAd
    }

    fun setFailureCount(failureCount: Int) {
        this.failureCount = failureCount
    }
}
