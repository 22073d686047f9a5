/*
 * Per-category ad loading state: the ad lists, fetch count and loading flag are var and are
 * changed in place.
 */
package app.ads.loading

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdDataV3

data class CategoryAdsLoadInfo(
    val adDataListV3: AdDataV3?, var adsList: MutableList<AdMobNativeAd>,
    var customAdList: MutableList<AdMobNativeAd>, var fetchCount: Int, val shouldLoadDorvadorAds: Boolean,
    var isLoading: Boolean
)
