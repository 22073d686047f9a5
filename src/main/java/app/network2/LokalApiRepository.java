/*
 * Wraps the app's HTTP calls in methods that read ids and tokens from preferences, build Retrofit
 * or OkHttp requests and report outcomes through ResultCallback's onSuccess, onError and
 * onFailure. Every API service is fetched again from the Hilt application component on each call
 * through getComponentHolder, so the object holds only its context. A few methods call execute and
 * block the calling thread, and the rest enqueue and answer later in a callback. The push-token
 * methods chain together: refreshFirebaseToken reuses or fetches a token, updateFirebaseToken
 * sends it, and a successful send re-enters registerFirebaseToken to stop the periodic patch
 * worker. fetchUniqueId falls back from the advertising id to the secure id and then to a random
 * UUID.
 */
package app.network2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media.AppConfig;
import app.media.DeviceInfoUtils;
import app.media.ImageFileSaver;
import app.media.PeriodicWorkCanceller;
import app.navigation.Logger;
import app.navigation.ProfileVersionResolver;

import io.reactivex.disposables.Disposable;
import callbacks.ResultCallback;
import logging.DebugLogger;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import app.env.AppContext;
import app.analytics2.AnalyticsEventBuilder;
import analytics.AnalyticsEventsTracker;
import dagger.hilt.android.EntryPointAccessors;
import app.analytics4.FeatureFlag;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import get.lokal.localnews.datamodels.notification.Notification;
import get.lokal.localnews.datamodels.status.UniqueIdWrapper;
import get.lokal.localnews.datamodels.submissions.SubmissionGuidelineData;
import get.lokal.localnews.datamodels.user.User;
import get.lokal.localnews.registration.FlowApiService;
import get.lokal.localnews.retrofit.LokalAdsApiService;
import get.lokal.localnews.retrofit.LokalAdsFlowApiService;
import get.lokal.localnews.retrofit.LokalApiService;
import get.lokal.localnews.telemetry.NetworkSampleApiService;
import get.lokal.localnews.workers.FirebaseTokenPatchWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lokal.libraries.common.api.datamodels.CommunityFeedbackReason;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.locations.LokalLocation;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.submission.Attachment;
import lokal.libraries.common.models.feedback.FeedbackData;
import lokal.libraries.common.utils.PrefUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Instances can be built directly with any Context or shared through getInstance; no method here
 * keeps server data between calls.
 */
public class LokalApiRepository {

    /**
     * Log tag carrying a common prefix so this class's debug lines can be filtered together.
     */
    private static final String TAG = "debug_lokal : " + LokalApiRepository.class.getSimpleName();
    /**
     * Used for preferences, content resolver queries, device info and the Hilt entry point;
     * getInstance passes the application context here.
     */
    private final Context context;
    /**
     * Set lazily by getInstance; objects made with the public constructor are separate from this
     * one.
     */
    private static LokalApiRepository instance;

    public LokalApiRepository(Context context) {
        this.context = context;
    }

    /**
     * Each service getter asks the Hilt application component again on every call, so no service
     * reference is cached in this object.
     */
    private LokalAdsApiService getAdsApi() {
        return getComponentHolder().component().getAdsApiService();
    }

    public LokalAdsFlowApiService getFlowAdsApi() {
        return getComponentHolder().component().getAdsFlowApiService();
    }

    /**
     * Returns the same service as getApi; both names are used in the methods below.
     */
    private LokalApiService getLokalApi() {
        return getApi();
    }

    /**
     * Public so other classes can make their own calls on the same injected service.
     */
    public LokalApiService getApi() {
        return getComponentHolder().component().getApiService();
    }

    public NetworkSampleApiService getNetworkSampleApi() {
        return getComponentHolder().component().getNetworkSampleApiService();
    }

    public FlowApiService getFlowApi() {
        return getComponentHolder().component().getFlowApiService();
    }

    /**
     * Runs synchronously through execute, so the calling thread blocks until the server answers,
     * and Android throws NetworkOnMainThreadException if this runs on the main thread. Post type
     * 10 fetches from a full URL made of the real-estate base URL, the id and a trailing slash, so
     * id 55 gives the base followed by "55/"; every other type uses the id-based endpoint.
     */
    public void fetchSubmissionAttachments(int postId, int postType,
                                           ResultCallback<List<Attachment>> resultCallback) {
        Call<List<Attachment>> call;
        if (postType == 10) {
            String realEstateUrl = AppConfig.instance.getRealEstateBaseUrl() + postId + "/";
            call = getApi().getRealEstateSubmissionAttachments(realEstateUrl);
        } else {
            call = getApi().getSubmissionAttachments(postId);
        }

        try {
            // Network errors from execute and from reading the error body below are both caught by
            // the same IOException handler.
            Response<List<Attachment>> response = call.execute();
            // Success needs both a 2xx status and a non-null body, so a 2xx with no body goes to
            // the error branch.
            if (response.isSuccessful() && response.body() != null) {
                resultCallback.onSuccess(response.body());
            } else {
                ResponseBody responseBody = response.errorBody();
                // the error body can be read only once
                String errorText = responseBody != null ? responseBody.string() : null;
                // An absent or empty error body is reported as the literal "error", so onError
                // always receives non-empty text on this path.
                if (!TextUtils.isEmpty(errorText)) {
                    resultCallback.onError(errorText);
                } else {
                    resultCallback.onError("error");
                }
            }
        } catch (IOException e) {
            // Transport and read failures reach onFailure rather than onError, letting callers
            // tell them apart from HTTP errors.
            resultCallback.onFailure(e.getMessage());
        }

    }


