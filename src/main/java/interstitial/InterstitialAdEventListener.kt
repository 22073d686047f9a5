/*
 * Callback contract that loaders use to report each interstitial's lifecycle: requested, loaded,
 * failed and dismissed.
 */
package interstitial

import app.ads.loading.InterstitialAdsLoadInfo

/**
 * The adType argument matches the registry keys: 1 GAM, 2 Meta, 5 DorvaDor, -1 fallback.
 */
interface InterstitialAdEventListener {
    fun onAdRequested(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        adType: Int?
    )

    fun onAdLoaded(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        adTypeLoaded: Int?
    )

    /**
     * The fallback loader passes type -1 and a fixed message; the SDK loaders pass their error
     * text.
     */
    fun onAdLoadFailed(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        adType: Int?,
        message: String?
    )

    /**
     * The Meta loader passes the dismissed ad's placement id here, not the requested unit id.
     */
    fun onAdDismissed(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        adType: Int?
    )
}
