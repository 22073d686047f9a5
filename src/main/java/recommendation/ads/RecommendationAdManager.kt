/*
 * Loads native and custom-format ads for recommendation feeds and keeps them in a shared
 * ExternalAdsLoadInfo, passing the merged list on as a FeedEventPayload through EventBus.getDefault().post. Callers
 * enter through refresh, which reaches handleLoadInfo: it filters the held lists, posts what it
 * has, marks the load STARTED and picks a path by card type. Card type 996 first makes one
 * custom-format request whose LoadAdObserver then falls back to loadAds, while other types go
 * straight to loadAds, which merges one NativeAdRequest per ad unit per parallel call. The status
 * field (NOT_STARED, STARTED, FINISHED) is the shared state that keeps loads from overlapping and
 * lets removeAd start a refill.
 */
package recommendation.ads

import android.content.Context

import app.ads.loading.ExternalAdsLoadInfo
import app.ads.loading.FeedEventPayload

import app.analytics4.AdLoadStatus

import app.navigation.CategoryProvider

import app.ads2.AdErrorCode

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions

import targeting.getAdKeywords

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable


import org.greenrobot.eventbus.EventBus

import logging.DebugLogger

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.utils.buildAdManagerRequest
import lokal.libraries.common.utils.filterFreshAds
import lokal.libraries.common.utils.getExternalRecommendationFeedAdCount
import lokal.libraries.common.utils.helpers.admob.AdRequestErrorException

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.android.schedulers.AndroidSchedulers

object RecommendationAdManager {
	
	private val adsType = CategoryProvider.getNumExternalAdsLoadCategoryFeed()
	
	/**
	 * Read once when the object is first used, then given to both load infos as adsRequestWait.
	 */
	private val adSlotCount = getExternalRecommendationFeedAdCount()
	
	/**
	 * Default feed load info with card type 995, starting as NOT_STARED so the first
	 * handleLoadInfo call always starts a load.
	 */
	private object DefaultLoadInfoProvider : () -> ExternalAdsLoadInfo {
		override fun invoke(): ExternalAdsLoadInfo {
			val adUnits = ArrayList<String>()
			
			return ExternalAdsLoadInfo(adUnits = adUnits,
					cardType = 995,
					adsLoadedEvent = FeedEventPayload.FeedEvent.RECOMMENDATIONS_AD_MANAGER_ADS_LOADED,
					adLoadStatus = AdLoadStatus.NOT_STARED,
					numParallelAdCalls = adSlotCount)
		}
	}
	
	/**
	 * Same as the default info but with card type 996, which handleLoadInfo routes to the
	 * custom-format path, and its own loaded event.
	 */
	private object FullScreenLoadInfoProvider : () -> ExternalAdsLoadInfo {
		override fun invoke(): ExternalAdsLoadInfo {
			val adUnits = ArrayList<String>()
			
			return ExternalAdsLoadInfo(adUnits = adUnits,
					cardType = 996,
					adsLoadedEvent = FeedEventPayload.FeedEvent.RECOMMENDATIONS_FULL_SCREEN_AD_MANAGER_ADS_LOADED,
					adLoadStatus = AdLoadStatus.NOT_STARED,
					numParallelAdCalls = adSlotCount)
		}
	}
	
	/**
	 * lazy runs each provider once on first access, so every later call works on the same mutable
	 * instance and its lists and status last as long as this object.
	 */
	private val defaultLoadInfo: Lazy<ExternalAdsLoadInfo> = lazy(DefaultLoadInfoProvider)
	private val fullScreenLoadInfo: Lazy<ExternalAdsLoadInfo> = lazy(FullScreenLoadInfoProvider)
	
	private fun getDefaultLoadInfo(): ExternalAdsLoadInfo = defaultLoadInfo.value
	
	/**
	 * Custom-format ads come first, then native ads, in a new list. For example, 1 custom and 3
	 * native ads give 4 entries with the custom one first.
	 */
	private fun mergeAds(interestAdLoadInfo: ExternalAdsLoadInfo): MutableList<AdMobNativeAd> {
		val adsList = interestAdLoadInfo.adsList
		val customAdList = interestAdLoadInfo.customAdList
		
		val mergedAds = ArrayList<AdMobNativeAd>()
		
		if (customAdList.size > 0) {
			mergedAds.addAll(customAdList)
		}
		
		if (adsList.isNotEmpty()) {
			mergedAds.addAll(adsList)
		}
		
		return mergedAds
	}
	
