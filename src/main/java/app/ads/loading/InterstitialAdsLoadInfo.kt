/*
 * Holds one interstitial ad request: fixed ad units, type, loader registry and launch source, plus
 * mutable progress fields.
 */
package app.ads.loading

import app.analytics4.AdLoadStatus
import ads.InterstitialAdType
import interstitial.AdLoaderRegistry
import lokal.libraries.common.api.datamodels.categories.AdUnit

data class InterstitialAdsLoadInfo(
    val adUnits: List<AdUnit> = ArrayList<AdUnit>(),
    val type: InterstitialAdType,
    var adLoadedFromAdUnit: String = "",
    var failureCount: Int = 0,
    var adLoadStatus: AdLoadStatus = AdLoadStatus.NOT_STARED,
    val retryCount: Int = 0,
    var adRequestId: String = "",
    var adRequestTimestamp: Long = System.currentTimeMillis(),
    var adTypeLoaded: Int = -1,
    val interstitialAdsDelegateManager: AdLoaderRegistry,
    val pageLaunchSource: String = "",
)
