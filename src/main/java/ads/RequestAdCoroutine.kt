/*
 * Runs one native ad request as the body of a producer channel and sends at most one AdMobNativeAd
 * before closing the channel. FetchAdContinuation fetches the unit at index requestCount on the
 * main thread while this coroutine waits out the request timeout. The callback object shares the
 * adLoaded, isTimeout and timerType locals with that wait, so whichever comes first of a load, a
 * failure or the timeout decides the outcome. After a failure the same producer goes to
 * RetryAdLoadContinuation, unless this was the last unit, in which case a placeholder ad is sent.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.api.datamodels.categories.AdUnit
import lokal.libraries.common.utils.getAdRequestTimeout
import lokal.libraries.common.utils.getParallelAdLoadDelay

class RequestAdCoroutine(
    private val requestNativeAdUnitIds: List<AdUnit?>,
    private val requestCount: Int,
    private val appendKeywordSize: HashMap<String, List<AdSizes?>>?,
    private val keywordValue: HashMap<String, List<String>>?,
    private val adsPosition: Int,
    private val activity: Activity,
    private val pageTitle: String?,
    private val screenName: String?,
    private val reqId: String,
) : suspend (ProducerScope<AdMobNativeAd>) -> Unit {

    override suspend fun invoke(producerScope: ProducerScope<AdMobNativeAd>) {
        // An empty list or an index past the end closes the channel without sending anything.
        if (requestNativeAdUnitIds.isEmpty() || requestCount >= requestNativeAdUnitIds.size) {
            producerScope.channel.close()
            return
        }

        val adUnitData: AdUnit? = requestNativeAdUnitIds[requestCount]
        var timerType = System.currentTimeMillis()
        var adLoaded = false
        var isTimeout = false
        // A null unit yields the string "null" as the key; a key missing from either map gives an
        // empty list.
        val key = adUnitData?.type.toString()

        val keywordRequestSizeList = if (appendKeywordSize != null && appendKeywordSize.containsKey(key)) {
            appendKeywordSize[key]
        } else {
            listOf()
        }
        val keywordRequestList = if (keywordValue != null && keywordValue.containsKey(key)) {
            keywordValue[key]
        } else {
            listOf()
        }

        // Positions and priorities are logged one-based: adsPosition 0 and requestCount 1 log as 1
        // and 2. Diff times are counted from timerType.
        val adRequestCallback = object : AdRequestCallback {
            override fun onAdClicked() {
                logSourcedEvent(
                    activity,
                    "ad_clicks",
                    pageTitle,
                    screenName,
                    adUnitData?.adUnitId,
                    adsPosition + 1,
                    reqId,
                    requestCount + 1,
                    System.currentTimeMillis() - timerType,
                    "ad_manager_ads"
                )
            }

            override fun onAdLoaded(adMobNativeAd: AdMobNativeAd) {
                // adLoaded marks that any outcome was taken, not just a load, so a load that
                // arrives after a timeout, or a second callback, is ignored.
                if (adLoaded) return
                adLoaded = true

                logSourcedEvent(
                    activity,
                    "ad_successful_request",
                    pageTitle,
                    screenName,
                    adUnitData?.adUnitId,
                    adsPosition + 1,
                    reqId,
                    requestCount + 1,
                    System.currentTimeMillis() - timerType,
                    "ad_manager_ads"
                )
                producerScope.trySend(adMobNativeAd)
                // Closing right after the single send releases the awaitClose below.
                producerScope.channel.close()
            }

            override fun onAdFailed(error: String?) {
                if (adLoaded) return
                adLoaded = true

                // Only the timeout check at the end of invoke sets isTimeout, so errors from the
                // callback are logged as unsuccessful.
                if (isTimeout) {
                    logSourcedEvent(
                        activity,
                        "ad_timeout_request",
                        pageTitle,
                        screenName,
                        adUnitData?.adUnitId,
                        adsPosition + 1,
                        reqId,
                        requestCount + 1,
                        System.currentTimeMillis() - timerType,
                        "ad_manager_ads",
                        error
                    )
                } else {
                    logSourcedEvent(
                        activity,
                        "ad_unsuccessful_request",
                        pageTitle,
                        screenName,
                        adUnitData?.adUnitId,
                        adsPosition + 1,
                        reqId,
                        requestCount + 1,
                        System.currentTimeMillis() - timerType,
                        "ad_manager_ads",
                        error
                    )
                }

                // On the last unit, for example list size 3 and requestCount 2, a placeholder
                // built on a fresh AdManagerAdView with -1 as its second argument is sent, so the
                // consumer still receives one item.
                if (requestCount >= requestNativeAdUnitIds.size - 1) {
                    val adManagerAdView = AdManagerAdView(activity)
                    val ignoredAd = AdMobNativeAd(
                        adManagerAdView,
                        -1,
                        adUnitData?.adUnitId,
                        System.currentTimeMillis(),
                        "ad_manager_ads",
                        adsPosition + 1
                    )
                    producerScope.trySend(ignoredAd)
                    producerScope.channel.close()
                } else {
                    // Otherwise the retry continuation receives this producerScope, and the
                    // channel stays open here until something closes it.
                    GlobalScope.launch(
                        Dispatchers.IO,
                        block = RetryAdLoadContinuation(
                            activity,
                            pageTitle,
                            screenName,
                            requestNativeAdUnitIds,
                            appendKeywordSize,
                            keywordValue,
                            adsPosition,
                            reqId,
                            requestCount,
                            producerScope
                        )
                    )
                }
            }

            override fun onAdImpression() {
                logSourcedEvent(
                    activity,
                    "ad_impression",
                    pageTitle,
                    screenName,
                    adUnitData?.adUnitId,
                    adsPosition + 1,
                    reqId,
                    requestCount + 1,
                    System.currentTimeMillis() - timerType,
                    "ad_manager_ads"
                )
            }
        }

            // Only the first attempt at a position that is not a multiple of fetchCount waits for
            // the parallel load delay; with a fetchCount of 3, position 4 waits and position 3
            // does not.
            if (adsPosition % CategoryAdManager.fetchCount != 0 && requestCount == 0) {
                delay(getParallelAdLoadDelay().toLong())
            }
            // Resetting the timer after that delay keeps the delay out of the logged diff times.
            timerType = System.currentTimeMillis()

            logSourcedEvent(
                activity,
                "ad_request",
                pageTitle,
                screenName,
                adUnitData?.adUnitId,
                adsPosition + 1,
                reqId,
                requestCount + 1,
                0,
                "ad_manager_ads"
            )
            //create request on main thread
            GlobalScope.launch(
                Dispatchers.Main.immediate,
                block = FetchAdContinuation(
                    activity,
                    adUnitData,
                    keywordRequestSizeList,
                    keywordRequestList,
                    adsPosition,
                    adRequestCallback
                )
            )

        //wait for timeout
        delay(getAdRequestTimeout())

        // If no callback has fired when the timeout ends, the request is reported as failed with
        // "TIMEOUT", which can start a retry.
        if (!adLoaded) {
            isTimeout = true
            adRequestCallback.onAdFailed("TIMEOUT")
        }

        // Suspends until a callback or the retry closes the channel, so sends that come later from
        // those paths still reach it.
        producerScope.awaitClose { }
    }
}
