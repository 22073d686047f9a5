/*
 * Describes one native ad load: the ad units, card type and parallel call count fixed at
 * construction, plus mutable status, source ad unit and collected ad lists.
 */
package app.ads.loading

import app.analytics4.AdLoadStatus
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd

data class ExternalAdsLoadInfo(
    val adUnits: List<String> = ArrayList(),
    val cardType: Int,
    val adsLoadedEvent: FeedEventPayload.FeedEvent? = null,
    var adLoadStatus: AdLoadStatus = AdLoadStatus.NOT_STARED,
    val numParallelAdCalls: Int = 0,
    var customAdList: MutableList<AdMobNativeAd> = ArrayList(),
    val failureCount: Int = 0,
    var adLoadedFromAdUnit: String = "",
    var adsList: MutableList<AdMobNativeAd> = ArrayList()
) {

}
