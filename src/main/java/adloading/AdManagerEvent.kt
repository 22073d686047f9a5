/*
 * Tells a feed that ads were loaded for one of its categories.
 */
package adloading

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd

data class AdManagerEvent(
    val eventName: String,
    val ads: List<AdMobNativeAd>?,
    val categoryId: String?,
)
