/*
 * Keeps integer ad types mapped to AdLoader instances and sends each load to the matching one,
 * using the loader under key -1 for unregistered types; register loaders before calling loadAd.
 */
package interstitial

import android.os.Bundle

import androidx.collection.SparseArrayCompat

import app.ads.loading.InterstitialAdsLoadInfo

class AdLoaderRegistry {
    private val loaders = SparseArrayCompat<AdLoader>()

    fun registerLoader(
        adType: Int,
        loader: AdLoader?
    ) {
        loaders.put(adType, loader)
    }

    // Falls back to the loader registered under -1 when none exists for the given type
    private fun findLoader(adType: Int): AdLoader? {
        return if (loaders.containsKey(adType)) loaders.get(adType) else loaders.get(-1)
    }

    /**
     * Used for labels only; any unknown type reads as "Fallback".
     */
    fun adTypeName(adType: Int): String {
        return when (adType) {
            1 -> "GAM"
            2 -> "Meta"
            -1 -> "Fallback"
            5 -> "DorvaDor"
            else -> "Fallback"
        }
    }

    fun loadAd(
        interstitialAdLoadInfo: InterstitialAdsLoadInfo,
        adType: Int,
        adUnit: String,
        customParamsBundle: Bundle,
    ) {
        // Example: type 3 unregistered with a loader under -1 resolves to that loader; a type
        // registered with null resolves to -1; with nothing under -1 either, nothing loads and no
        // listener event fires.
        val adLoader = findLoader(
            if (findLoader(adType) != null) adType else -1
        )
        adLoader?.load(interstitialAdLoadInfo, adUnit, customParamsBundle)
    }

    companion object {
    }
}
