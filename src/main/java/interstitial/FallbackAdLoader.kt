/*
 * Loader for types with no network-specific loader: every load at once reports a failure to the
 * listener with ad type -1, so callers still get a final event.
 */
package interstitial

import android.content.Context
import android.os.Bundle

import app.ads.loading.InterstitialAdsLoadInfo

class FallbackAdLoader(
    private val context: Context?,
    private val listener: InterstitialAdEventListener
) : AdLoader {

    override fun load(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        customParamsBundle: Bundle
    ) {
        listener.onAdLoadFailed(
            interstitialAdLoadInfo,
            adUnitId,
            -1,
            "Error from Fallback Helper."
        )
    }

    companion object {
    }
}
