/*
 * Loads a feed or banner ad from Google Ad Manager (ad-unit type 1) with the app's targeting: a
 * native ad, or, when sizes are given, a banner view in one of them.
 */
package adloaders

import ads.AdRequestCallback
import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.utils.buildAdManagerRequest
import lokal.libraries.common.utils.buildAdSizes

class GamNativeAdLoader : NativeAdLoader {
    override fun fetch(activity: Activity, adUnitId: String, sizes: List<AdSizes?>?, sizeNames: List<String>?, position: Int, callback: AdRequestCallback) {
        val builder = AdLoader.Builder(activity, adUnitId)
            .forNativeAd { nativeAd ->
                callback.onAdLoaded(AdMobNativeAd(nativeAd, 1, adUnitId, System.currentTimeMillis(), "ad_manager_ads", position))
            }
        val adSizes = buildAdSizes(sizes, sizeNames)
        if (adSizes.isNotEmpty()) {
            builder.forAdManagerAdView({ adView ->
                callback.onAdLoaded(AdMobNativeAd(adView, 1, adUnitId, System.currentTimeMillis(), "ad_manager_ads", position))
            }, *adSizes)
        }
        builder.withAdListener(FeedAdListener(callback))
            .build()
            .loadAd(buildAdManagerRequest(activity, listOf(position)))
    }
}

/** Passes the SDK's failure, click and impression callbacks on to the request's callback. */
internal class FeedAdListener(private val callback: AdRequestCallback) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) = callback.onAdFailed(loadAdError.message)
    override fun onAdClicked() = callback.onAdClicked()
    override fun onAdImpression() = callback.onAdImpression()
}