    /**
     * Blocking call that both notifies the callback and returns the response, which is null when
     * execute throws. It sends the location id, version code, stored user id and the
     * pull-notification test value, which defaults to an empty string when unset.
     */
    public Response<List<Notification>> fetchUnreadNotifications(final ResultCallback<List<Notification>> resultCallback) {
        String locationId = DeviceInfoUtils.getLocationId(context);
        String versionCode = String.valueOf(DeviceInfoUtils.versionCode(context));
        String lokalId = PrefUtils.getString(context, "lokal_id");
        String abTestVaue = PrefUtils.getString(context, "pull_notif_abtest_value", "");

        Call<List<Notification>> call = getLokalApi().getUnreadNotifications(locationId,
                versionCode, lokalId, abTestVaue);
        Logger.debug(TAG, "getUnreadNotifications() called with: " + "request url = [" + call.request().url() + "]");
        Response<List<Notification>> response = null;
        try {
            response = call.execute();
            // Unlike fetchSubmissionAttachments, any 2xx counts as success here even when the body
            // is null.
            if (response.isSuccessful()) {
                resultCallback.onSuccess(response.body());
            } else {
                resultCallback.onError(response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
            resultCallback.onFailure(e.getMessage());
        }
        return response;
    }


    /**
     * Fire-and-forget impression ping: adVersion 0 to 4 selects endpoints V1 to V5, so 2 selects
     * V3. Any other value leaves call null and nothing is sent. The outcome is only written to the
     * debug log, and the caller gets no result.
     */
    public void markImpression(String postId, int adVersion) {
        Call<ResponseBody> call = null;
        switch (adVersion) {
            case 0:
                call = getAdsApi().markImpressionInApiV1(postId);
                break;
            case 1:
                call = getAdsApi().markImpressionInApiV2(postId);
                break;
            case 2:
                call = getAdsApi().markImpressionInApiV3(postId);
                break;

            case 3:
                call = getAdsApi().markImpressionInApiV4(postId);
                break;
            case 4:
                call = getAdsApi().markImpressionInApiV5(postId);
        }
        if (call != null) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        DebugLogger.log("success");
                    } else {
                        DebugLogger.log("error");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call,
                                      @NonNull Throwable t) {
                    DebugLogger.log("failure");
                }
            });
        }
    }

    /**
     * Hilt looks up the ComponentHolder entry point on the application component reachable from
     * the stored context.
     */
    private ComponentHolder getComponentHolder() {
        return EntryPointAccessors.fromApplication(context, ComponentHolder.class);
    }

    /**
     * Entry-point type whose component() returns the ServiceRegistry that supplies every API
     * service used in this class.
     */
    interface ComponentHolder {
        ServiceRegistry component();
    }

    /**
     * Asynchronous fetch: a 2xx passes the body, possibly null, to onSuccess, other statuses pass
     * the HTTP reason phrase to onError, and transport failures go to onFailure.
     */
    public void fetchPost(int postId, ResultCallback<Post> resultCallback) {
        getApi().getPost(postId).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(@NonNull Call<Post> call,
                                   @NonNull Response<Post> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Post> call,
                                  @NonNull Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Blocking location upload that returns null without sending anything when the stored location
     * id is "-1", and null when execute throws. The location id, version code and stored location
     * prompt, empty if unset, go as text/plain parts to the ads service for the stored user id.
     */
    public Response<ResponseBody> updateLocation2() {
        Logger.debug(TAG, "updateLocation() called");

        String authToken = PrefUtils.getString(context, "lokal_token");
        String lokalId = PrefUtils.getString(context, "lokal_id");
        String locationId = DeviceInfoUtils.getLocationId(context);
        if (locationId.equals("-1")) {
            Logger.debug(TAG, "updateLocation() called with location_id " + locationId + " is cancelled");
            return null;
        }

        String versionCode = String.valueOf(DeviceInfoUtils.versionCode(context));
        String locationPrompt = PrefUtils.getString(context, "location_prompt", "");
        RequestBody locId = RequestBody.create(MediaType.parse("text/plain"), locationId);
        RequestBody vrVersion = RequestBody.create(MediaType.parse("text/plain"), versionCode);
        RequestBody prompt = RequestBody.create(MediaType.parse("text/plain"), locationPrompt);
        Call<ResponseBody> call = getAdsApi().updateLocation(lokalId, locId, vrVersion, prompt);

        Response<ResponseBody> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Blocking upload of the installed-apps array; returns null if execute throws an IOException,
     * otherwise the response whatever its status.
     */
    public Response<ResponseBody> updateUserApps2(JSONArray installedApps) {
        Call<ResponseBody> call = getApi().updateUserApps(installedApps);
        Response<ResponseBody> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Deprecated()
    public static LokalApiRepository getInstance() {
        if (instance == null) { //Check for the first time
            synchronized (LokalApiRepository.class) {   //Check for the second time.
                //if there is no instance available... create new one
                if (instance == null) {
                    instance = new LokalApiRepository(AppContext.INSTANCE.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Same flow as fetchPost, with the id sent as a string to the poll endpoint.
     */
    public void fetchPoll(int postId, ResultCallback<Post> resultCallback) {
        getApi().getPoll(String.valueOf(postId)).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(@NonNull Call<Post> call, @NonNull Response<Post> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Post> call,
                                  @NonNull Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Requests the user whose id is stored under "lokal_id", with the usual split between body on
     * success, reason phrase on HTTP error and message on transport failure.
     */
    public void fetchUser(ResultCallback<User> resultCallback) {
        String authToken = PrefUtils.getString(context, "lokal_token");
        String lokalId = PrefUtils.getString(context, "lokal_id");
        getApi().getUser(lokalId).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }

            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                resultCallback.onFailure(t.getMessage());

            }
        });
    }

    /**
     * Post types 9 and 33 go to the polls comment-count endpoint with the id alone, and every
     * other type sends id and type to the general endpoint. On success the reason phrase, not the
     * body, reaches onSuccess, and transport failures also go to onError rather than onFailure.
     */
    public void updateCommentCount(Post post, ResultCallback<String> resultCallback) {
        Call<ResponseBody> responseCall;
        Logger.debug(TAG, "updateCommentCount: " + "post: " + post);

        if (post.getType() == 9 || post.getType() == 33) {
            responseCall = getLokalApi().updatePollsCommentsCount(String.valueOf(post.getId()));
        } else {
            responseCall = getLokalApi().updateCommentsCount(String.valueOf(post.getId()), post.getType());
        }
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                resultCallback.onError(t.getMessage());

            }
        });
    }

    /**
     * Copies the source into a temporary local file, then sends that copy as the "profile_pic"
     * part of an authorized multipart PATCH, either to the matrimony profile URL for
     * matrimonyIdForUpload or to the user URL for the stored id. The upload outcome reaches
     * resultCallback later on an OkHttp worker thread. Copy errors go to onFailure, and a source
     * with no bytes only shows a toast.
     */
    public boolean uploadFile(String filePathOrUri, boolean isUri, boolean isMatrimonyUpload, String matrimonyIdForUpload,
                              final ResultCallback<String> resultCallback) {
        boolean success = false;
        Logger.debug(TAG, "uploadFileOkhttp: pathOruri= " + filePathOrUri + " isContentUri= " + isUri);
        String authToken = PrefUtils.getString(context, "lokal_token");
        String lokalId;
        if (isMatrimonyUpload) {
            lokalId = matrimonyIdForUpload;
        } else {
            lokalId = PrefUtils.getString(context, "lokal_id");
        }
        String serverUrl;
        // With id 7 the matrimony branch gives the ads base URL followed by
        // "matrimony/profiles/7/", and the other branch gives the API base URL followed by
        // "users/7/".
        if (isMatrimonyUpload) {
            serverUrl = AppConfig.instance.getAdsBaseUrl() + "matrimony/profiles/" + lokalId + "/";
        } else {
            serverUrl = AppConfig.instance.getApiBaseUrl() + "users/" + lokalId + "/";
        }
        Logger.debug(TAG, "uploadFileOkhttp: serverurl: " + serverUrl);

        Uri fileUri = null;
        String filename = null;

        if (isUri) {
            fileUri = Uri.parse(filePathOrUri);
            // For a content URI the name is the provider's display name reduced to its last path
            // segment, and it is null when the query yields no name.
            filename = lastPathSegment(getFileInfo(fileUri)[0]);
        } else {
            // On Android Q and later a plain path is also parsed into fileUri, but the copy step
            // still reads such a path with FileInputStream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileUri = Uri.parse(filePathOrUri);
            }
            filename = new File(filePathOrUri).getName();
        }
        File outFile = null;
        OutputStream outStream = null;
        InputStream fileInputStream = null;
        try {

            // copy the source into a local file before uploading it
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Q the copy goes into ImageFileSaver's directory, and the output file is
                // created before the source is opened, so a missing source leaves an empty copy
                // that the finally block deletes.
                outFile = new File(ImageFileSaver.getDirectory() + File.separator + filename);
                outStream = new FileOutputStream(outFile);
                if (isUri) {
                    fileInputStream = context.getContentResolver().openInputStream(fileUri);
                } else {
                    fileInputStream = new FileInputStream(filePathOrUri);
                }
            } else {
                // On Q and later the source is opened first, so a missing source throws before
                // ImageFileSaver.createFile makes any copy.
                if (isUri) {
                    fileInputStream = context.getContentResolver().openInputStream(fileUri);
                } else {
                    fileInputStream = new FileInputStream(filePathOrUri);
                }
                //create a new file
                outFile = ImageFileSaver.createFile(context, filename);
                outStream = new FileOutputStream(outFile);
            }
            // available() is only logged; the copy loop ends on the -1 from read, not on this
            // estimate.
            int bytesAvailable = fileInputStream.available();

            Logger.debug(TAG, "uploadFileOkHttp, bytesAvailable = " + bytesAvailable);
            // Each read is capped at 1 MiB. For example, a 2.5 MiB stream reads up to 1 MiB at a
            // time until the stream reports its end.
            int maxBufferSize = 1024 * 1024;
            int bufferSize = maxBufferSize;
            byte[] buffer = new byte[bufferSize];
            // copy the input into the local file
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            // A source that yields no bytes is treated as corrupted. The user sees a
            // toast and false is returned without calling resultCallback.
            if(bytesRead <= 0){
                Logger.showToast(context, "file might be corrupted, please try again!");
                // The finally block still runs after this return, closing both streams and
                // deleting the empty copy because outFile is still set.
                return false;
            }
            // The loop stops when a read returns -1 at the end of the stream.
            while (bytesRead > 0) {
                Logger.debug(TAG, "writing");
                outStream.write(buffer, 0, bytesRead);
                bytesAvailable = fileInputStream.available();
                Logger.debug(TAG, "bytesAvailable = " + bytesAvailable);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                Logger.debug(TAG, "bytesRead = " + bytesRead + "buffersize = " + bufferSize);
            }


            // A fresh client with default settings is built for each upload, so interceptors or
            // timeouts configured for the injected services don't apply to this request.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();

            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("profile_pic", filename,
                            RequestBody.create(MediaType.parse("image/*"), outFile))
                    .build();


            // The stored token is used as the whole Authorization header value, with no scheme
            // prefix added here.
            Request request = new Request.Builder()
                    .header("Authorization", authToken)
                    .url(serverUrl)
                    .patch(body)
                    .build();

            okhttp3.Call call = client.newCall(request);
            // Final reference to the copy for the callbacks, because outFile itself is cleared
            // once the request is queued.
            final File copiedFile = outFile;

            // Firebase Performance wraps the asynchronous enqueue so the request is traced; a 2xx
            // passes the reason phrase to onSuccess, other statuses go to onError and an
            // IOException goes to onFailure.
            FirebasePerfOkHttpClient.enqueue(call, new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                    copiedFile.delete();
                    Logger.debug(TAG, "error message in failed uploading" + e.getMessage());
                    resultCallback.onFailure(e.getMessage());
                }

                @Override
                public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) {
                    copiedFile.delete();
                    if (response.isSuccessful()) {
                        Logger.debug(TAG, "success message in uploading" + response.message());
                        resultCallback.onSuccess(response.message());
                    } else {
                        Logger.debug(TAG, "error message in uploading" + response.message());
                        resultCallback.onError(response.message());
                    }

                }
            });


            // the queued upload deletes the copy when it ends
            outFile = null;
        } catch (FileNotFoundException e) {
            // Any error before the request is queued, from opening, reading or writing, reaches
            // onFailure with the exception message; the three catches differ only in their log
            // text.
            e.printStackTrace();
            Logger.debug(TAG, "filenotfound exception " + e.getMessage());
            resultCallback.onFailure(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug(TAG, "io exception " + e.getMessage());
            resultCallback.onFailure(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "exception " + e.getMessage());
            resultCallback.onFailure(e.getMessage());
        } finally {
            Logger.debug(TAG, "finally is called");
            // Both streams are closed here on every path, including the early return, and a
            // failing close is only logged so it doesn't replace the outcome already reported.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "io exception for fileinputstream" + e.getMessage());
                }
            }
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "io exception for outStream" + e.getMessage());
                }
            }

            // The copied file is deleted now unless the upload was queued, in which case the
            // upload callbacks delete it once the request ends.
            if (outFile != null && outFile.exists()) {
                outFile.delete();
            }
        }
        return success;
    }


    /**
     * Keeps only the final path component, so "docs/img/a.jpg" gives "a.jpg"; null stays null.
     */
    private static String lastPathSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Returns three slots: display name, size as a decimal string, and MIME type. Name and size
     * stay null when the query returns no cursor or no rows, and the type is whatever the resolver
     * reports, which may be null.
     */
    private String[] getFileInfo(Uri fileUri) {
        Cursor returnCursor =
                context.getContentResolver().query(fileUri, null, null, null, null);
        String[] data = new String[3];
        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            if (returnCursor.moveToFirst()) {
                String filename = returnCursor.getString(nameIndex);
                String size = Long.toString(returnCursor.getLong(sizeIndex));
                data[0] = filename;
                data[1] = size;
            }
            if (!returnCursor.isClosed())
                returnCursor.close();

        }
        String type = context.getContentResolver().getType(fileUri);
        data[2] = type;
        return data;
    }

    /**
     * Reports the reason phrase on success; transport failures, like HTTP errors, go to onError.
     */
    public void updateViews2(int adId, ResultCallback<String> resultCallback) {
        String authToken = PrefUtils.getString(context, "lokal_token");

        getAdsApi().updateViews(authToken, adId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                resultCallback.onError(t.getMessage());

            }
        });
    }

    /**
     * Sends the share type string with the ad id and stored token; outcomes follow the same split
     * as updateViews2, with transport failures on onError.
     */
    public void updateClassifiedsShares(int postId, String type, ResultCallback<String> resultCallback) {
        Logger.debug(TAG, "updateClassifiedsShares: postId " + postId);
        String authToken = PrefUtils.getString(context, "lokal_token");
        RequestBody sharePosition = RequestBody.create(MediaType.parse("text/plain"), type);
        Call<ResponseBody> responseCall = getAdsApi().updateShares(authToken, postId, type);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                resultCallback.onError(t.getMessage());

            }
        });

    }

    /**
     * Logs the whole response before dispatching it; the body handed to onSuccess may be null on a
     * 2xx.
     */
    public void fetchLocation(String locationId, ResultCallback<LokalLocation> resultCallback) {
        getApi().getLocation(locationId).enqueue(new Callback<LokalLocation>() {
            @Override
            public void onResponse(@NonNull Call<LokalLocation> call, @NonNull Response<LokalLocation> response) {
                Logger.debug(TAG, response.toString());
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<LokalLocation> call, @NonNull Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * An empty email selects the updateAd overload that takes no email argument; email must not be
     * null because equals is called on it. Both branches report the reason phrase, with transport
     * failures on onError.
     */
    public void updateAd2(int adId, String title, String description, int price, String email,
                          String phoneNumber, ResultCallback<String> resultCallback) {
        Logger.debug(TAG, "updateAd: " + email);
        String authToken = PrefUtils.getString(context, "lokal_token");
        Call<ResponseBody> responseCall;
        if (email.equals("")) {
            responseCall = getAdsApi().updateAd(authToken, adId,
                    title, price, description, phoneNumber);
        } else {
            responseCall = getAdsApi().updateAd(authToken, adId,
                    title, price, description, phoneNumber, email);
        }

        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Logger.debug(TAG, "onResponse() called with: " + "response = [" + response + "]");
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                resultCallback.onError(t.getMessage());
            }
        });
    }

    /**
     * A previously saved token is registered straight away; with none saved, a token is requested
     * from Firebase Messaging with the retry count starting at 1.
     */
    public void refreshFirebaseToken(String splashToken) {
        String token = PrefUtils.getString(context, "unique_token");
        if (TextUtils.isEmpty(token)) {
            fetchFirebaseToken(1, splashToken);
        } else {
            registerFirebaseToken(token, splashToken);
        }
    }

    /**
     * Success stores and registers the token, and failure tracks the error and retries while
     * retryCount is below 3. Starting from 1, attempts 1 and 2 can each trigger one more, so one
     * chain makes at most three fetches.
     */
    public void fetchFirebaseToken(int retryCount, String splashToken) {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener((token) -> {
                    saveSplashToken(splashToken, token);

                })
                .addOnCanceledListener(() -> onTokenCanceled())
                .addOnCompleteListener((task) -> onTokenComplete(task))
                .addOnFailureListener((exception) -> onTokenFailure(splashToken, retryCount, exception));
    }

    /**
     * An empty token is neither saved nor registered, yet the success event is still tracked with
     * source "manual".
     */
    private void saveSplashToken(String splashToken, String token) {
        if (!TextUtils.isEmpty(token)) {
            PrefUtils.putString(context, "unique_token", token);
            registerFirebaseToken(token, splashToken);
        }
        AnalyticsEventsTracker.getInstance().trackEvent("splash_token_success", splashToken, new AnalyticsEventBuilder().setSource("manual").build());
    }

    /**
     * Each failure is tracked before the retry decision, so a chain of three failed attempts
     * records three error events.
     */
    private void onTokenFailure(String splashToken, int retryCount, Exception e) {
        AnalyticsEventsTracker.getInstance().trackEvent("splash_token_error", splashToken, new AnalyticsEventBuilder().setErrorMessage(e.getMessage()).setErrorLocalizedMessage(e.getLocalizedMessage()).build());
        if (retryCount < 3) {
            fetchFirebaseToken(retryCount + 1, splashToken);
        }
    }

    private static void onTokenComplete(Task<String> task) {
    }

    private static void onTokenCanceled() {
    }

    /**
     * Sends the token to the server until the "is_firebase_token_updated" flag is true, and from
     * then on cancels the periodic FirebaseTokenPatchWorker instead. updateFirebaseToken calls
     * back into this method after a successful send, so that second call is the one that cancels
     * the worker.
     */
    public void registerFirebaseToken(String token, String splashToken) {
        boolean isFiebaseTokenUpdated = PrefUtils.getBoolean(context, "is_firebase_token_updated", false);
        if (!isFiebaseTokenUpdated) {
            updateFirebaseToken(token, splashToken, null);
        } else {
            PeriodicWorkCanceller.cancel(context, FirebaseTokenPatchWorker.class);
            AnalyticsEventsTracker.getInstance().trackEvent("token_periodic_task_cancelled", splashToken, null);
        }
    }

    /**
     * resultCallback may be null, which is what registerFirebaseToken passes, and every use below
     * is guarded. Success, HTTP errors and transport failures are each tracked as analytics events
     * with the splash token.
     */
    public void updateFirebaseToken(String token, String splashToken, ResultCallback<User> resultCallback) {

        String authToken = PrefUtils.getString(context, "lokal_token");
        String lokalId = PrefUtils.getString(context, "lokal_id");
        RequestBody firebaseToken = RequestBody.create(MediaType.parse("text/plain"), token);
        getAdsApi().updateFirebaseTokenForJobApp(lokalId, firebaseToken)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                        if (response.isSuccessful()) {
                            // The flag must be written before registerFirebaseToken below; with it
                            // still false the re-entry would send the token again instead of
                            // cancelling the worker.
                            PrefUtils.putBoolean(context, "is_firebase_token_updated", true);
                            if (resultCallback != null) {
                                resultCallback.onSuccess(response.body());
                            }
                            AnalyticsEventsTracker.getInstance().trackEvent("token_server_update_success", splashToken, null);
                            registerFirebaseToken(token, splashToken);
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onError(response.message());
                            }
                            AnalyticsEventsTracker.getInstance().trackEvent("token_server_update_failure", splashToken, new AnalyticsEventBuilder().setErrorMessage(response.message()).setErrorCode(String.valueOf(response.code())).build());

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<User> call,
                                          @NonNull Throwable t) {
                        if (resultCallback != null) {
                            resultCallback.onFailure(t.getMessage());
                        }
                        AnalyticsEventsTracker.getInstance().trackEvent("token_server_update_failure", splashToken, new AnalyticsEventBuilder().setErrorMessage(t.getMessage()).build());
                    }
                });
    }

    /**
     * Wraps the blocking advertising-id lookup in a Single, so the work runs on whatever scheduler
     * the subscriber picks; fetchUniqueId picks the io scheduler.
     */
    public Single<String> getAdvertisingIdSingle() {
        return Single.create(emitter -> {
            fetchAdvertisingId(emitter);
        });
    }

    /**
     * The Play services lookup blocks and must not run on the main thread. A missing, empty or
     * all-zero id is sent through tryOnError, which drops the error if the subscriber has already
     * disposed; a thrown exception is also recorded in Crashlytics.
     */
    private void fetchAdvertisingId(SingleEmitter<String> result) throws Exception {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getId())) {
                String advertisingId = adInfo.getId();
                // reject an advertising id made only of zeros and dashes
                if (!TextUtils.isEmpty(advertisingId.replace("0", "").replace("-", "").trim())) {
                    result.onSuccess(advertisingId);
                } else {
                    // For example "0000-00" is empty after removing zeros and dashes, so it lands
                    // here instead of being emitted.
                    result.tryOnError(new Exception("Advertising id is a string of zeros and dashes"));
                }
            } else {
                result.tryOnError(new Exception("Advertising id is null"));
            }
        } catch (Exception e) {
            // onError is skipped after disposal so the exception isn't passed on to RxJava's
            // global error handler.
            if (!result.isDisposed()) {
                result.onError(e);
            }
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The location id and version code are sent alongside the caller's query map, and the body
     * maps string keys to integer counts.
     */
    public void fetchNudgeBadgeCount(Map<String, String> queryMap, ResultCallback<HashMap<String, Integer>> resultCallback) {
        getApi().getServiceNudgeBadgeCount(DeviceInfoUtils.getLocationId(context),
                String.valueOf(DeviceInfoUtils.versionCode(context)), queryMap).enqueue(new Callback<HashMap<String, Integer>>() {
            @Override
            public void onResponse(Call<HashMap<String, Integer>> call, Response<HashMap<String, Integer>> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, Integer>> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * resultCallback may be null and every use is guarded; transport failures go to onError.
     */
    public void updateServiceNudgeClick2(int id, ResultCallback<String> resultCallback) {
        getFlowApi().updateServiceNudgeClick(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(response.message());
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (resultCallback != null) {
                    resultCallback.onError(t.getMessage());
                }
            }
        });
    }

    public void fetchSubmissionGuidelines(String type, ResultCallback<SubmissionGuidelineData> resultCallback) {
        // The compressed flag is 1 when ProfileVersionResolver reports the new profile version and
        // 0 otherwise; it is sent with the type and current location id.
        int compressedSubmission = ProfileVersionResolver.isNewProfileVersion(context) ? 1 : 0;
        String locationId = DeviceInfoUtils.getLocationId(context);
        getApi().getSubmissionGuidelinesV1(type, locationId, compressedSubmission)
                .enqueue(new Callback<SubmissionGuidelineData>() {
                    @Override
                    public void onResponse(Call<SubmissionGuidelineData> call, Response<SubmissionGuidelineData> response) {
                        if (response.isSuccessful()) {
                            resultCallback.onSuccess(response.body());
                        } else {
                            resultCallback.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SubmissionGuidelineData> call, Throwable t) {
                        resultCallback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Sends the link as a text/plain part for the stored user id; HTTP errors and transport
     * failures both reach onError.
     */
    public void updateDeeplink2(String link, ResultCallback<String> resultCallback) {
        String authToken = PrefUtils.getString(context, "lokal_token");
        String userId = PrefUtils.getString(context, "lokal_id");
        RequestBody updatedLink = RequestBody.create(MediaType.parse("text/plain"), link);
        getAdsApi().updateDeeplink(updatedLink, userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call,
                                           @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            resultCallback.onSuccess(response.message());
                        } else {
                            resultCallback.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        resultCallback.onError(t.getMessage());

                    }
                });
    }

    /**
     * Fetches one classified by id using the stored token; a 2xx body may be null.
     */
    public void fetchClassified(int id, ResultCallback<Classified> resultCallback) {
        String authToken = PrefUtils.getString(context, "lokal_token");
        getAdsApi().getClassified(authToken, id).enqueue(new Callback<Classified>() {
            @Override
            public void onResponse(Call<Classified> call, Response<Classified> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Classified> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * An id of -1 passes null as the fourth part instead of a value; any other id, including 0, is
     * sent as its decimal text.
     */
    public void sendRatingWithId(String text, String source, String action, int id, ResultCallback<String> resultCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("text/plain"), text);
        RequestBody sourceRb = RequestBody.create(MediaType.parse("text/plain"), source);
        RequestBody actionRb = RequestBody.create(MediaType.parse("text/plain"), action);

        RequestBody idRb;
        if (id != -1)
            idRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(id));
        else
            idRb = null;

        getLokalApi().sendRating(rb, sourceRb, actionRb, idRb).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Reuses the sendRating endpoint of sendRatingWithId, with a fixed "-1" as its second part,
     * the postIds number as text in the third and null for the fourth.
     */
    public void sendRating2(String text, int postIds, ResultCallback<String> resultCallback) {
        RequestBody rb = RequestBody.create(MediaType.parse("text/plain"), text);
        RequestBody idRb = RequestBody.create(MediaType.parse("text/plain"), "-1");
        RequestBody rating = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(postIds));

        getLokalApi().sendRating(rb, idRb, rating, null).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * The endpoint takes its parts in the order feedback, action, reason, source, which differs
     * from this method's parameter order; keep that mapping when changing either signature.
     * Transport failures go to onError.
     */
    public void sendFeedback2(String feedback, String source, String action, String reason, ResultCallback<String> callback) {
        RequestBody feedbackRequestBody = RequestBody.create(MediaType.parse("text/plain"), feedback);
        RequestBody sourceRequestBody = RequestBody.create(MediaType.parse("text/plain"), source);
        RequestBody actionRequestBody = RequestBody.create(MediaType.parse("text/plain"), action);
        RequestBody reasonRequestBody = RequestBody.create(MediaType.parse("text/plain"), reason);
        getLokalApi().sendFeedback(feedbackRequestBody, actionRequestBody, reasonRequestBody, sourceRequestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.message());
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }


    /**
     * fetch the feedback options
     *
     */
    public void fetchFeedbackOptions(ResultCallback<FeedbackData> resultCallback) {
        // Uses the stored token; HTTP errors pass the reason phrase and transport failures go to
        // onFailure.
        String authToken = PrefUtils.getString(context, "lokal_token");
        getAdsApi().getFeedbackOptions(authToken).enqueue(new Callback<FeedbackData>() {
            @Override
            public void onResponse(Call<FeedbackData> call, Response<FeedbackData> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<FeedbackData> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    public void fetchCommunityRejectionReasons(int communityId, ResultCallback<List<CommunityFeedbackReason>> resultCallback) {
        // Fetches the rejection reasons for a single community id, with the usual success, error
        // and failure split.
        getApi().getCommunityRejectionReasons(communityId).enqueue(new Callback<List<CommunityFeedbackReason>>() {
            @Override
            public void onResponse(Call<List<CommunityFeedbackReason>> call, Response<List<CommunityFeedbackReason>> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess(response.body());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<List<CommunityFeedbackReason>> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }


    /**
     * The page size is sent as text, along with the last post id, the current location and the
     * stored recommendations config, which defaults to an empty string.
     */
    public void fetchRecommendedResults(int lastPostId, int size, String type, ResultCallback<ClassifiedData> resultCallback) {
        String authToken = PrefUtils.getString(context, "lokal_token");
        String config = PrefUtils.getString(context, "recommendations_config", "");
        String locationId = DeviceInfoUtils.getLocationId(context);
        getAdsApi().getRecommendedResults(authToken, String.valueOf(size), lastPostId, locationId, config)
                .enqueue(new Callback<ClassifiedData>() {
                    @Override
                    public void onResponse(Call<ClassifiedData> call, Response<ClassifiedData> response) {
                        if (response.isSuccessful()) {
                            resultCallback.onSuccess(response.body());
                        } else {
                            resultCallback.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassifiedData> call, Throwable t) {
                        resultCallback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Asynchronous counterpart of updateLocation2: a "-1" location id fails at once through
     * onFailure and sends no request.
     */
    public void updateLocationAsync(ResultCallback<String> resultCallback) {
        String authToken = PrefUtils.getString(context, "lokal_token");
        String lokalId = PrefUtils.getString(context, "lokal_id");
        String locationId = DeviceInfoUtils.getLocationId(context);
        if (locationId.equals("-1")) {
            resultCallback.onFailure("location is -1");
            return;
        }
        String versionCode = String.valueOf(DeviceInfoUtils.versionCode(context));
        String locationPrompt = PrefUtils.getString(context, "location_prompt", "");
        RequestBody locId = RequestBody.create(MediaType.parse("text/plain"), locationId);
        RequestBody vrVersion = RequestBody.create(MediaType.parse("text/plain"), versionCode);
        RequestBody prompt = RequestBody.create(MediaType.parse("text/plain"), locationPrompt);

        // Before sending, the location-auth flag is set to FeatureFlag's own value; only a
        // successful response sets it to true, so an HTTP error or network failure leaves that
        // value in place.
        PrefUtils.putBoolean(context, FeatureFlag.IS_LOCATION_AUTH_COMPLETE.toString(), FeatureFlag.IS_LOCATION_AUTH_COMPLETE.value());

        getAdsApi().updateLocation(lokalId, locId, vrVersion, prompt).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.debug(TAG, " updateLocationAsync onResponse() called with: " + "call = [" + call + "], response = [" + response + "]");

                if (response.isSuccessful()) {
                    PrefUtils.putBoolean(context, FeatureFlag.IS_LOCATION_AUTH_COMPLETE.toString(), true);
                    resultCallback.onSuccess(response.message());
                } else {
                    resultCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultCallback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Tries the advertising id first, waiting at most 3000 ms, and delivers results on the main
     * thread. Any error, including the timeout, falls back to the Android secure id and then to a
     * random UUID, and each result is tagged with the kind of id it holds.
     */
    public void fetchUniqueId(ResultCallback<UniqueIdWrapper> resultCallback) {
        getAdvertisingIdSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(3000L, TimeUnit.MILLISECONDS)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String advertisingId) {
                        UniqueIdWrapper wrapper = new UniqueIdWrapper("advertising_id", advertisingId);
                        resultCallback.onSuccess(wrapper);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            //secure id
                            String secureId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            if (!TextUtils.isEmpty(secureId)) {
                                // The current millisecond time is appended, so the same secure id
                                // yields a different value on each call; id "ab12" at time 1000
                                // gives "ab121000".
                                UniqueIdWrapper wrapper = new UniqueIdWrapper("secure_id", secureId + System.currentTimeMillis());
                                resultCallback.onSuccess(wrapper);
                                return;
                            }
                        } catch (Exception i) {
                            FirebaseCrashlytics.getInstance().recordException(i);
                        }
                        try {
                            //random uuid
                            String uniqueId = UUID.randomUUID().toString();
                            if (!TextUtils.isEmpty(uniqueId)) {
                                // The UUID also gets the millisecond time appended, like the
                                // secure id above.
                                UniqueIdWrapper wrapper = new UniqueIdWrapper("uuid", uniqueId + System.currentTimeMillis());
                                resultCallback.onSuccess(wrapper);
                            } else {
                                resultCallback.onFailure("Unable to fetch id");
                            }
                        } catch (Exception ee) {
                            // The caller gets onFailure only when this last step throws or
                            // produces an empty id.
                            resultCallback.onFailure(ee.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(ee);
                        }
                    }
                });
    }

}
