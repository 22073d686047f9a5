/*
 * Wraps a single ad unit's fetch as a suspend function of a CoroutineScope that delegates to
 * CategoryAdManager's shared registry.
 */
package ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.api.datamodels.categories.AdUnit

internal class FetchAdContinuation(
    private val activity: Activity,
    private val unit: AdUnit?,
    private val sizes: List<AdSizes?>?,
    private val sizeNames: List<String>?,
    private val fetchCount: Int,
    private val callback: AdRequestCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null unit becomes type -1 with an empty id. fetchCount is passed one higher than it
        // was given.
        CategoryAdManager.feedRegistry.fetch(activity, unit?.type ?: -1, unit?.adUnitId ?: "", sizes, sizeNames, fetchCount + 1, callback)
    }
}
