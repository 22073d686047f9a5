/*
 * The feed-ad loaders by ad-unit type (1 Ad Manager, 3 AdMob, 5 Dorvador). A request for a type
 * with no loader, or without an ad unit, fails at once.
 */
package adloaders

import ads.AdRequestCallback
import android.app.Activity
import lokal.libraries.common.api.datamodels.categories.AdSizes

interface NativeAdLoader {
    fun fetch(activity: Activity, adUnitId: String, sizes: List<AdSizes?>?, sizeNames: List<String>?, position: Int, callback: AdRequestCallback)
}

class AdListenerRegistry {
    private val loaders = HashMap<Int, NativeAdLoader>()

    fun register(type: Int, loader: NativeAdLoader) {
        loaders[type] = loader
    }

    fun fetch(activity: Activity, type: Int, adUnitId: String, sizes: List<AdSizes?>?, sizeNames: List<String>?, position: Int, callback: AdRequestCallback) {
        val loader = loaders[type]
        if (loader == null || adUnitId.isEmpty()) {
            callback.onAdFailed("no loader for ad unit type $type")
            return
        }
        loader.fetch(activity, adUnitId, sizes, sizeNames, position, callback)
    }
}
