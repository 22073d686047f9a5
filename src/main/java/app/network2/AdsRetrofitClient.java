/*
 * Wraps the ads Retrofit API in RxJava calls that report back through ResultCallback. Each public
 * fetch looks up the API service through a provider resolved from the context and builds an
 * Observable. It subscribes that Observable on Schedulers.io(), observes it on AndroidSchedulers.mainThread() and hands the
 * subscription to the shared disposables holder, which clear and dispose act on. HTTP success goes
 * to onSuccess, a non-success reply goes to onError with the HTTP message, and a thrown error goes
 * to onFailure. The nested factory moves delivery of any Observable-returning Retrofit call onto a
 * chosen scheduler.
 */
package app.network2;

import android.content.Context;

import app.media.DeviceInfoUtils;
import app.navigation.Logger;
import app.net.RequestBodyFactory;

import callbacks.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import get.lokal.localnews.datamodels.posts.AdsPostsWrapper;
import get.lokal.localnews.retrofit.LokalAdsApiServiceRx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;

import lokal.libraries.common.api.datamodels.ads.AdData;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.utils.PrefUtils;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdsRetrofitClient {
    private final Context context;
    /**
     * Supplied by the caller; every subscription made in this class is passed to its b method.
     */
    private final CompositeDisposable disposables;

    /**
     * Resolved from the context on every API call; its ServiceRegistry hands out the Rx ads
     * service.
     */
    public interface AdsClientProvider {
        ServiceRegistry getClient();
    }

    public AdsRetrofitClient(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    /**
     * Zips the recommended-jobs call with the ads-list call into one AdsPostsWrapper; zip emits
     * only once both sources have emitted.
     */
    private Observable<AdsPostsWrapper> fetchAdsAndRecommendations(int numberOfRecommendations, int postIdSeedForRecommendations, String requestName, int categoryId) {
        Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "getAdsAndRecommendations: " + categoryId);
        String locationId = DeviceInfoUtils.getLocationId(context);
        // The recommendations config is read from preferences on every call, and an empty string
        // is sent when nothing is stored.
        String str = "recommendations_config";
        String conf = PrefUtils.getStringOrDefault(context, str, "");

        // Only the ads call has a fallback: an ads failure becomes an empty AdData so
        // recommendations still arrive, while a recommendations failure ends the zip and reaches
        // the subscriber's onError.
        return Observable.zip(getApiService().getJobsRecommendedResults(String.valueOf(postIdSeedForRecommendations), numberOfRecommendations, locationId, conf),
                getApiService()
                        .getAdsListRx(1, String.valueOf(categoryId),locationId, String.valueOf(postIdSeedForRecommendations))
                        .onErrorReturn(throwable -> {
                    Logger.logError("debug_newsco : LokalRetrofitRxClient", "getAdsAndPosts: onErrorReturn" + throwable.getMessage());
                    return new AdData(new ArrayList<>());
                }), (recommendationResponse, adsResponse) -> {
                    Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "getAdsAndPosts: got ads for category " + categoryId);
                    // adsResponse is either the server's AdData or the empty fallback, and the
                    // second wrapper argument is always null here.
                    return new AdsPostsWrapper(adsResponse, null, recommendationResponse);
                });
    }

    /**
     * Calls EntryPointAccessors.fromApplication on every request, so nothing is cached and each call gets whatever service
     * the registry holds at that moment.
     */
    private AdsClientProvider getComponent() {
        return EntryPointAccessors.fromApplication(context, AdsClientProvider.class);
    }

    private LokalAdsApiServiceRx getApiService() {
        return getComponent().getClient().getAdsApiServiceRx();
    }

    /**
     * Retrofit call-adapter factory that changes only the thread Observable results are delivered
     * on, leaving the rest to the next factory in Retrofit's chain.
     */
    static final class RxCallAdapterFactory extends CallAdapter.Factory {
        final Scheduler scheduler;

        RxCallAdapterFactory(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so Retrofit
            // tries the next registered factory.
            if (CallAdapter.Factory.getRawType(returnType) != Observable.class) {
                return null;
            }

            // nextCallAdapter skips this factory, so the delegate is the adapter that would apply
            // without it, and its Observable creation is reused as is.
            CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);

            return new CallAdapter<Object, Object>() {
                @Override
                public Object adapt(Call<Object> call) {
                    // Only the observing scheduler is added; the response type and any subscribe
                    // scheduler stay as the delegate sets them.
                    return ((Observable) delegate.adapt(call)).observeOn(scheduler);
                }

                @Override
                public Type responseType() {
                    return delegate.responseType();
                }
            };
        }
    }

    /**
     * On HTTP success the body is delivered. A non-success reply goes to onError with the HTTP
     * status message. A thrown network or parsing error goes to onFailure with the exception
     * message, which can be null.
     */
    private <T> void subscribeResponse(Observable<Response<T>> subscriber, ResultCallback<T> result) {
        subscriber.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes to the same holder that clear and dispose act on.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<T> tResponse) {
                        if (tResponse.isSuccessful()) {
                            result.onSuccess(tResponse.body());
                        } else {
                            result.onError(tResponse.message());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "onComplete: ");
                    }
                });
    }

    /**
     * Same flow as subscribeResponse, except that success reports the HTTP status message instead
     * of the body.
     */
    private <T> void subscribeMessage(Observable<Response<T>> subscriber, ResultCallback<String> result) {
        subscriber.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<T> tResponse) {
                        if (tResponse.isSuccessful()) {
                            result.onSuccess(tResponse.message());
                        } else {
                            result.onError(tResponse.message());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        result.onFailure(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "onComplete: ");
                    }
                });
    }

    /**
     * clear and dispose act on every subscription the holder collected from the fetch and share
     * calls; both do nothing when no holder was given.
     */
    public void clear() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * numberOfAds and postIdSeedForAds become the recommendation count and seed, and the same seed
     * also goes to the ads-list request.
     */
    public void fetchAdsAndClassifieds(int numberOfAds, int postIdSeedForAds, String requestName, int categoryId,  ResultCallback<AdsPostsWrapper> result) {
        fetchAdsAndRecommendations(numberOfAds, postIdSeedForAds, requestName, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdsPostsWrapper>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "getAdsAndClassifiedsRecommendations onSubscribe: ");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AdsPostsWrapper adsPostsWrapper) {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "getAdsAndClassifiedsRecommendations onNext: ");
                        // Only this response's HTTP status decides between onSuccess and onError,
                        // so a wrapper holding the empty ads fallback still counts as success.
                        Response<ClassifiedData> response = adsPostsWrapper.getClassifiedDataResponse();
                        if (response.isSuccessful()) {
                            result.onSuccess(adsPostsWrapper);
                        } else {
                            result.onError(response.message());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("debug_newsco : LokalRetrofitRxClient", "getAdsAndClassifiedsRecommendations onError: " + e.getMessage());
                        result.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient", "onComplete: ");
                    }
                });
    }

    public void fetchFeaturedPost(String feed, ResultCallback<FeaturedData> result) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        // The featured-post request uses a fixed first argument of 4, the given feed and the
        // device's location id; the FeaturedData body comes back through subscribeResponse.
        subscribeResponse(getApiService().getClassifiedFeaturedPost(4, feed, locationId), result);
    }

    public void shareAdCard(int adCardId, String deviceId, ResultCallback<String> result) {
        // The device id is sent as a text request body; on success the caller receives only the
        // HTTP status message.
        subscribeMessage(getApiService().updateAdCardShares(adCardId, RequestBodyFactory.createTextBody(deviceId)), result);
    }
}
