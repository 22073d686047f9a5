/*
 * Tracks the loading of one app-open ad. Its ad units, limits and placement type are fixed, while
 * load status, request time, loaded ad and failure count change.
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
    val adUnits: List<String> = ArrayList(),
    val fcap: Int = -1,
    val appOpenAdType: AdsPlacementType = AdsPlacementType.APP_OPEN_LAUNCH_ADS,
    val adTimeout: Long = -1L,
    var appOpenAd: AppOpenAd? = null,
    val adLoadedFromAdUnit: String = "",
    var failureCount: Int = 0,
    var adLoadStatus: AdLoadStatus = AdLoadStatus.NOT_STARED,
    val retryCount: Int = 0,
    var adRequestTimestamp: Long = System.currentTimeMillis(),
)
