/*
 * Loads a native feed ad from AdMob (ad-unit type 3), with a plain request.
 */
package adloaders

import ads.AdRequestCallback
import android.app.Activity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdSizes

/**
 * Ignores the sizes and size names, so AdMob only ever returns a native ad, never a banner.
 */
class AdMobNativeAdLoader : NativeAdLoader {
    override fun fetch(activity: Activity, adUnitId: String, sizes: List<AdSizes?>?, sizeNames: List<String>?, position: Int, callback: AdRequestCallback) {
        // Each native ad reaches the callback tagged with type 3, the source "ad_mob_ads", its
        // load time and the requested feed position; failures, clicks and impressions go through
        // FeedAdListener.
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { nativeAd ->
                callback.onAdLoaded(AdMobNativeAd(nativeAd, 3, adUnitId, System.currentTimeMillis(), "ad_mob_ads", position))
            }
            .withAdListener(FeedAdListener(callback))
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
