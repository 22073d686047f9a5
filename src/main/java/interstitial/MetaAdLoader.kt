/*
 * Loads a Meta Audience Network interstitial. Each load creates a new InterstitialAd for the unit
 * and builds a listener that forwards loaded, error and dismissed events with ad type 2. It
 * reports the request first and then starts loading with that listener attached. Click, display
 * and impression events are ignored.
 */
package interstitial

import android.content.Context
import android.os.Bundle

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

import app.ads.loading.InterstitialAdsLoadInfo

class MetaAdLoader(
    private val context: Context?,
    val listener: InterstitialAdEventListener
) : AdLoader {

    /**
     * Replaced on every load, so only the latest request's ad is kept; it is set to null on error.
     */
    var interstitialAd: InterstitialAd? = null

    override fun load(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        customParamsBundle: Bundle
    ) {
        interstitialAd = InterstitialAd(context, adUnitId)
        val adListener = object : InterstitialAdListener {
            override fun onAdClicked(ad: Ad?) {
            }

            override fun onAdLoaded(ad: Ad?) {
                // Stores the ad the SDK delivered before notifying, so the listener can already
                // read it.
                interstitialAd = ad as InterstitialAd
                listener.onAdLoaded(
                    interstitialAdLoadInfo,
                    adUnitId,
                    2
                )
            }

            override fun onError(ad: Ad?, adError: AdError) {
                if (interstitialAd != null) {
                    interstitialAd = null
                }
                listener.onAdLoadFailed(
                    interstitialAdLoadInfo,
                    adUnitId,
                    2,
                    adError.errorMessage
                )
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                listener.onAdDismissed(interstitialAdLoadInfo, ad?.placementId, 2)
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        }
        // The request event fires when the load is issued.
        listener.onAdRequested(interstitialAdLoadInfo, adUnitId, 2)
        // The listener reaches the SDK only through this load config, so events for this request
        // go to adListener.
        interstitialAd?.loadAd(interstitialAd?.buildLoadAdConfig()?.withAdListener(adListener)?.build())
    }
}
