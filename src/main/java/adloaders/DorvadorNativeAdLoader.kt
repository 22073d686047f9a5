/*
 * Requests a feed ad from the Dorvador mediation SDK (ad-unit type 5). The SDK reports nothing
 * back here, so the request ends at the caller's timeout.
 */
package adloaders

import ads.AdRequestCallback
import android.app.Activity
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.utils.buildAdLoaderRequest
import n4.h_2
import n4.k_2
import n4.l_2

class DorvadorNativeAdLoader : NativeAdLoader {
    override fun fetch(activity: Activity, adUnitId: String, sizes: List<AdSizes?>?, sizeNames: List<String>?, position: Int, callback: AdRequestCallback) {
        h_2.c.a()
            .d(object : l_2 {})
            .e(object : k_2 {})
            .a().a(buildAdLoaderRequest(activity, adUnitId).b())
    }
}
