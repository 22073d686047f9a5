/*
 * Starts an interstitial request through the n4 builder chain when a context and a non-empty ad
 * unit id are present; otherwise load does nothing and the listener hears nothing.
 */
package interstitial

import android.content.Context
import android.os.Bundle

import app.ads.loading.InterstitialAdsLoadInfo

import lokal.libraries.common.utils.buildAdLoaderRequest

import n4.h_2
import n4.k_2
import n4.l_2

class DorvadorAdLoader(
    private val context: Context?,
    private val listener: InterstitialAdEventListener
) : AdLoader {

    private var adUnitId: String? = null

    override fun load(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adUnitId: String?,
        customParamsBundle: Bundle
    ) {
        if (context != null && !adUnitId.isNullOrEmpty()) {
            val builder = buildAdLoaderRequest(context, adUnitId)
            // Keeps the ad unit id of the most recent request.
            this.adUnitId = adUnitId

            h_2.c.a()
                .d(object : l_2 {})
                .e(object : k_2 {

                }).a().a(builder.b())
        }
    }
}
