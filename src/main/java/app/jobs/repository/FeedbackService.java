/*
 * Sends job-call feedback to the server and reports each outcome through a ResultCallback. Each
 * public method reads the stored token from preferences under "lokal_token", builds a Retrofit
 * call on the job API from the injected ApiHolder, and enqueues it. Network failures go to
 * onFailure, non-2xx responses go to onError with the HTTP status message, and 2xx responses go to
 * onSuccess. The service keeps no state besides the ApiHolder, so its methods can be called in any
 * order.
 */
package app.jobs.repository;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import lokal.libraries.common.models.feedback.FeedbackData;

import okhttp3.ResponseBody;

import app.media.DeviceInfoUtils;

import app.net.RequestBodyFactory;

import lokal.libraries.common.utils.PrefUtils;

import callbacks.ResultCallback;

import logging.DebugLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.jobs3.ApiHolder;

public class FeedbackService {

    /**
     * Provides the job API; getJobApi is asked again for every request instead of being cached
     * here.
     */
    private final ApiHolder api;

    @Inject
    public FeedbackService(ApiHolder api) {
        this.api = api;
    }

    /**
     * A 2xx response passes the parsed body straight through, so onSuccess can receive null when
     * the response has no body.
     */
    public void fetchAfterCallOptions(Context context, final ResultCallback<FeedbackData> callback) {
        String tokenStr = PrefUtils.getString(context, "lokal_token");
        api.getJobApi().getAfterCallFeedbackOptions(tokenStr)
                .enqueue(new Callback<>() {
                    @Override
                    public void onFailure(Call<FeedbackData> call, Throwable t) {
                        callback.onFailure(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<FeedbackData> call, Response<FeedbackData> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onError(response.message());

                        }
                    }
                });
    }

    /**
     * Success, failures and error statuses are all reported to the caller once a request is
     * enqueued.
     */
    public void submitCallFeedback(Context context, int didYouCallValue, List<Integer> reasonList, String nlJobId, String nlUserId, boolean isAnonymousChecked, int starCount, final ResultCallback<String> callback) {
        // The location id must parse as a decimal int; a null or non-numeric value makes parseInt
        // throw NumberFormatException here, before any request exists and without reaching the
        // callback.
        String agentId = DeviceInfoUtils.getLocationId(context);
        int mAgentId = Integer.parseInt(agentId);
        String tokenStr = PrefUtils.getString(context, "lokal_token");

        Call<ResponseBody> call = api
                .getJobApi()
                .sendCallFeedback(tokenStr, didYouCallValue, mAgentId, reasonList, RequestBodyFactory.createTextBody(nlJobId), starCount, isAnonymousChecked, RequestBodyFactory.createTextBody(nlUserId));

        // If the API returns no call, nothing is enqueued and the callback is never invoked.
        if (call != null) {
            call.enqueue(new Callback<>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DebugLogger.log(t.getMessage());
                    callback.onFailure(t.getMessage());
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // This passes the response text; a null body is passed as an empty string.
                        ResponseBody body = response.body();
                        String text;
                        // string() reads the whole body into memory; a read error goes to
                        // onFailure and returns early so onSuccess is not also called.
                        try {
                            text = body != null ? body.string() : "";
                        } catch (IOException e) {
                            callback.onFailure(e.getMessage());
                            return;
                        }
                        callback.onSuccess(text);
                    } else {
                        DebugLogger.log(response.message());
                        callback.onError(response.message());
                    }
                }
            });
        }

    }

}
