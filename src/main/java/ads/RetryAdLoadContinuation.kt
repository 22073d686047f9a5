/*
 * Holds all the arguments of an ad request so that a retry can later run as a suspend function of
 * a CoroutineScope, feeding a new flow into an existing producer.
 */
package ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.api.datamodels.categories.AdUnit

// Requests the ad again with an increased retry count and forwards every loaded ad to the producer.
internal class RetryAdLoadContinuation(
    private val activity: Activity,
    private val feedTypeLabel: String?,
    private val categoryNameEng: String?,
    private val adUnitIds: List<AdUnit?>,
    private val adSizes: HashMap<String, List<AdSizes?>>?,
    private val adSizeNames: HashMap<String, List<String>>?,
    private val fetchCount: Int,
    private val requestId: String,
    private val retryCount: Int,
    private val producer: ProducerScope<AdMobNativeAd>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // trySend does not suspend, so an ad is dropped if the producer's channel is already
        // closed or cannot accept it.
        CategoryAdManager.requestAdFlow(activity, feedTypeLabel, categoryNameEng, adUnitIds, adSizes, adSizeNames, fetchCount, requestId, retryCount + 1)
            .collect { ad -> producer.trySend(ad) }
        // The producer is closed only after the retried flow completes, which ends the outer flow.
        producer.close()
    }
}
