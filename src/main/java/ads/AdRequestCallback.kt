/*
 * What one feed-ad request reports back: a loaded ad, a failure (with its message), clicks and
 * impressions.
 */
package ads

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd

interface AdRequestCallback {
    fun onAdClicked()
    fun onAdLoaded(adMobNativeAd: AdMobNativeAd)
    fun onAdFailed(error: String?)
    fun onAdImpression()
}
