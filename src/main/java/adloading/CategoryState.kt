/*
 * The feed ads kept for one category feed: its ad config, the ads shown and still to show, the
 * next ad-unit group to request, whether Dorvador ads are on, and whether a load is running.
 */
package adloading

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdDataV3

class CategoryState(
    var adData: AdDataV3?,
    var ads: MutableList<AdMobNativeAd>,
    var pendingAds: MutableList<AdMobNativeAd>,
    var index: Int,
    var showAds: Boolean,
    var loading: Boolean,
)
