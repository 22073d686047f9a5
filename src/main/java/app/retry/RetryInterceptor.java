/*
 * OkHttp interceptor that adds an offline cache fallback and retries. When NetworkUtils reports no
 * connection, the request is sent once, and it is cache-only if its first path segment is posts or
 * categories. Otherwise the chain is called up to three times with doubling waits, and it repeats
 * on 502, 503, 504 or an InterruptedIOException. If no attempt returns a response, one last call
 * is made, and a synthetic 400 response with an empty JSON body replaces any exception. Errors are
 * recorded in Crashlytics and traced through DebugLogger.
 */
package app.retry;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.AppConfig;
import app.media.NetworkStateUtils;

import logging.DebugLogger;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RetryInterceptor implements Interceptor {


    private final Context context;
    /**
     * Stays null until the first getRetryCodes call fills it, so other code should read it through
     * that method.
     */
    private List<Integer> retryCodes;

    public RetryInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Only 502, 503 and 504 keep the loop going; any other status, such as 500, stops it.
     */
    private boolean shouldRetry(int responseCode) {
        return getRetryCodes().contains(responseCode);

    }

    /**
     * This function creates a dummy response.
     *
     * @return Response
     */
    private static Response offlineResponse() {
        // Built without a network call; the request points at the API base URL because a Response
        // must have a request, and code 400 makes isSuccessful false.
        Response response = new Response.Builder()
                .request(new Request.Builder().url(AppConfig.instance.getApiBaseUrl()).build())
                .protocol(Protocol.HTTP_1_1)
                .code(400)
                .message("")
                .body(ResponseBody.create("{}", MediaType.parse("application/json")))
                .build();
        return response;
    }

    /**
     * Checks only the first path segment, so /posts/12 qualifies and /api/posts does not.
     */
    private boolean isCacheableUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return !uri.getPathSegments().isEmpty() && (uri.getPathSegments().get(0).equals("posts")
                || uri.getPathSegments().get(0).equals("categories"));
    }

    public List<Integer> getRetryCodes() {
        if (retryCodes == null) {
            retryCodes = Arrays.asList(502, 503, 504);
        }
        return retryCodes;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        final HttpUrl url = request.url();
        DebugLogger.log("RetryInterceptor: is called with url = %s", url);
        try {
            // Any exception in this block, including one from the connectivity check or from
            // isCacheableUri, returns the synthetic offline response.
            if (!NetworkStateUtils.isNetworkAvailable(context)) { // network is unavailable
                if (isCacheableUri(Uri.parse(request.url().toString()))) {
                    request = request.newBuilder().removeHeader("Pragma").cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(86400, TimeUnit.SECONDS).build()).build();
                    DebugLogger.log("RetryInterceptor: network is unavailable for url = %s", url);
                } else {
                    DebugLogger.log("RetryInterceptor: network is unavailable with show cache false for url = %s", url);
                }
                // Offline requests go out exactly once, with no retry loop.
                return chain.proceed(request);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return offlineResponse();
        }

        // network is available
        int tryCount = 0;
        Response response = null;
        boolean shouldRetry = true;
        // responseState and responseCode keep the last attempt's outcome for the final log and the
        // cache branch; -1 means no response arrived.
        boolean responseState = false;
        int responseCode = -1;
        while (shouldRetry) {
            try {
                // The previous attempt's response is closed before the next call so that its
                // connection is released.
                if (response != null) {
                    response.close();
                    response = null;
                }
                response = chain.proceed(request);
                responseState = response.isSuccessful();
                responseCode = response.code();
                shouldRetry = shouldRetry(responseCode);
            } catch (InterruptedIOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                DebugLogger.log("RetryInterceptor: response has url " + url + " exception = [" + e.getMessage() + "]");
                //fail with exception
                break;
            } finally {
                DebugLogger.log("RetryInterceptor: response for url " + url + " retry count - " + tryCount);
            }
            tryCount++;
            DebugLogger.log("RetryInterceptor: response for url " + url + " responseCode - " + responseCode);
            // The loop ends on a 2xx response or once three attempts have run.
            if (responseState || tryCount >= 3) {
                break;
            }
            // retry the request after an exponential backoff
            final double waitFor = (Math.pow(2.0, tryCount - 1) * 1000);
            try {
                Thread.sleep(Math.round(waitFor));
            } catch (InterruptedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                DebugLogger.log("intercept() called with: chain = [" + chain + "]");
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        // No attempt produced a response, so one last call is made, and it is cache-only for posts
        // and categories paths.
        if (response == null) {
            DebugLogger.log("RetryInterceptor: response for url " + url + " is null with exception ");
            if (isCacheableUri(Uri.parse(request.url().toString()))) {
                DebugLogger.log("RetryInterceptor: response for url " + url + " is null and loading from cache");
                request = request.newBuilder().removeHeader("Pragma").cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(86400, TimeUnit.SECONDS).build()).build();
            } else {
                DebugLogger.log("RetryInterceptor: response for url " + url + " is null and not loading from cache");
            }
            try {
                return chain.proceed(request);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                return offlineResponse();
            }
        } else {
            DebugLogger.log("RetryInterceptor: final response for url " + url + " state - " + (responseState ? "success" : "failure") + " with code " + responseCode);
            if (!responseState) {
                if (isCacheableUri(Uri.parse(request.url().toString()))) {
                    DebugLogger.log("RetryInterceptor: url " + url + " loading from cache");
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=86400")
                            .build();
                } else {
                    DebugLogger.log("RetryInterceptor: url " + url + " not loading from cache");
                }
            }
        }
        return response;
    }
}
