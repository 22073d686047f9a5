/*
 * Sends classifieds and jobs feedback to the ads API and fetches the buy-and-sell feedback
 * options, reporting results through ResultCallback. Every call resolves the Rx2 service from a
 * context-bound provider, subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread(). Each subscription
 * is passed to the callback's onSubscribe before it goes to the optional disposables holder. The
 * static URL constants are computed from AppConfig when the class is first loaded.
 */
package app.network2;

import android.content.Context;

import app.media.AppConfig;
import app.media.DeviceInfoUtils;
import app.navigation.Logger;
import app.net.RequestBodyFactory;

import callbacks.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import get.lokal.localnews.retrofit.LokalAdsApiServiceRx2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import lokal.libraries.common.models.feedback.FeedbackData;

import retrofit2.Response;
import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassifiedFeedbackRepository {

    private final Context context;
    /**
     * May be null; every use in this class checks for that first.
     */
    private final CompositeDisposable disposables;

    public interface FeedbackClientProvider {
        ServiceRegistry getClient();
    }

    /**
     * Read once when the class is initialised, so later changes to AppConfig's URLs do not reach
     * these constants.
     */
    public static final String baseUrl = AppConfig.instance.getAdsBaseUrl();
    public static final String feedbackUrl = AppConfig.instance.getApiBaseUrl();

    /**
     * The path is appended directly to baseUrl with no separator added, so any slash between them
     * has to come from the base URL itself.
     */
    private static final String csatUrlPrefix = baseUrl + "common/CSAT_form/?csat_type=";
    public static final String csatType1Url = csatUrlPrefix + "1"; //type="csat_type=1"
    public static final String csatType2Url = csatUrlPrefix + "2"; //type="csat_type=2"
    public static final String csatType3Url = csatUrlPrefix + "3"; //type="csat_type=3"

    public ClassifiedFeedbackRepository(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    /**
     * Resolved through EntryPointAccessors.fromApplication on every request; nothing is cached.
     */
    private FeedbackClientProvider getProvider() {
        return EntryPointAccessors.fromApplication(context, FeedbackClientProvider.class);
    }

    private LokalAdsApiServiceRx2 getApi() {
        return getProvider().getClient().getAdsApiServiceRx2();
    }

    /**
     * On HTTP success the body is delivered, a non-success reply gives the status message, and a
     * thrown error gives the exception message, which can be null.
     */
    private <T> void subscribeResponse(Observable<Response<T>> subscriber, ResultCallback<T> result) {
        subscriber.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<T>>() {
                    @Override
                    public void onNext(Response<T> tResponse) {
                        if (tResponse.isSuccessful()) {
                            result.onSuccess(tResponse.body());
                        } else {
                            result.onError(tResponse.message());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient2", "onComplete: ");
                    }

                    @Override
                    public void onError(Throwable t) {
                        result.onFailure(t.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The callback receives the subscription before the holder does, unlike
                        // AdsRetrofitClient, where only the holder gets it.
                        result.onSubscribe(d);
                        if (disposables != null)
                            disposables.add(d);
                    }
                });
    }

    /**
     * Reports the HTTP status message rather than the body on success; all three send methods use
     * it.
     */
    private <T> void subscribeMessage(Observable<Response<T>> subscriber, ResultCallback<String> result) {
        subscriber.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<T>>() {

                    @Override
                    public void onNext(Response<T> tResponse) {
                        if (tResponse.isSuccessful()) {
                            result.onSuccess(tResponse.message());
                        } else {
                            result.onError(tResponse.message());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("debug_newsco : LokalRetrofitRxClient2", "onComplete: ");
                    }

                    @Override
                    public void onError(Throwable t) {
                        result.onFailure(t.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        result.onSubscribe(d);
                        if (disposables != null)
                            disposables.add(d);
                    }
                });
    }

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

    public void fetchBuyAndSellFeedbackOptions(ResultCallback<FeedbackData> result) {
        subscribeResponse(getApi().getBuyAndSellFeedBackOptions(), result);
    }

    /**
     * Each field is sent as its own request body, ints through createIntBody and strings through
     * createTextBody, with the device's location id placed second.
     */
    public void sendBuyAndSellFeedback2(int category, int listingId, String resultSeen, int clarity, String comment, ResultCallback<String> result) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        subscribeMessage(getApi().sendBuyAndSellFeedback(
                RequestBodyFactory.createIntBody(category), RequestBodyFactory.createTextBody(locationId),
                RequestBodyFactory.createIntBody(listingId), RequestBodyFactory.createTextBody(resultSeen),
                RequestBodyFactory.createIntBody(clarity), RequestBodyFactory.createTextBody(comment)
        ), result);
    }

    /**
     * The listing ids go as a raw List<Integer> rather than a request body, and after the location
     * the order is listings, comment, clarity, resultSeen.
     */
    public void sendFakeJobsReport2(int category, List<Integer> listings, String comment, int clarity, String resultSeen, ResultCallback<String> result) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        subscribeMessage(getApi().sendFakeJobsReport(
                RequestBodyFactory.createIntBody(category), RequestBodyFactory.createTextBody(locationId),
                listings, RequestBodyFactory.createTextBody(comment),
                RequestBodyFactory.createIntBody(clarity), RequestBodyFactory.createTextBody(resultSeen)
        ), result);
    }

    /**
     * Same field order and encoding as sendBuyAndSellFeedback2, sent to the jobs feedback endpoint
     * instead.
     */
    public void sendJobsFeedback2(int category, int listingId, String resultSeen, int clarity, String comment, ResultCallback<String> result) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        subscribeMessage(getApi().sendJobsFeedback(
                RequestBodyFactory.createIntBody(category), RequestBodyFactory.createTextBody(locationId),
                RequestBodyFactory.createIntBody(listingId), RequestBodyFactory.createTextBody(resultSeen),
                RequestBodyFactory.createIntBody(clarity), RequestBodyFactory.createTextBody(comment)
        ), result);
    }
}
