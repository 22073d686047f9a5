/*
 * Keeps one shared list of native AdMob ads and refills it on demand. loadAds starts adCount
 * single-ad requests at once, merges them, appends each ad that arrives to the list, and posts a
 * CATEGORY_ADMOB_ADS_LOADED event carrying the list once they all succeed. loadState decides
 * whether a call reuses the ads already held, waits on a load in flight, or starts a new one.
 * removeAd drops an ad and triggers a reload when the supply falls low. All callers share the
 * single instance returned by getInstance.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.helpers.admob.AdRequestErrorException;

import app.ads.loading.FeedEventPayload;
import app.media.DebugLog;


import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AdMobHelper {

    /**
     * Read once when the instance is created, so it fixes how many requests every later load
     * starts; with zero, the merge completes at once and only the completion event is posted.
     */
    private final int adCount = AdUtilsKt.getExternalCategoryFeedAdCount();
    /**
     * getNativeAds returns this list directly and the load subscriber appends to it, so callers
     * see and share the live list.
     */
    private List<AdMobNativeAd> nativeAds = new ArrayList<>();
    private LoadState loadState = LoadState.NOT_STARED;

    public static AdMobHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each subscription issues one ad request. On success the observable emits the ad and
     * completes; on failure it reports an AdRequestErrorException wrapping the error code.
     */
    private Observable<AdMobNativeAd> createAdLoader(Context context, String adUnitId) {
        return new Observable<AdMobNativeAd>() {
            @Override
            protected void subscribeActual(Observer<? super AdMobNativeAd> emitter) {
                AdLoader.Builder builder;
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setMediaAspectRatio(2).build();
                if (adUnitId.equals("")) {
                    builder = new AdLoader.Builder(context, adUnitId);
                } else {
                    builder = new AdLoader.Builder(context, adUnitId).withNativeAdOptions(adOptions);
                }
                AdLoader adLoader = builder
                        .forNativeAd(nativeAd -> emitNativeAd(emitter, adUnitId, nativeAd))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                DebugLog.logInfo("debug_lokal : CategoryAdMobHelper", "loadSingleAd : The previous native ad failed to load. Attempting to load another.");
                                emitter.onError(new AdRequestErrorException(new AdErrorCode(loadAdError.getCode())));
                                emitter.onComplete();
                            }
                        })
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

            private void emitNativeAd(Observer<? super AdMobNativeAd> emitter, String adUnitId, NativeAd nativeAd) {
                DebugLog.logDebug("debug_lokal : CategoryAdMobHelper", "loadSingleAd: onUnifiedNativeAdLoaded : " + nativeAd);
                emitter.onNext(new AdMobNativeAd(nativeAd, 999, adUnitId, System.currentTimeMillis(), false, "ad_mob_ads"));
                emitter.onComplete();
            }
        };
    }

    public List<AdMobNativeAd> getNativeAds() {
        return nativeAds;
    }

    public void loadAds(Context context) {
        if (context == null) {
            return;
        }

        // The list is replaced with the result of AdUtilsKt.filterFreshAds before the state check,
        // so every path below works on that result.
        nativeAds = AdUtilsKt.filterFreshAds(nativeAds);

        // STARTED reposts any held ads and returns without starting a second load. FINISHED
        // reposts and returns when ads remain, and otherwise breaks out to reload. NOT_STARED
        // posts any held ads and falls through to start a load.
        switch (loadState) {
            case STARTED:
                if (nativeAds.size() > 0) {
                    EventBus.getDefault().post(new FeedEventPayload(FeedEventPayload.FeedEvent.CATEGORY_ADMOB_ADS_LOADED, nativeAds));
                }
                return;
            case FINISHED:
                if (nativeAds.size() > 0) {
                    EventBus.getDefault().post(new FeedEventPayload(FeedEventPayload.FeedEvent.CATEGORY_ADMOB_ADS_LOADED, nativeAds));
                    return;
                }
                break;
            case NOT_STARED:
                if (nativeAds.size() > 0) {
                    EventBus.getDefault().post(new FeedEventPayload(FeedEventPayload.FeedEvent.CATEGORY_ADMOB_ADS_LOADED, nativeAds));
                }
            default:
        }

        loadState = LoadState.STARTED;

        List<Observable<AdMobNativeAd>> adtodaysdealObservableList = new ArrayList<>();
        for (int i = 0; i < adCount; i++) {
            adtodaysdealObservableList.add(createAdLoader(context, ""));
        }
        // mergeDelayError lets every request finish before it reports a failure, so ads from the
        // successful requests still reach onNext. If any request failed, onError arrives instead
        // of onComplete.
        Observable.mergeDelayError(adtodaysdealObservableList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdMobNativeAd>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull AdMobNativeAd adMobNativeAd) {
                        DebugLog.logDebug("debug_lokal : CategoryAdMobHelper", "loadAdMobAdsInRecommendations onNext: " + adMobNativeAd);
                        getNativeAds().add(adMobNativeAd);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // On failure the state still becomes FINISHED, so the next loadAds call
                        // can retry, but this path posts no loaded event.
                        loadState = LoadState.FINISHED;
                        DebugLog.logDebug("debug_lokal : CategoryAdMobHelper", "loadAdMobAdsInRecommendations onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        DebugLog.logDebug("debug_lokal : CategoryAdMobHelper", "loadAdMobAdsInRecommendations onComplete: ");
                        loadState = LoadState.FINISHED;
                        // Posts the whole accumulated list, including any ads kept from earlier
                        // loads.
                        EventBus.getDefault().post(new FeedEventPayload(FeedEventPayload.FeedEvent.CATEGORY_ADMOB_ADS_LOADED, nativeAds));
                    }
                });
    }

    public void removeAd(Context context, AdMobNativeAd adMobNativeAd) {
        nativeAds.remove(adMobNativeAd);
        // Reloading only after a finished load keeps removals during an active load from starting
        // another one. E.g. with two ads held after FINISHED, removing one leaves one; the state
        // resets and loadAds reposts that ad before requesting more.
        if(this.getNativeAds().size()<2 && loadState == LoadState.FINISHED){
            loadState = LoadState.NOT_STARED;
            this.loadAds(context);
        }
    }

    enum LoadState {STARTED, NOT_STARED, FINISHED}

    private AdMobHelper() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created then rather than when AdMobHelper loads.
     */
    private static class InstanceHolder {
        static final AdMobHelper INSTANCE = new AdMobHelper();
    }
}