	/**
	 * Builds numParallelAdCalls times adUnits requests, each yielding at most one ad; for example,
	 * 2 parallel calls and 3 units give 6 requests. mergeDelayError holds errors until every
	 * request ends, so ads from the requests that succeed still reach onNext first.
	 */
	private fun loadAds(context: Context, interestAdLoadInfo: ExternalAdsLoadInfo) {
		interestAdLoadInfo.adLoadStatus = AdLoadStatus.STARTED
		val requests = ArrayList<Observable<AdMobNativeAd>>()
		
		for (i in 0 until interestAdLoadInfo.numParallelAdCalls) {
			for (unit in interestAdLoadInfo.adUnits) {
				requests.add(element =
				RecommendationAdManager.createNativeRequest(context = context,
						adUnitId = unit,
						adLoadInfo = interestAdLoadInfo,
						cardType = interestAdLoadInfo.cardType))
			}
		}
		
		Observable.mergeDelayError(requests)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<AdMobNativeAd> {
					// Ads are appended as they arrive, so adLoadedFromAdUnit ends as the unit of
					// the last ad received.
					override fun onNext(adMobNativeAd: AdMobNativeAd) {
						interestAdLoadInfo.adsList.add(adMobNativeAd)
						interestAdLoadInfo.adLoadedFromAdUnit = adMobNativeAd.placement
					}
					
					// Replaces onComplete when any request failed. The failure event is posted
					// only if nothing loaded at all, and ads that did load stay in adsList for the
					// next handleLoadInfo call instead of being posted here.
					override fun onError(e: Throwable) {
						interestAdLoadInfo.adLoadStatus = AdLoadStatus.FINISHED
                        
                        if (interestAdLoadInfo.adsList.isEmpty()) {
                            EventBus.getDefault().post(
									FeedEventPayload(FeedEventPayload.FeedEvent.RECOMMENDATION_AD_MANAGER_ADS_LOAD_FAILED,
                                            interestAdLoadInfo.cardType))
                        }
						
						DebugLogger.logError(e)
					}
					
					// Runs only when every request succeeded, posting custom plus native ads
					// before allowing a new load.
					override fun onComplete() {
						val mergedAds = mergeAds(interestAdLoadInfo)
						EventBus.getDefault().post(FeedEventPayload(interestAdLoadInfo.adsLoadedEvent, mergedAds))
						interestAdLoadInfo.adLoadStatus = AdLoadStatus.FINISHED
					}
					
					override fun onSubscribe(d: Disposable) {
						//do nothing
					}
				})
	}
	
	/**
	 * With 2 ads held after a finished load, removing one leaves 1, so the status is reset and
	 * refresh starts a new load. While a load is STARTED, no refill is started here.
	 */
	fun removeAd(context: Context, adMobNativeAd: AdMobNativeAd) {
		val loadInfo = getDefaultLoadInfo()
		loadInfo.adsList.remove(adMobNativeAd)
		
		if (loadInfo.adsList.size < 2 && loadInfo.adLoadStatus == AdLoadStatus.FINISHED) {
			loadInfo.adLoadStatus = (AdLoadStatus.NOT_STARED)
			refresh(context)
		}
	}
	
	/**
	 * Uses only the first ad unit. The delayed error ends the stream with a TimeoutException if no
	 * result comes within 10 seconds, and the true flag makes delay hold that error for the full
	 * wait rather than passing it on at once.
	 */
	private fun loadSingleAd(context: Context, interestAdLoadInfo: ExternalAdsLoadInfo) {
		createCustomFormatRequest(context = context,
				adUnitId = interestAdLoadInfo.adUnits[0],
				cardType = interestAdLoadInfo.cardType)
				.subscribeOn(AndroidSchedulers.mainThread())
				.takeUntil(
                        Observable.error<Any>(TimeoutException())
                                .delay(10, TimeUnit.SECONDS, true))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(LoadAdObserver(interestAdLoadInfo,context))
	}
	
	// Posts the ads already held, then starts a new load unless one is running
	// or a finished load still has ads to show.
	private fun handleLoadInfo(context: Context, interestAdLoadInfo: ExternalAdsLoadInfo) {
		
		// Both lists are replaced by what filterFreshAds returns before the status is checked, so
		// what is posted below and whether FINISHED finds ads depend on its result.
		interestAdLoadInfo.adsList = filterFreshAds (interestAdLoadInfo.adsList).toMutableList()
		interestAdLoadInfo.customAdList = filterFreshAds (interestAdLoadInfo.customAdList).toMutableList()
		
		when (interestAdLoadInfo.adLoadStatus) {
			// A load is already running, so held ads are posted but no second load begins.
			AdLoadStatus.STARTED -> {
				val adsList = mergeAds(interestAdLoadInfo)
				if (adsList.size > 0) {
					EventBus.getDefault().post(FeedEventPayload(interestAdLoadInfo.adsLoadedEvent, adsList))
				}
				return
			}
			// With ads, the load info posts them and stops. With none, it falls through and starts
			// a new load.
			AdLoadStatus.FINISHED -> {
				val adsList = mergeAds(interestAdLoadInfo)
				if (adsList.size > 0) {
					EventBus.getDefault().post(FeedEventPayload(interestAdLoadInfo.adsLoadedEvent, adsList))
					return
				}
			}
			// Posts any ads already held, then always goes on to load.
			AdLoadStatus.NOT_STARED -> {
				val adsList = mergeAds(interestAdLoadInfo)
				if (adsList.size > 0) {
					EventBus.getDefault().post(FeedEventPayload(interestAdLoadInfo.adsLoadedEvent, adsList))
				}
			}
			else -> {
			}
		}
		
		// Set before the request starts, so a refresh arriving in the meantime takes the STARTED
		// branch instead of loading again.
		interestAdLoadInfo.adLoadStatus = AdLoadStatus.STARTED
		
		// 996 is the full screen card type, served as a custom format ad
		if (interestAdLoadInfo.cardType == 996) {
			loadSingleAd(context = context, interestAdLoadInfo = interestAdLoadInfo)
		} else {
			loadAds(context = context, interestAdLoadInfo = interestAdLoadInfo)
		}
	}
	
	/**
	 * A null context does nothing, and only the default load info is ever refreshed here.
	 */
	fun refresh(context: Context?) {
		context?.let {
			handleLoadInfo(context, getDefaultLoadInfo())
		}
	}
	
	/**
	 * Checks only the native adsList. Custom ads are not counted and no filtering is done.
	 */
	fun hasNoAds(): Boolean {
		return getDefaultLoadInfo().adsList.isEmpty()
	}
	
	private fun createNativeRequest(context: Context, adUnitId: String, adLoadInfo: ExternalAdsLoadInfo, cardType: Int): Observable<AdMobNativeAd> {
		return RecommendationAdManager.NativeAdRequest(context = context, adUnitId = adUnitId, cardType = cardType)
	}
	
	private fun createCustomFormatRequest(context: Context, adUnitId: String, cardType: Int): Observable<AdMobNativeAd> {
		return RecommendationAdManager.CustomFormatAdRequest(context = context, adUnitId = adUnitId, cardType = cardType)
	}
	
	/**
	 * Each subscription builds a new AdLoader and sends a new request, emitting one ad and
	 * completing.
	 */
	class NativeAdRequest(
            private val cardType: Int,
            private val context: Context,
            private val adUnitId: String
	): Observable<AdMobNativeAd>() {
		
		class NativeAdListener(
                private val observer: Observer<in AdMobNativeAd>
		) : AdListener() {
			/**
			 * The ad error code is wrapped in an AdRequestErrorException, which reaches the
			 * observer as an error.
			 */
			override fun onAdFailedToLoad(loadAdError: LoadAdError) {
				observer.onError(AdRequestErrorException(AdErrorCode(loadAdError.code)))
				observer.onComplete()
			}
		}
		
		override fun subscribeActual(observer: Observer<in AdMobNativeAd>) {
			
			// Card type 996 asks for portrait media, and every other type asks for landscape.
			val builder: AdLoader.Builder = if (cardType == 996) {
				val adOptions = NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build()
				AdLoader.Builder(context, adUnitId).withNativeAdOptions(adOptions)
			} else {
				val adOptions = NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build()
				AdLoader.Builder(context, adUnitId).withNativeAdOptions(adOptions)
			}
			
			// Each ad is stamped with the current time at load and carries this request's card
			// type and unit.
			val adLoader: AdLoader = builder
					.forNativeAd { nativeAd ->
						observer.onNext(
								AdMobNativeAd(
								nativeAd,
                                cardType,
								adUnitId,
								System.currentTimeMillis(),
								false,
								"ad_manager_ads"))
						
						observer.onComplete()
					}
					.withAdListener(NativeAdListener(observer = observer))
					.build()
			
			// Keywords are read from getAdKeywords at subscribe time, so each request uses the
			// current ones.
			adLoader.loadAd(buildAdManagerRequest(context, getAdKeywords()))
		}
	}
	
	/**
	 * Works like NativeAdRequest but asks only for the custom format, and its custom click handler
	 * does nothing.
	 */
	class CustomFormatAdRequest(
			private val context: Context,
			private val adUnitId: String,
			private val cardType: Int) : Observable<AdMobNativeAd>() {
		
		class CustomFormatAdListener(private val observer: Observer<in AdMobNativeAd>) : AdListener() {
			override fun onAdFailedToLoad(loadAdError: LoadAdError) {
				observer.onError(AdRequestErrorException(AdErrorCode(loadAdError.code)))
				observer.onComplete()
			}
		}
		
		override fun subscribeActual(observer: Observer<in AdMobNativeAd>) {
			val adLoader = AdLoader.Builder(context, adUnitId)
                    .forCustomFormatAd("12213473", { ad ->
						// full screen requests are shown with card type 993
						val cardType = if (cardType == 996) {
							993
						} else {
							cardType
						}
						
						observer.onNext(
								AdMobNativeAd(ad,
										cardType,
										adUnitId,
										System.currentTimeMillis(),
										true,
										"ad_manager_ads"))
						observer.onComplete()
					}, { ad, assetName ->
					})
                    .withAdListener(CustomFormatAdListener(observer))
                    .build()
			
			adLoader.loadAd(buildAdManagerRequest(context, getAdKeywords()))
		}
	}
	
	/**
	 * Drives the path after the single custom-format request, keeping flagged ads, posting them
	 * and deciding whether to top up with native ads on the same load info.
	 */
	class LoadAdObserver(private val adLoadInfo: ExternalAdsLoadInfo,
	                     private val context: Context) : Observer<AdMobNativeAd> {
		override fun onSubscribe(d: Disposable) {
		
		}
		
		/**
		 * Ads without hasHeadersFlag are dropped.
		 */
		override fun onNext(adMobNativeAd: AdMobNativeAd) {
			if (adMobNativeAd.hasHeadersFlag()) {
				adLoadInfo.customAdList.add(adMobNativeAd)
			}
		}
		
		/**
		 * FINISHED is set before loadAds sets STARTED again. For example, one custom ad is posted
		 * and then native ads are loaded, while two or more end the load here.
		 */
		override fun onComplete() {
			
			adLoadInfo.adLoadStatus = (AdLoadStatus.FINISHED)
			
			if (!adLoadInfo.customAdList.isNullOrEmpty()) {
				val customAdList = RecommendationAdManager.mergeAds(adLoadInfo)
				if (customAdList.size > 0) {
					EventBus.getDefault().post(FeedEventPayload(adLoadInfo.adsLoadedEvent,
							customAdList))
				}
			}
			
			if (adLoadInfo.customAdList.size < 2) {
				RecommendationAdManager.loadAds(context, adLoadInfo)
			}
		}
		
		/**
		 * On a timeout or failed request, the error is logged and native ads are loaded for the
		 * same info instead.
		 */
		override fun onError(e: Throwable) {
			DebugLogger.logError(e)
			RecommendationAdManager.loadAds(context, adLoadInfo)
		}
	}
}
