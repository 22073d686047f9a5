/*
 * Runs resume uploads for submissions on one background thread. A start or bind intent with action
 * set queues an UploadTask keyed by submission id, and stop cancels that task's Future. Each task
 * walks the submission's attachments, copies every pending file into a temporary local file and
 * sends it as a multipart PATCH through OkHttp. Progress and the final state go out both as a
 * local broadcast and as an ActionEvent posted to the global state. The uploadTasks map is filled
 * by handleIntent and emptied by finishing tasks, and once it is empty the service stops itself
 * using the last startId.
 */
package lokal.libraries.common.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.OpenableColumns;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import analytics.AnalyticsEventsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ads.loading.ActionEvent;
import app.helpers.StringResources;
import lokal.libraries.common.api.datamodels.submission.Attachment;
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails;
import lokal.libraries.common.utils.PrefUtils;
import app.media.AppConfig;
import app.media.DebugLog;
import app.media.ImageFileSaver;
import app.models.SubmissionItem;
import app.net.ProgressRequestBody;
import app.net.SendBufferSocketFactory;
import org.greenrobot.eventbus.EventBus;
import app.analytics2.AnalyticsEventBuilder;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LokalUploadServiceV2 extends InjectableService {
    public class LocalBinder extends Binder {
    }

    private LocalBroadcastManager broadcastSender;
    private ThreadPoolExecutor executor;
    /**
     * Maps submission id to its queued task and Future: handleIntent adds entries and uploadFiles
     * removes its own entry on the worker thread when it finishes, so the map is synchronized.
     */
    private final Map<Integer, TaskHolder> uploadTasks = Collections.synchronizedMap(new HashMap<>());
    private LocalBinder binder;
    /**
     * Latest startId from onStartCommand; stopIfIdle passes it to stopSelf, so a start request
     * that arrived after it keeps the service running.
     */
    private int startId;

    /* ================================ Handle Upload Process ============================================== */

    private final class UploadTask implements CancellableTask, ProgressRequestBody.ProgressListener {
        private final SubmissionItem extra;
        /**
         * Current TASK_STATE_* value, copied into every broadcast intent and ActionEvent built by
         * getIntentMessage.
         */
        private int state = TASK_STATE_NEW;
        // position of the attachment currently being uploaded, -1 when none
        private int progress = -1;

        UploadTask(Context context, SubmissionItem extra) {
            this.extra = extra;
        }

        @Override
        public void cancel() {
        }


        /**
         * Returns {display name, size as a decimal string, MIME type} for a content URI; name and
         * size stay null when the query returns null or no rows, and the MIME type comes from a
         * separate getType call.
         */
        private String[] queryAttachmentInfo(Uri contentUri) {
            String displayName = null;
            String fileSizeStr = null;
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                int nameINdex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (cursor.moveToFirst()) {
                    displayName = cursor.getString(nameINdex);
                    fileSizeStr = Long.toString(cursor.getLong(sizeIndex));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            String mimeType = getContentResolver().getType(contentUri);
            return new String[]{displayName, fileSizeStr, mimeType};
        }

        /**
         * Writes progressType into the submission as its upload position and progress as its
         * percent, posts an ActionEvent with the current state, and returns an intent carrying
         * state and the same submission for the caller to send; callers pass -1 as progress when
         * there is no percent yet.
         */
        private Intent getIntentMessage(int progressType, int position, int progress) {
            Intent intent = new Intent("lokal.libraries.common.services.LokalUploadServiceV2");
            intent.putExtra("state", state);
            extra.setViewIndex(progressType);
            extra.setSelectedIndex(progress);
            intent.putExtra("submission_extra", (Parcelable) extra);
            EventBus.getDefault().post(
                    new ActionEvent(
                            state,
                            "action_attachment_upload_status",
                            extra
                    )
            );
            return intent;

        }

        /**
         * Chooses the MIME type of the upload body from the attachment whose id is linkId: its
         * getFileExtension value is used when it is one of the three document types, and
         * application/pdf is the default otherwise.
         */
        private String advanceResumePdfHandling(final int linkId){
            final List<Attachment> attachments = extra.getAttachmentList();
            String mimeType = "application/pdf";
            for (int i = 0; i < extra.getCount(); i++) {
                if (attachments.get(i).getId() != linkId) {
                    continue;
                }
                switch (attachments.get(i).getFileExtension()) {
                    case "application/pdf": {
                        mimeType = "application/pdf";
                        break;
                    }
                    case "application/msword": {
                        mimeType = "application/msword";
                        break;
                    }
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": {
                        mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                        break;
                    }
                }
            }
            return mimeType;
        }

        /**
         * Builds the PATCH endpoint from BASE_URL and the lokal_id preference; every other
         * submission id gets null.
         */
        private String getServerUrl(){
            String serverUrl = null;
            String lokal_id = PrefUtils.getString(LokalUploadServiceV2.this, "lokal_id");

            // only the job seeker resume submission has an upload endpoint
            if (extra.getId() == -1221) {
                serverUrl = BASE_URL + "classifieds/job_seeker/" + lokal_id + "/";
            }
            return serverUrl;
        }

        /**
         * Copies the file at filePath into a temporary file, sends that copy as the resume form
         * part, and returns 1 on an HTTP success and 0 otherwise; the copy is deleted in finally
         * whatever the outcome.
         */
        private int uploadFile(
                final int linkId,
                final String filePath,
                final SignedUrlDetails signedUrl) {

            state = TASK_STATE_RESUME;
            DebugLog.logDebug("TASK_STATE_RESUME", "Resume Upload Ongoing");
            String serverUrl = getServerUrl();
            DebugLog.logDebug(getTag(), "uploadFileOkHttp: " + filePath + " serverUrl " + serverUrl);
            String token = PrefUtils.getString(LokalUploadServiceV2.this, "lokal_token");
            // Double quotes are stripped before the path is parsed as a URI or opened as a file.
            String originalPath = filePath.replace("\"", "");
            DebugLog.logDebug(getTag(), "file path : " + originalPath);

            // Stays 0 for the empty-file return, an HTTP error or any exception.
            int uploadResult = 0;
            File newFile = null;
            InputStream fs = null;
            FileOutputStream outputStream = null;

            try {
                // Copy chunks are capped at 1 MiB (1024 * 1024 bytes).
                int maxBufferSize = 1048576;
                String fileName;
                int bufferSize;
                // From Android 10 (Q) the path is read as a content URI through the
                // ContentResolver and the copy is named after its display name; below that it is a
                // plain file path and the copy goes into the save directory under the same file
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri fileUri = Uri.parse(originalPath);
                    fs = getContentResolver().openInputStream(fileUri);
                    bufferSize = fs.available();
                    final String[] attachmentInfo = queryAttachmentInfo(fileUri);
                    fileName = attachmentInfo[0];
                    newFile = ImageFileSaver.createFile(LokalUploadServiceV2.this, new File(fileName).getName());
                    outputStream = new FileOutputStream(newFile);

                } else {
                    File existingFile = new File(originalPath);
                    fileName = existingFile.getName();
                    fs = new FileInputStream(existingFile);
                    bufferSize = fs.available();
                    newFile = new File(ImageFileSaver.getDirectory() + File.separator + fileName);
                    outputStream = new FileOutputStream(newFile);
                }

                // For a 3,000,000-byte stream each read asks for up to 1,048,576 bytes, and the
                // loop ends when a read returns -1 at the end of the stream.
                bufferSize = maxBufferSize;
                final byte[] buffer = new byte[bufferSize];

                int bytesRead = fs.read(buffer, 0, bufferSize);
                // The first read is the only size check: a stream that yields no bytes shows a toast
                // and returns 0, after finally has closed the streams and deleted the empty copy.
                if (bytesRead <= 0) {
                    DebugLog.showShortToast(LokalUploadServiceV2.this, getString(StringResources.invalid_attachment));
                    return 0;
                }
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    bytesRead = fs.read(buffer, 0, bufferSize);
                }

                // Per-upload client derived from the injected one, with a 16 KiB send buffer and
                // 30-second connect, read and write timeouts.
                OkHttpClient client = okHttpClient.newBuilder()
                        .socketFactory(new SendBufferSocketFactory(16 * 1024))
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();

                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                MultipartBody body;

                // The body streams the local copy with this attachment's MIME type and reports
                // bytes written to this task's onProgress.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(newFile, advanceResumePdfHandling(linkId), this);
                bodyBuilder.addFormDataPart("resume", fileName, progressRequestBody);
                body = bodyBuilder.build();

                Request request;
                Response response = null;
                request = new Request.Builder().url(serverUrl).header("Authorization", token).patch(body).build();

                // Runs the call synchronously, so the worker thread blocks here until a response
                // arrives or a timeout ends it.
                response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                response.close();

                if (response.isSuccessful()) {
                    DebugLog.logDebug(getTag(), "success message " + response.message());
                    uploadResult = 1;
                    // On success a file with the same name is also removed from the
                    // compressed-files folder, and a result of 1 makes uploadFiles mark the
                    // attachment as uploaded.
                    ImageFileSaver.deleteFile(LokalUploadServiceV2.this, "Lokal Jobs/Compressed_files", fileName);
                    AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setType("old_upload");
                    AnalyticsEventsTracker.getInstance().logEvent("attachment_upload_success",
                            "upload_service", builder.getBundle());
                } else {
                    AnalyticsEventsTracker.getInstance().logEvent("attachment_upload_failure",
                            "upload_service",
                            new AnalyticsEventBuilder()
                                    .setErrorMessage(response.message())
                                    .setErrorCode(String.valueOf(response.code()))
                                    .setType("old_upload").getBundle());
                    DebugLog.logDebug(getTag(), "error message " + response.message());
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logDebug(getTag(), "exception " + e.getMessage());

            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        DebugLog.logDebug(getTag(), "io exception for fileinputstream" + e.getMessage());
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        DebugLog.logDebug(getTag(), "io exception for outStream" + e.getMessage());
                    }
                }
                if (newFile != null) {
                    newFile.delete();
                }
            }
            return uploadResult;
        }

        /**
         * Uploads each attachment that has no file yet, one after another, sending a broadcast
         * before each upload and one at the end. The task ends in TASK_STATE_COMPLETED only if
         * every pending attachment succeeds, and otherwise in TASK_STATE_ERROR. The socket flag
         * only decides whether the attachment's signed URL is passed on.
         */
        private void uploadFiles(boolean socket) {
            DebugLog.logDebug(getTag(), "uploadFiles: ");
            int totalCount = extra.getCount();
            int imageCount = extra.getMissingFileCount();
            // 1-based position of the next upload among all attachments: with 3 attachments of
            // which 2 are pending it starts at 2 and goes up by 1 after each attempt.
            progress = totalCount - imageCount + 1;

            int successCount = 0;

            final List<Attachment> attachments = extra.getAttachmentList();

            for (int i = 0; i < extra.getCount(); i++) {
                final Attachment attachment = attachments.get(i);

                // Attachments that already have a file are skipped without advancing progress, so
                // a resumed submission keeps counting from its first pending one.
                if (attachment.hasFile()) {
                    DebugLog.logDebug(getTag(), "attachment with id = " + attachment.getId() + " is already uploaded");
                    continue;
                }

                Intent intent = getIntentMessage(progress, 0, -1);
                broadcastSender.sendBroadcast(intent);
                String filePath = attachment.getContentUri();
                DebugLog.logDebug(getTag(), "uploadFiles: filePath after compression " + filePath);
                int uploadStatus = uploadFile(
                        attachment.getId(),
                        filePath,
                        socket ? attachment.getSignedUrl() : null
                );

                // 1 marks the attachment uploaded; 2 resets the state to new, broadcasts and
                // returns without removing the map entry or stopping the service; any other value
                // is logged as a failure and the loop moves on.
                switch (uploadStatus) {
                    case 1:
                        DebugLog.logDebug(getTag(), "upload successful for attachment with id " + attachment.getId());
                        ++successCount;
                        extra.setFileFromContentUri(i);
                        break;
                    case 2:
                        state = TASK_STATE_NEW;
                        intent = getIntentMessage(1, 0, -1);
                        broadcastSender.sendBroadcast(intent);
                        return;
                    default:
                        DebugLog.logDebug(getTag(), "upload failed for attachment with id " + attachment.getId());
                        break;
                }

                progress++;
            }

            // With no pending attachments, successCount and imageCount are both 0 and the task
            // completes.
            progress = -1;
            if (successCount == imageCount) {
                state = TASK_STATE_COMPLETED;
                Intent intent = getIntentMessage(progress, 0, -1);
                broadcastSender.sendBroadcast(intent);
            } else {
                state = TASK_STATE_ERROR;
                Intent intent = getIntentMessage(progress, -1, -1);
                broadcastSender.sendBroadcast(intent);
            }

            // The service asks to stop only when no other submission remains in the map.
            uploadTasks.remove(extra.getId());
            if (uploadTasks.isEmpty()) {
                stopIfIdle();
            }
        }

        /**
         * Turns bytes written into a whole percent and broadcasts only even values: 1,000 of 4,000
         * bytes gives 25 and is skipped, while 2,000 gives 50 and is sent. The same even percent
         * can be sent again as later chunks arrive. A totalSize of 0 yields NaN, which casts to 0
         * and is broadcast.
         */
        @Override
        public void onProgress(long totalSize, long currentSize) {
            float progressPercent = ((float) currentSize / (float) totalSize) * 100;
            int cur = (int) progressPercent;
            if (cur % 2 == 0) {
                DebugLog.logDebug(getTag(), "progress = " + progressPercent);
                Intent intent = getIntentMessage(progress, 0, cur);
                broadcastSender.sendBroadcast(intent);
            }
        }

        /**
         * Entry point on the executor's single thread; marks the task as running and uploads
         * without signed URLs.
         */
        @Override
        public void run() {
            state = TASK_STATE_RESUME;
            DebugLog.logDebug(getTag(), "run called for " + extra.getId());
            uploadFiles(false);
        }
    }

    /**
     * Pairs a queued task with the Future returned by the executor, so stop can cancel both.
     */
    private final class TaskHolder {
        private UploadTask task;
        private Future<?> future;

        TaskHolder(Future<?> future, UploadTask task) {
            this.future = future;
            this.task = task;
        }

        Future<?> getFuture() {
            return future;
        }

        CancellableTask getTask() {
            return task;
        }
    }

    /**
     * Runnable that the executor runs and that also exposes a cancel hook, which stop calls after
     * cancelling the Future.
     */
    private interface CancellableTask extends Runnable {
        void cancel();
    }

    /**
     * Called from the worker once the task map is empty; because it passes the saved startId, a
     * newer start request keeps the service alive.
     */
    public void stopIfIdle() {
        DebugLog.logDebug(TAG3, "stopping the service with startId = " + startId);
        this.stopSelf(this.startId);
    }

    /**
     * Dispatches intents from onStartCommand and onBind by action: init and restart only log, set
     * queues a submission and stop cancels one; a null intent or action does nothing.
     */
    private void handleIntent(Intent intent) {
        String intentAction = intent != null ? intent.getAction() : null;
        DebugLog.logDebug(TAG3, "intentAction is " + (intentAction != null ? intentAction : "null"));
        if (intentAction == null) {
            return;
        }
        switch (intentAction) {
            case "init":
            case "restart":
                DebugLog.logDebug(TAG3, "initialising the service");
                break;
            case "set": {
                DebugLog.logDebug(TAG3, "count of the map before adding is" + uploadTasks.size());
                final SubmissionItem extra = intent.getParcelableExtra("submission_extra");
                DebugLog.logDebug(TAG3, "adding submission for upload with id = " + extra.getId());
                UploadTask task = new UploadTask(this, extra);
                // A second set for an id that is already in the map shows a toast and is dropped,
                // so a submission never has two queued uploads; the UploadTask built above is then
                // discarded.
                if (!uploadTasks.containsKey(extra.getId())) {
                    DebugLog.logDebug(TAG3, "adding it to executor with id = " + extra.getId());
                    // With one worker and an unbounded queue, submitted tasks run one at a time in
                    // arrival order.
                    Future<?> future = executor.submit(task);
                    uploadTasks.put(extra.getId(), new TaskHolder(future, task));
                } else {
                    DebugLog.showShortToast(this, getString(StringResources.upload_already_in_progress));
                }
                DebugLog.logDebug(TAG3, "count of the map after adding is" + uploadTasks.size());
                break;
            }
            case "stop": {
                // An absent id (-1) or an id missing from the map does nothing; otherwise the
                // Future is interrupted with cancel(true), the task's own cancel runs, and the
                // entry is removed only if the Future reports it was cancelled.
                int id = intent.getIntExtra("submission_id_extra", -1);
                if (id != -1) {
                    TaskHolder taskHolder;
                    if (uploadTasks.containsKey(id)) {
                        taskHolder = uploadTasks.get(id);
                    }else{
                        break;
                    }
                    if (taskHolder != null && taskHolder.getFuture() != null) {
                        taskHolder.getFuture().cancel(true);
                        taskHolder.getTask().cancel();
                        if (taskHolder.getFuture().isCancelled()) {
                            uploadTasks.remove(id);
                        }
                    }
                }
                break;
            }
            default:
                DebugLog.logDebug(TAG3, "Ignoring unrecognized action: " + intentAction);
        }
    }


    /**
     * Binding runs the same action handling as a start request and returns a LocalBinder, which
     * declares no methods of its own.
     */
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logDebug(TAG3, "[onBind] is called with intent = " + (intent == null ? "null" : intent.toString()));
        handleIntent(intent);
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // One core thread, at most one thread and an unbounded LinkedBlockingQueue, so uploads
        // never run in parallel; the 10-minute keep-alive does not apply to the core thread by
        // default.
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        binder = new LocalBinder();
        broadcastSender = LocalBroadcastManager.getInstance(this);
    }

    /**
     * Stops accepting tasks and waits up to 800 ms for the running upload, then interrupts it with
     * shutdownNow; being interrupted during that wait also triggers shutdownNow.
     */
    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG3, "[onDestroy] is called");
        super.onDestroy();
        executor.shutdown();
        try {
            if (!executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }

    /**
     * Resolved once when the class loads and prefixed to the upload path in getServerUrl.
     */
    public static final String BASE_URL = AppConfig.Companion.getAdsBaseUrl();

    // initial state of the task
    final static int TASK_STATE_NEW = 1;
    // while the upload is in progress
    final static int TASK_STATE_RESUME = 3;
    // when the task finished with failed uploads
    final static int TASK_STATE_ERROR = 4;
    // Whn the task is completed
    final static int TASK_STATE_COMPLETED = 6;

    private static final String TAG3 = "debug_app : " + LokalUploadServiceV2.class.getSimpleName();

    static String getTag() {
        return TAG3;
    }

    /**
     * Set during InjectableService.onCreate, which super.onCreate reaches before the executor
     * exists, so it is in place before any upload runs.
     */
    @Inject
    OkHttpClient okHttpClient;

    /**
     * Records startId before handling the intent so stopIfIdle uses the newest one;
     * START_REDELIVER_INTENT asks the system to restart the service with the last intent if its
     * process is killed before stopSelf.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        DebugLog.logDebug(TAG3, "upload [onStartCommand] is called with intent = " + (intent == null ? "null" : intent.toString()) + " and startId = " + startId);
        handleIntent(intent);
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.logDebug(TAG3, "[onUnbind] is called with intent = " + (intent == null ? "null" : intent));
        return super.onUnbind(intent);
    }

}
