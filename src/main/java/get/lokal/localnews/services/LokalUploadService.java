/*
 * Runs attachment uploads for submissions as an Android service. Each "set" intent carries a
 * SubmissionItem, which is wrapped in an UploadTask and submitted to a single-thread executor, so
 * submissions upload one at a time in arrival order. The task walks the submission's attachments,
 * compresses videos or resolves image paths, and copies each file to a temporary file. It then
 * sends that file in a multipart request, either to a signed URL (POST with its form fields) or to
 * an API attachment endpoint (PATCH with the stored token). Progress, success and failure go out
 * through notifications, local broadcasts and the event bus, and the service stops itself with the
 * latest start id once activeUploads becomes empty.
 */
package get.lokal.localnews.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonObject;

import get.lokal.localjobs.R;

import app.network2.LokalApiRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lokal.libraries.common.api.datamodels.submission.Attachment;
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails;
import lokal.libraries.common.services.BaseService;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;

import app.navigation.Logger;

import app.analytics2.AnalyticsEventBuilder;
import app.ads.loading.ActionEvent;
import org.greenrobot.eventbus.EventBus;
import app.net.ProgressRequestBody;
import app.net.SendBufferSocketFactory;
import notifications.NotificationHelper;
import app.media.AppConfig;
import app.media.ImageFileSaver;
import app.media.PathUtils;
import app.models.SubmissionItem;
import analytics.AnalyticsEventsTracker;
import callbacks.ResultCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import video.VideoCompressor;
import compression.CompressionListener;
import resolver.PathResolver;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LokalUploadService extends BaseService {

    private static final String TAG = "debug_lokal : " + LokalUploadService.class.getSimpleName();
    /**
     * Maps submission id to its future and task. While an id is present, another "set" for the
     * same submission shows a toast instead of queueing again. The task removes its own entry when
     * it finishes or fails, which lets that id be queued again later. The worker thread removes
     * entries while the main thread adds them, so the map is synchronized.
     */
    private final Map<Integer, UploadEntry> activeUploads = Collections.synchronizedMap(new HashMap<>());
    private ThreadPoolExecutor executor;
    private UploadBinder binder;
    private LocalBroadcastManager broadcastManager;
    /**
     * Latest start id received in onStartCommand. stopSelf(int) stops the service only if no newer
     * start request has arrived since this id.
     */
    private int startId;

    /**
     * Dispatches on the intent action, and only "set" does any work. "init", "restart" and "stop"
     * just log, and a null intent or null action returns at once. Both onBind and onStartCommand
     * call this, so binding with a "set" intent also queues an upload.
     */
    private void handleIntent(Intent intent) {

        String intentAction = intent != null ? intent.getAction() : null;

        Logger.logDebug(TAG, "intentAction is " + (intentAction == null ? "null" : intentAction));

        if (intentAction == null) {
            return;
        }

        switch (intentAction) {
            case "init":
            case "restart":
                Logger.logDebug(TAG, "initialising the service");
                break;
            case "stop":
                break;
            case "set":

                Logger.logDebug(TAG, "count of the map before adding is" + activeUploads.size());

                // "set" requires this parcelable extra, because getId() is called on it right
                // away.
                final SubmissionItem sub = intent.getParcelableExtra("submission_extra");

                Logger.logDebug(TAG, "adding submission for upload with id = " + sub.getId());

                // The task, including its notification, is built before the duplicate check, so a
                // duplicate request creates a task that is then dropped.
                Runnable r = new UploadTask(this, sub);

                if (!activeUploads.containsKey(sub.getId())) {

                    Logger.logDebug(TAG, "adding it to executor with id = " + sub.getId());

                    // With one worker thread and an unbounded queue, the submitted task runs
                    // immediately if the worker is idle; otherwise it waits behind earlier
                    // submissions.
                    final Future<?> uploadFuture = executor.submit(r);
                    final UploadEntry entry = new UploadEntry(uploadFuture, (UploadTask) r);
                    activeUploads.put(sub.getId(), entry);

                } else {
                    Logger.showToast(this, getString(R.string.submission_already_in_queue));
                }

                Logger.logDebug(TAG, "count of the map after adding is" + activeUploads.size());
                break;
            default:
                Logger.logDebug(TAG, "Ignoring unrecognized action: " + intentAction);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Core and maximum pool size are both 1, backed by an unbounded FIFO queue, so exactly one
        // upload runs at a time. The keep-alive only applies to threads beyond the core size, and
        // this pool never has any.
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
        binder = new UploadBinder();
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug(TAG, "[onBind] is called with intent = " + (intent == null ? "null" : intent.toString()));
        handleIntent(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(TAG, "[onDestroy] is called");
        super.onDestroy();
        // shutdown rejects new tasks but lets queued and running ones continue. If they have not
        // ended within 800 ms, or the wait is interrupted, shutdownNow interrupts the running task
        // and discards the queue.
        executor.shutdown();
        try {
            if (!executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException ie) {
            executor.shutdownNow();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        Logger.logDebug(TAG, "upload [onStartCommand] is called with intent = " + (intent == null ? "null" : intent.toString()) + " and startId = " + startId);
        handleIntent(intent);
        // START_REDELIVER_INTENT makes the system restart a killed service and deliver the last
        // intent again, so a pending "set" is handled a second time.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logDebug(TAG, "[onUnbind] is called with intent = " + (intent == null ? "null" : intent));
        return super.onUnbind(intent);
    }

    /**
     * Returned from onBind. It declares no members, so a bound client gets a connection but no
     * methods to call.
     */
    public class UploadBinder extends Binder {
    }

    /**
     * Uploads every attachment of one submission on the executor thread, and also serves as the
     * progress listener for the request body. state is the status code sent with every broadcast
     * and event: 3 while uploading, 7 while compressing, 1 during a re-fetch, 4 on failure and 6
     * on success. uploadIndex is the 1-based position of the attachment in progress, or -1 when
     * none is.
     */
    private final class UploadTask implements Runnable, ProgressRequestBody.ProgressListener {

        private final SubmissionItem submission;
        private NotificationCompat.Builder notification;
        private NotificationHelper notifier;

        private int state = 1;
        private int uploadIndex = -1;

        private VideoCompressor compressor;

        UploadTask(Context context, SubmissionItem sub) {
            submission = sub;
            notifier = new NotificationHelper(context);
            // The notification is built once here, and every later progress, success or failure
            // update reuses this builder.
            notification = notifier.buildNotification(sub);
        }

        /**
         * Copies each key of the signed URL's fields object into the form as a text part, skipping
         * empty values and any value that cannot be read as a string. If the fields are null or
         * cannot be parsed as JSON, the builder comes back unchanged. uploadFile calls this before
         * adding the file part, so these fields come first in the body. Example: fields
         * {"key":"a/b","acl":"x"} add two parts named "key" and "acl".
         */
        private MultipartBody.Builder addSignedUrlFields(SignedUrlDetails signedUrlDetails, MultipartBody.Builder realBody) {
            try {
                JsonObject jsonElement = signedUrlDetails.getFields();
                if (jsonElement == null) {
                    return realBody;
                }
                JSONObject jsonObject = new JSONObject(jsonElement.toString());
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    try {
                        String valueJson = jsonObject.getString(key);
                        if (!TextUtils.isEmpty(valueJson)) {
                            realBody.addFormDataPart(key, valueJson);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            return realBody;
        }

        /**
         * Returns the path or URI string to upload for a video. If a file with the same name
         * already sits in the compressed directory, it is returned without compressing again.
         * Otherwise the video is compressed into that directory at the dimensions from
         * getCompressedDimensions and a bitrate of 800000. Results are content URI strings on Q
         * and above and plain file paths below Q. If compression fails, any output file is deleted
         * and the input string, with quotes removed, is returned.
         */
        private String compressVideo(final String contentUri, final int totalUploads) {
            // Removes double quotes that may wrap the stored URI string.
            String videoPathToCompress = contentUri.replace("\"", "");
            Logger.logDebug(TAG, "compressVideoFile: input path " + videoPathToCompress);
            String alreadyCompressedPath = null;
            String inputPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputPath = PathUtils.getPathFromUri(LokalUploadService.this, Uri.parse(videoPathToCompress));
                if (!TextUtils.isEmpty(inputPath)) {
                    // Only the file name of the resolved path is kept; it is looked up inside the
                    // compressed-files directory.
                    File file = new File(new File(inputPath).getName());
                    file = new File(ImageFileSaver.getFilePath(LokalUploadService.this, "Lokal Jobs/Compressed_files", file.getName()));
                    if (file.exists()) {
                        alreadyCompressedPath = file.getAbsolutePath();
                        Logger.logDebug(TAG, "compressVideoFile: alreadyCompressedPath " + alreadyCompressedPath);
                        return Uri.fromFile(file).toString();
                    }
                }
            } else {
                File file = new File(videoPathToCompress);
                alreadyCompressedPath = ImageFileSaver.getCompressedDirPath() + File.separator + file.getName();
                file = new File(alreadyCompressedPath);
                if (file.exists()) {
                    Logger.logDebug(TAG, "compressVideoFile: alreadyCompressedPath " + alreadyCompressedPath);
                    return alreadyCompressedPath;
                }
                inputPath = videoPathToCompress;
            }
            // Set only when compression actually starts, so a cached result returns with state
            // left unchanged.
            state = 7;
            int[] widthAndHeight = ViewUtils.getVideoWidthAndHeight(inputPath);
            int w = widthAndHeight[0];
            int h = widthAndHeight[1];
            Logger.logDebug(TAG, "compressVideoFile: original w: " + w + " h: " + h);
            final Integer[] widthAndHeightCompressed = ImageFileSaver.getCompressedDimensions(w, h);
            String fileName = null;
            if (inputPath != null) {
                fileName = new File(inputPath).getName();
            }
            Logger.logDebug(TAG, "compressVideoFile: fileName " + fileName);
            String destPath = null;
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // If the input path could not be resolved or does not exist, both uri and destPath
                // stay null.
                if (!TextUtils.isEmpty(inputPath) && new File(inputPath).exists()) {
                    uri = ImageFileSaver.createCompressedFileUri(LokalUploadService.this, Uri.parse(videoPathToCompress), fileName);
                    destPath = PathUtils.getPathFromUri(LokalUploadService.this, uri);
                }
            } else {
                destPath = ImageFileSaver.getCompressedDirPath() + File.separator + fileName;
                Logger.logDebug(TAG, "compressVideoFile: destPath " + destPath);
            }
            // Each progress callback updates the compression notification and broadcasts with the
            // current uploadIndex. The float progress is truncated to an int, so 42.9 is shown as
            // 42.
            boolean isSuccess = getCompressor().compress(inputPath, destPath, widthAndHeightCompressed[0], widthAndHeightCompressed[1], 800000, new CompressionListener() {
                @Override
                public void onProgress(float progress) {
                    notifier.showCompressionProgress(notification, submission.getId(), (int) progress, totalUploads, uploadIndex);
                    broadcastManager.sendBroadcast(buildStatusIntent(uploadIndex, 0, (int) progress));
                    // attachment compression progress here
                }
            });
            Logger.logDebug(TAG, "compressVideoFile: conmpression success " + isSuccess);
            if (isSuccess) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and above the output content URI is returned, and uploadFile later
                    // opens it through the content resolver.
                    return uri.toString();
                }
                return destPath;
            } else {
                // check if the file exists then delete it
                File file = destPath != null ? new File(destPath) : null;
                if (file != null && file.exists()) {
                    file.delete();
                }
                return videoPathToCompress;
            }
        }

        /**
         * Fallback endpoint, used when there is neither a type-specific ads URL nor a valid signed
         * URL. Type 10 uses the real-estate API base and every other type uses the main API base.
         * Example: attachment 42 of type 3 gives the API base + "attachments/42/".
         */
        private String buildAttachmentUrl(final int attachmentId) {
            final String baseUrl;
            if (submission.getType() == 10) {
                baseUrl = AppConfig.instance.getRealEstateBaseUrl() + "api/attachments/";
            } else {
                baseUrl = AppConfig.instance.getApiBaseUrl() + "attachments/";
            }
            return baseUrl + attachmentId + "/";
        }

        /**
         * Returns an array of display name, size as text, and MIME type. Name and size stay null
         * if the cursor is null or has no rows, while the type comes from the resolver on its own.
         * Only the name is read in this class.
         */
        private String[] queryFileDetails(final Uri uri) {
            final String[] data = new String[3];

            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (cursor.moveToFirst()) {
                    final String fileName = cursor.getString(nameIndex);
                    final String fileSize = Long.toString(cursor.getLong(sizeIndex));
                    data[0] = fileName;
                    data[1] = fileSize;
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            data[2] = getContentResolver().getType(uri);

            return data;
        }

        /**
         * Writes index and progress into the shared submission object before parceling it into the
         * broadcast along with the current state. The same submission is posted on the event bus
         * under the same state, so every broadcast has a matching UI event.
         */
        private Intent buildStatusIntent(final int index, final int status, final int progress) {
            Intent intent = new Intent("get.lokal.localnews.LokalUploadService");
            intent.putExtra("state", state);
            submission.setViewIndex(index);
            submission.setSelectedIndex(progress);
            intent.putExtra("submission_extra", (Parcelable) submission);
            // post an ui events with the same details
            EventBus.getDefault().post(new ActionEvent(state, "action_attachment_upload_status", submission));
            return intent;
        }

        /**
         * Only submission types 2, 4 and 14 have fixed ads endpoints, and for those types
         * uploadFile never uses a signed URL. Any other type returns null, which sends uploadFile
         * on to the signed URL or to buildAttachmentUrl.
         */
        private String buildUploadBaseUrl(final int attachmentId) {
            final String baseUrl = AppConfig.instance.getAdsBaseUrl();
            if (submission.getType() == 2) {
                return baseUrl + "submissions/attachments/" + attachmentId + "/";
            } else if (submission.getType() == 4) {
                return baseUrl + "buy_and_sell/attachments/" + attachmentId + "/";
            } else if (submission.getType() == 14) {
                return baseUrl + "business_listings/attachments/" + attachmentId + "/";
            }
            return null;
        }

        /**
         * Entered when a signed-URL upload returns 2. Each call increments the retry count,
         * fetches attachments again to get fresh signed URLs, and restarts uploadFiles with them.
         * Once the count reaches 2, uploadFiles restarts without signed URLs, so the API endpoints
         * are used. Example, starting from 0: the first two calls re-fetch, raising the count to 1
         * and then 2, and the third call falls back.
         */
        private void fetchAttachments() {
            if (submission.getRetryCount() == 2) {
                state = 3;
                uploadFiles(false);
                return;
            }
            submission.setRetryCount(submission.getRetryCount() + 1);
            LokalApiRepository.getInstance().fetchSubmissionAttachments(submission.getId(), submission.getType(), new ResultCallback<List<Attachment>>() {
                @Override
                public void onSuccess(List<Attachment> attachments) {
                    // The fetched list must be the same size as the local attachment list; a
                    // mismatch is handled like a failed request.
                    if (attachments != null && attachments.size() == submission.getAttachmentList().size()) {
                        submission.setAttachments(attachments);
                        state = 3;
                        uploadFiles(true);
                    } else {
                        finishWithError();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    finishWithError();
                }

                @Override
                public void onFailure(String errorMessage) {
                    finishWithError();
                }
            });
        }

        /**
         * Marks the submission failed (state 4), shows the failure notification with the current
         * remaining count, and broadcasts. It then drops the submission from activeUploads and
         * stops the service if nothing else is tracked.
         */
        private void finishWithError() {
            state = 4;
            notifier.showUploadFailure(LokalUploadService.this, submission, notification, submission.getCount(), submission.getMissingFileCount());
            broadcastManager.sendBroadcast(buildStatusIntent(uploadIndex, -1, -1));
            activeUploads.remove(submission.getId());
            if (activeUploads.isEmpty()) {
                stopServiceWithStartId();
            }
        }

        /**
         * Copies the source into a temporary file, sends it as the "file" multipart part, and
         * deletes the copy in the finally block. Returns 1 on success and 0 on failure. It returns
         * 2 when a signed-URL upload gets a 403 or throws, which tells uploadFiles to re-fetch
         * attachments. URL order: the type-specific ads endpoint first, then the signed URL if it
         * is valid, then the API attachment endpoint.
         */
        private int uploadFile(final int attachmentId, final String contentUri, final SignedUrlDetails signedUrlDetails) {
            state = 3;
            String tempfilePath;
            String serverUrl = buildUploadBaseUrl(attachmentId);
            boolean useNewUrl = false;
            if (TextUtils.isEmpty(serverUrl)) {
                // A missing, empty or malformed signed URL falls back to the API endpoint, which
                // is called with the authorization header.
                if (signedUrlDetails == null || TextUtils.isEmpty(signedUrlDetails.getUrl()) || !URLUtil.isValidUrl(signedUrlDetails.getUrl())) {
                    serverUrl = buildAttachmentUrl(attachmentId);
                } else {
                    useNewUrl = true;
                    serverUrl = signedUrlDetails.getUrl();
                }
            }
            String accessToken, fileName;
            int bytesAvailable, bufferSize;
            byte[] buffer;
            int maxBufferSize = 1024 * 1024;
            Logger.logDebug(TAG, "uploadFileOkHttp: " + contentUri + " serverUrl " + serverUrl);
            accessToken = PrefUtils.getString(LokalUploadService.this, "lokal_token");
            boolean isSuccess = false;
            tempfilePath = contentUri.replace("\"", "");
            Logger.logDebug(TAG, "file path : " + tempfilePath);
            InputStream inputStream = null;
            OutputStream outStream = null;
            File fileToDelete = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri = Uri.parse(tempfilePath);
                    inputStream = getContentResolver().openInputStream(uri);
                    // The first read below serves as the size check. If it yields no bytes, the
                    // method returns 0 before any request is made; the finally block still closes
                    // the streams and deletes the copy.
                    bytesAvailable = inputStream.available();
                    fileName = queryFileDetails(uri)[0];
                    fileToDelete = ImageFileSaver.createTempFile(LokalUploadService.this, new File(fileName).getName());
                    outStream = new FileOutputStream(fileToDelete);
                } else {
                    File sourceFile = new File(tempfilePath);
                    fileName = sourceFile.getName();
                    inputStream = new FileInputStream(sourceFile);
                    File tempFile = new File(ImageFileSaver.getTempDirPath() + File.separator + fileName);
                    fileToDelete = tempFile;
                    outStream = new FileOutputStream(tempFile);
                    bytesAvailable = inputStream.available();
                }
                // Chunks are capped at 1 MiB (1048576 bytes), and the loop ends when a read
                // returns -1 at the end of the stream.
                bufferSize = maxBufferSize;
                buffer = new byte[bufferSize];
                int bytesRead = inputStream.read(buffer, 0, bufferSize);
                if (bytesRead <= 0) {
                    Logger.showToast(LokalUploadService.this, getString(R.string.file_might_be_corrupted_try_again));
                    return 0;
                }
                while (bytesRead > 0) {
                    outStream.write(buffer, 0, bytesRead);
                    bytesRead = inputStream.read(buffer, 0, bufferSize);
                }
                // A new client is built for every file, with a socket factory taking 16 * 1024 and
                // 30-second connect, read and write timeouts.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .socketFactory(new SendBufferSocketFactory(16 * 1024))
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
                MultipartBody.Builder realBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (useNewUrl) {
                    realBody = addSignedUrlFields(signedUrlDetails, realBody);
                }
                realBody = realBody
                        .addFormDataPart("file", fileName, new ProgressRequestBody(fileToDelete, "image/*", this));
                final MultipartBody multipartBody = realBody.build();

                Request.Builder requestBuilder = new Request.Builder().url(serverUrl);
                Call call;
                // Signed URLs get a POST without an auth header, and API endpoints get a PATCH
                // carrying the stored token as Authorization.
                if (useNewUrl) {
                    call = client.newCall(requestBuilder.post(multipartBody).build());
                } else {
                    call = client.newCall(
                            requestBuilder
                                    .header("Authorization", accessToken)
                                    .patch(multipartBody)
                                    .build()
                    );
                }
                // The call runs synchronously on the executor thread, wrapped by Firebase
                // Performance for network monitoring.
                final Response response = FirebasePerfOkHttpClient.execute(call);
                response.close();
                if (response.isSuccessful()) {
                    Logger.logDebug(TAG, "success message " + response.message());
                    isSuccess = true;
                    // After a successful upload, the cached compressed copy with this file name is
                    // deleted.
                    ImageFileSaver.deleteFile(LokalUploadService.this, "Lokal Jobs/Compressed_files", fileName);
                    AnalyticsEventsTracker.getInstance().trackEvent("attachment_upload_success", "upload_service", new AnalyticsEventBuilder()
                            .setUploadType(useNewUrl ? "signed_url_upload" : "old_upload")
                            .build());
                } else {
                    AnalyticsEventsTracker.getInstance().trackEvent("attachment_upload_failure", "upload_service", new AnalyticsEventBuilder()
                            .setErrorMessage(response.message())
                            .setErrorCode(String.valueOf(response.code()))
                            .setUploadType(useNewUrl ? "signed_url_upload" : "old_upload")
                            .build());
                    int result;
                    // On a signed-URL failure other than 403, the method retries once at the API
                    // endpoint by calling itself with null details. That nested call has useNewUrl
                    // false, so it cannot recurse again. A failure at an API endpoint returns 0.
                    if (useNewUrl) {
                        if (response.code() == 403) {
                            result = 2;
                        } else {
                            result = uploadFile(attachmentId, contentUri, null);
                        }
                    } else {
                        result = 0;
                    }
                    Logger.logDebug(TAG, "error message " + response.message());
                    return result;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.logDebug(TAG, "exception " + ex.getMessage());
                // An exception on the signed-URL path returns 2. On the API path the method goes
                // on to return 0 after cleanup.
                if (useNewUrl) {
                    return 2;
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.logDebug(TAG, "io exception for fileinputstream" + e.getMessage());
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.flush();
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.logDebug(TAG, "io exception for outStream" + e.getMessage());
                    }
                }
                // The temporary copy is deleted on every path, including the early returns above.
                if (fileToDelete != null) {
                    fileToDelete.delete();
                }
            }
            return isSuccess ? 1 : 0;
        }

        /**
         * Uploads, in list order, each attachment that has no file yet, counting successes. The
         * submission succeeds only if that count equals the remaining count read at the start. A
         * result of 2 stops the loop, cancels the notification and hands over to fetchAttachments,
         * which calls back into this method. shouldUseNewApiFirst decides whether signed URLs are
         * passed to uploadFile.
         */
        private void uploadFiles(final boolean shouldUseNewApiFirst) {
            Logger.logDebug(TAG, "uploadFiles: ");
            int successfullyUploadedCount = 0;
            final int lastSavedIndex = submission.getMissingFileCount();
            final int totalUploads = submission.getCount();
            // Numbering continues after attachments that are already done. Example: 5 attachments
            // with 3 remaining shows the first pending one as 3 of 5.
            uploadIndex = totalUploads - lastSavedIndex + 1;
            final List<Attachment> attachments = submission.getAttachmentList();
            // Loops up to getCount(), so the attachment list must have at least that many entries.
            for (int x = 0; x < submission.getCount(); x++) {
                final Attachment attachment = attachments.get(x);
                if (attachment.hasFile()) {
                    Logger.logDebug(TAG, "attachment with id = " + attachment.getId() + " is already uploaded");
                } else {
                    notifier.showUploadStarted(notification, submission.getId(), totalUploads, uploadIndex);
                    broadcastManager.sendBroadcast(buildStatusIntent(uploadIndex, 0, -1));
                    final String contentUri = attachment.getContentUri();
                    String filePath = contentUri;
                    // Videos are compressed or reused and images are resolved through
                    // PathResolver; any other content is uploaded from its original URI string.
                    if (ImageFileSaver.isVideo(LokalUploadService.this, contentUri)) {
                        filePath = compressVideo(contentUri, totalUploads);
                    } else if (ImageFileSaver.isImage(LokalUploadService.this, contentUri)) {
                        filePath = PathResolver.resolvePath(LokalUploadService.this, contentUri);
                    }
                    Logger.logDebug(TAG, "uploadFiles: filePath after compression " + filePath);
                    int uploadResult = uploadFile(attachment.getId(), filePath, shouldUseNewApiFirst ? attachment.getSignedUrl() : null);
                    if (uploadResult == 1) {
                        Logger.logDebug(TAG, "upload successful for attachment with id " + attachment.getId());
                        successfullyUploadedCount++;
                        submission.setFileFromContentUri(x);
                    } else if (uploadResult == 2) {
                        // Broadcasts state 1 with index 1 before re-fetching. The early return
                        // keeps the submission in activeUploads while the retry runs.
                        state = 1;
                        broadcastManager.sendBroadcast(buildStatusIntent(1, 0, -1));
                        notifier.cancelNotification(LokalUploadService.this.getPackageName(), submission.getId());
                        fetchAttachments();
                        return;
                    } else {
                        Logger.logDebug(TAG, "upload failed for attachment with id " + attachment.getId());
                    }
                    // Advanced after failures too, so the index counts attempted attachments
                    // rather than successful ones.
                    uploadIndex++;
                }
            }
            uploadIndex = -1;
            // Example: with 3 remaining and only 2 uploaded, the result is failure with state 4.
            // The remaining count shown in the notification is read again after the markUploaded
            // calls.
            if (successfullyUploadedCount == lastSavedIndex) {
                // success
                state = 6;
                notifier.showUploadSuccess(notification, submission.getId());
                broadcastManager.sendBroadcast(buildStatusIntent(uploadIndex, 0, -1));
                // The whole compressed-files directory is cleared, but only after a fully
                // successful submission.
                ImageFileSaver.clearDirectory(LokalUploadService.this, "Lokal Jobs/Compressed_files");
            } else {
                // failure
                state = 4;
                notifier.showUploadFailure(LokalUploadService.this, submission, notification, totalUploads, submission.getMissingFileCount());
                broadcastManager.sendBroadcast(buildStatusIntent(uploadIndex, -1, -1));
            }
            // Stopping only when the map is empty keeps the service running for submissions still
            // queued.
            activeUploads.remove(submission.getId());
            if (activeUploads.isEmpty()) {
                // stop service with lastStartId in this case this service will be getting killed
                stopServiceWithStartId();
            }
        }

        @Override
        public void onProgress(long filesize, long numBytes) {
            // Percentage of bytes written so far. Example: 300 of 1000 bytes gives 30.
            final int progress = (int) ((numBytes / (float) filesize) * 100);
            // Only even percentages are reported, which cuts notification and broadcast updates to
            // roughly half.
            if (progress % 2 == 0) {
                notifier.showUploadProgress(notification, submission.getId(), progress, submission.getCount(), uploadIndex);
                broadcastManager.sendBroadcast(buildStatusIntent(uploadIndex, 0, progress));
            }
        }

        /**
         * Creates one compressor per task on first use and reuses it for every video in the
         * submission.
         */
        public VideoCompressor getCompressor() {
            if (compressor == null) {
                compressor = new VideoCompressor();
            }
            return compressor;
        }

        @Override
        public void run() {
            // Starts with signed URLs enabled. Completion, failure and stopping the service are
            // all handled inside uploadFiles.
            state = 3;
            Logger.logDebug(TAG, "run called for " + submission.getId());
            uploadFiles(true);
        }
    }

    /**
     * Pairs the future returned by submit with the task it runs, stored per submission id in
     * activeUploads.
     */
    private final class UploadEntry {
        private Future<?> future;
        private UploadTask task;

        UploadEntry(Future<?> future, UploadTask task) {
            this.future = future;
            this.task = task;
        }
    }

    /**
     * stopSelf(startId) takes effect only if startId is still the latest one received, so a "set"
     * that arrived later keeps the service running.
     */
    public void stopServiceWithStartId() {
        Logger.logDebug(TAG, "stopping the service with startId = " + startId);
        stopSelf(startId);
    }
}
