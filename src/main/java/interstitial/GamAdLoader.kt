/*
 * Loads a Google Ad Manager interstitial. It builds a request from the custom params bundle and
 * calls the SDK's asynchronous InterstitialAd.load. The callback reports the result to the
 * listener with ad type 1 and keeps the loaded ad. A null context or empty ad unit id skips the
 * request, and no callback fires.
 */
package interstitial

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import app.ads.loading.InterstitialAdsLoadInfo

import lokal.libraries.common.utils.buildAdManagerRequestWithBundle

class GamAdLoader(
    private val context: Context?,
    val listener: InterstitialAdEventListener
) : AdLoader {

    /**
     * Holds the last successfully loaded ad; set to null when a load fails.
     */
    var interstitialAd: InterstitialAd? = null

    override fun load(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        customParamsBundle: Bundle
    ) {
        if (context != null && !adUnitId.isNullOrEmpty()) {
            val adRequest: AdManagerAdRequest = buildAdManagerRequestWithBundle(context, emptyList(), customParamsBundle)
            InterstitialAd.load(context, adUnitId, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(loadedInterstitialAd: InterstitialAd) {
                        // The listener runs before the assignment below, so reading interstitialAd
                        // from inside onAdLoaded still gives the previous value.
                        listener.onAdLoaded(interstitialAdLoadInfo, adUnitId, 1)
                        interstitialAd = loadedInterstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                        listener.onAdLoadFailed(interstitialAdLoadInfo, adUnitId, 1, loadAdError.message)
                    }
                })
        }
    }
}
