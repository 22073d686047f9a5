/*
 * Contract each ad network loader implements to start one interstitial load.
 */
package interstitial

import android.os.Bundle

import app.ads.loading.InterstitialAdsLoadInfo

interface AdLoader {
    fun load(interstitialAdLoadInfo: InterstitialAdsLoadInfo, adUnitId: String?, customParamsBundle: Bundle)
}
