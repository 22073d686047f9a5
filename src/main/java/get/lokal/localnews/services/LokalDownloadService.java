/*
 * Runs media downloads in the background as a started service, driven by intents whose action is
 * "set", "stop", "init" or "restart". A "set" intent builds a DownloadTask and submits it to a
 * four-thread pool. The running future and its task are kept in activeDownloads under the item's
 * id, so a later "stop" can cancel both. Each task streams the URL into a MediaStore entry (API
 * 29+) or a temporary file, and sends its state and percentage as local broadcasts while updating
 * a notification. When a task ends it removes itself from the map under the service's lock, and
 * the service stops itself once the map is empty.
 */
package get.lokal.localnews.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import get.lokal.localjobs.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEventsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import flags.ActiveFlag;
import app.media.ImageFileSaver;
import notification.NotificationHelper;
import bundles.AnalyticsBundles;
import app.media.DebugLog;
import app.navigation.Logger;

import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.interfaces.Downloadable;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.services.BaseService;

public class LokalDownloadService extends BaseService {

    private static final String logTag = "debug_acme : " + LokalDownloadService.class.getSimpleName();

    /**
     * Keyed by the downloadable's id, so there is at most one download per id. The map is touched
     * only while holding the service's monitor: handleIntent is synchronized, and tasks remove
     * their entry inside a synchronized block on the service.
     */
    private final HashMap<Integer, DownloadHandle> activeDownloads = new HashMap<>();
    private final int coreCount = Runtime.getRuntime().availableProcessors();
    private ThreadPoolExecutor executor;
    private LokalDownloadService.LocalBinder binder;
    private LocalBroadcastManager broadcastManager;

    @SuppressWarnings("WeakerAccess")
    AnalyticsEventsTracker analytics;

    /**
     * Start id of the latest onStartCommand call. stopSelf(startId) stops the service only if no
     * newer start request has arrived since this id.
     */
    private int startId;


    /**
     * Logs a "download" analytics event only for Post items; other Downloadable types are skipped.
     * The bundle carries the "video_card" label, the item id and the source category.
     */
    private void logDownloadEvent(Downloadable downloadable, String downloadSource) {
        if (downloadable instanceof Post) {
            Bundle data = AnalyticsBundles.createBundle(null, null, "video_card", String.valueOf(downloadable.getId()));
            data = AnalyticsBundles.addSource(data, downloadSource, null);
            analytics.logEvent("download", data);
        }
    }

    /**
     * Handles one intent while synchronized on the service, so map changes here never interleave
     * with a worker's removal in downloadFile. A null intent or one without an action is ignored,
     * and "init" and "restart" only log.
     */
    private synchronized void handleIntent(Intent thisIntent) {
        String action = thisIntent != null ? thisIntent.getAction() : null;

        DebugLog.debug(logTag, "intentAction is " + (action == null ? "null" : action));

        if (action == null) {
            return;
        }

        switch (action) {
            case "set":
                DebugLog.debug(logTag, "count of the map before adding is" + activeDownloads.size());

                // retrieve the post for which to start the download, and the source from which the
                // download was started
                Downloadable downloadable = thisIntent.getParcelableExtra("post");
                String downloadSource = thisIntent.getStringExtra("category_extra");
                // is_share defaults to false; a shared download is not logged as a download event
                // when it completes. card_type defaults to -1 and is echoed back only in
                // broadcasts for Ad items.
                boolean isShare = thisIntent.getBooleanExtra("is_share", false);
                int cardIndex = thisIntent.getIntExtra("card_type", -1);

                DebugLog.debug(logTag, "adding post for download with id = " + downloadable.getId());

                // The task is built even when the id is already active, but it is then dropped
                // without being submitted. A repeated "set" for a running id therefore starts
                // nothing new.
                DownloadTask downloadTask = new DownloadTask(this, downloadable, downloadSource, isShare, cardIndex);

                if (!activeDownloads.containsKey(downloadable.getId())) {
                    DebugLog.debug(logTag, "adding it to executor with id = " + downloadable.getId());

                    // With four core threads and an unbounded queue, a fifth concurrent request
                    // waits in the queue until a thread is free.
                    Future downloadFuture = executor.submit(downloadTask);
                    activeDownloads.put(downloadable.getId(), new DownloadHandle(downloadFuture, downloadTask));
                }

                DebugLog.debug(logTag, "count of the map after adding is" + activeDownloads.size());
                break;
            case "init":
                DebugLog.debug(logTag, "initialising the service");
                break;
            case "stop":
                DebugLog.debug(logTag, "count of the map before removing is " + activeDownloads.size());

                // retrieve post id for which to stop download
                int postId = thisIntent.getIntExtra("post_id", -1);

                DebugLog.debug(logTag, "received intent with extra post_id = " + postId);

                // A stop intent without post_id does nothing, and it does not stop the service
                // either.
                if (postId == -1) {
                    return;
                }

                if (activeDownloads.containsKey(postId)) {
                    DebugLog.debug(logTag, "stopping download for id = " + postId);
                    DownloadHandle handle = activeDownloads.get(postId);
                    // Both calls are needed: cancel(true) interrupts the worker thread or drops a
                    // still-queued task, while the task's own cancel clears the flag the copy loop
                    // checks on every chunk. If the future had already completed, cancel returns
                    // false and isCancelled stays false, so the entry is left for the task's
                    // finally block to remove.
                    handle.getFuture().cancel(true);
                    handle.getTask().cancel();
                    if (handle.getFuture().isCancelled()) {
                        DebugLog.debug(logTag, "removing the task for id = " + postId);
                        activeDownloads.remove(postId);
                    }
                } else {
                    // With no active download for this id, the item's "post" extra decides whether
                    // the file is already on disk. A broadcast with state 6 (complete) or 4
                    // (failed) then lets the UI settle. A size of zero gives a null URL for the
                    // presence check.
                    DebugLog.debug(logTag, "sending a broadcast to complete");
                    Downloadable postDownloadable = thisIntent.getParcelableExtra("post");
                    String videoUrl = postDownloadable.getSize() != 0 ? postDownloadable.getUrl() : null;

                    boolean fileAlreadyPresent = ImageFileSaver.isFileDownloaded(this, videoUrl);

                    Logger.showToast(this,
                            fileAlreadyPresent ?
                                    getString(R.string.file_is_already_present) :
                                    getString(R.string.download_failed_try_again));

                    Intent intent = new Intent("get.lokal.localnews.DonwloadService");
                    intent.putExtra("post_id", postId);
                    intent.putExtra("state", fileAlreadyPresent ? 6 : 4);

                    broadcastManager.sendBroadcast(intent);
                }

                // Runs after either branch; for example, stopping the only running download
                // removes its entry above and ends the service here.
                if (activeDownloads.isEmpty()) {
                    stopThisService();
                }

                DebugLog.debug(logTag, "count of the map after removing is " + activeDownloads.size());
                break;
            case "restart":
                DebugLog.debug(logTag, "initialising the service");
                break;
            default:
                DebugLog.debug(logTag, "Ignoring unrecognized action: " + action);
        }
    }

    /**
     * Called from handleIntent and also from worker threads once the map empties.
     */
    public void stopThisService() {
        DebugLog.debug(logTag, "stopping the service with startId = " + startId);
        stopSelf(startId);
    }

    /**
     * A bind intent goes through the same dispatch as a start intent, so binding with an action
     * such as "set" also starts a download. The returned binder exposes no methods.
     */
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.debug(logTag, "[onBind] is called with intent = " + (intent == null ? "null" : intent.toString()));

        handleIntent(intent);

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Up to 4 downloads run at a time.
        // Putting unlimited number of jobs in download queue.
        executor = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        binder = new LocalBinder();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // One tracker is created per service and shared by every task's completion logging.
        analytics = new AnalyticsEventsTracker("home_screen");
    }

    @Override
    public void onDestroy() {
        DebugLog.debug(logTag, "[onDestroy] is called");

        super.onDestroy();

        // shutdown blocks new submissions but lets running and queued tasks continue. Any still
        // running after 800 ms are interrupted with shutdownNow, which also drops queued tasks.
        // The map is then cleared under the same lock handleIntent uses.
        executor.shutdown();

        try {
            if (!executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }

        synchronized (this) {
            activeDownloads.clear();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        this.startId = startId;
        DebugLog.debug(logTag, "[onStartCommand] is called with intent = " + (intent == null ? "null" : intent.toString()) +
                " and startId = " + startId);

        handleIntent(intent);

        // If the process is killed, the last intent is redelivered, so an interrupted "set" is
        // submitted again when the service restarts.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.debug(logTag, "[onUnbind] is called with intent = " + (intent == null ? "null" : intent));
        return super.onUnbind(intent);
    }

    /**
     * Lets DownloadHandle expose a task that can be stopped cooperatively, alongside cancelling
     * its Future.
     */
    private interface CancellableTask extends Runnable {
        void cancel();
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Pairs the executor's Future with the task it runs, so "stop" can both interrupt the thread
     * and clear the task's flag.
     */
    private final class DownloadHandle {

        private Future<?> future;
        private DownloadTask task;

        DownloadHandle(Future<?> future, DownloadTask task) {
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
     * One download of one item, run on a pool thread. state is volatile because cancel() writes it
     * from the thread handling "stop" while the worker reads and writes it. Its values are also
     * what buildStateIntent broadcasts.
     */
    private final class DownloadTask implements CancellableTask {

        private final Downloadable download;
        /**
         * Set active at construction. cancel() clears it, which makes the copy loop break at its
         * next chunk.
         */
        private final ActiveFlag progressNotifier = new ActiveFlag();
        // 1 queued, 2 started, 3 downloading, 4 failed, 5 cancelled, 6 complete
        private volatile int state;
        private NotificationHelper notifier;
        private NotificationCompat.Builder notificationBuilder;
        private HttpURLConnection connection;
        private String category;
        private boolean isShare;
        private int cardType;

        DownloadTask(Context context, Downloadable downloadable, String downloadSource, boolean isShare, int index) {
            this.state = 1;
            this.download = downloadable;
            this.category = downloadSource;
            this.isShare = isShare;
            this.cardType = index;
            progressNotifier.setActive(true);
            notifier = new NotificationHelper(context);
            notificationBuilder = notifier.createBuilder(downloadable);
        }
        /**
         * Removes a partial file from the download directory on devices below API 29; a missing
         * file is not an error.
         */
        private void deleteFile(String fileName) {
            String filePath = ImageFileSaver.getDownloadDirectory() + File.separator + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        private void deleteMediaUri(Uri mediaUri) {
            if (mediaUri != null) {
                getContentResolver().delete(mediaUri, null, null);
            }
        }

        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    DebugLog.error(logTag, e.getMessage());
                }
            }
        }

        /**
         * Copies the item's URL to storage in 1 KB chunks. The finally block then does all
         * cleanup, notification and broadcasting, and it runs on success, failure and cancellation
         * alike.
         */
        private void downloadFile(Downloadable downloadable) {
            InputStream in = null;
            OutputStream out = null;
            Uri mediaStoreUri = null;

            String postUrl = downloadable.getUrl();
            Uri url = Uri.parse(postUrl);
            // For a URL ending in clip.mp4, devices below API 29 write clip.mp4.lkl and rename it
            // to clip.mp4 on success. On API 29+ the MediaStore entry is named clip, the part
            // before the first dot.
            String filePath = url.getLastPathSegment() + ".lkl";

            String originalFileName = url.getLastPathSegment();
            String[] splitFileNameArray = originalFileName.split("\\.");

            try {
                URL sourceUrl = new URL(postUrl);
                // This first connection supplies only the content length; the bytes are read from
                // a second request opened by openStream below.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(sourceUrl.openConnection());
                connection.connect();

                // This is -1 when the server sends no length. The percentage then stays at 0 and
                // completion is judged by reaching the end of the stream.
                int fileLength = connection.getContentLength();

                // download the file
                in = new BufferedInputStream(FirebasePerfUrlConnection.openStream(sourceUrl), 8192);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mediaStoreUri = ImageFileSaver.createMediaUri(LokalDownloadService.this, splitFileNameArray[0], true, "Acme Careers/Videos/");
                    out = getContentResolver().openOutputStream(mediaStoreUri);
                } else {
                    out = new FileOutputStream(ImageFileSaver.getDownloadDirectory() + File.separator + filePath);
                }

                // send broadcast to notify the UI
                broadcastManager.sendBroadcast(buildStateIntent());
                // The broadcast just above normally still carries state 2 from run(); the state
                // moves to 3 just before copying starts.
                notifier.showProgress(notificationBuilder, downloadable.getId());

                byte[] data = new byte[1024];
                int count;
                long total = 0;
                // Starting at -1 makes the first chunk always send a broadcast, even at 0 percent.
                int  prevProgressPercent = -1;

                state = 3;

                while ((count = in.read(data)) != -1) {
                    // the flag is cleared once the download has been cancelled
                    if (progressNotifier.isActive()) {
                        total += count;

                        // total is a long, so total * 100 cannot overflow for large files. For
                        // example, 512000 of 1024000 bytes gives 50. A broadcast is sent only when
                        // this whole number changes, so there is one per percent step.
                        int progressPercent = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;

                        if (prevProgressPercent != progressPercent) {
                            prevProgressPercent = progressPercent;

                            Intent intent = buildStateIntent();
                            intent.putExtra("progress", progressPercent);

                            broadcastManager.sendBroadcast(intent);
                        }

                        out.write(data, 0, count);
                    } else {
                        break;
                    }
                }

                // With a known length, completion is judged by reaching 100 percent. A
                // cancel-triggered break or a short body leaves the state at 4.
                if (prevProgressPercent == 100 || (fileLength <= 0 && progressNotifier.isActive())) {
                    state = 6;
                } else {
                    state = 4;
                }

                DebugLog.debug(logTag, "progress percent for id " + downloadable.getId() + " is " + prevProgressPercent);

                // Flushes only on the normal path; an exception skips this and goes straight to
                // the finally block.
                out.flush();
            } catch (IOException e) {
                state = 4;

                DebugLog.error(logTag, e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                // Any non-IO exception is treated as a failure as well.
                state = 4;

                DebugLog.error(logTag, e.getMessage());
                e.printStackTrace();
            } finally {
                // Streams are closed before the partial output is deleted or renamed.
                closeQuietly(out);
                closeQuietly(in);
                // A state still at 3 means the outcome was never settled above. It is cleaned up
                // like a failure but reported as cancelled (5).
                switch (state) {
                    case 3:
                    case 4:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            deleteMediaUri(mediaStoreUri);
                        } else {
                            deleteFile(filePath);
                        }
                        switch (state) {
                            case 3:
                                state = 5;
                                DebugLog.debug(logTag, "ongoing download is cancelled for id " + downloadable.getId());
                                break;

                            case 4:
                                DebugLog.debug(logTag, "download has failed for id " + downloadable.getId());
                                break;

                        }

                        // The in and out streams are closed at the top of this block, and the
                        // connection is disconnected below.
                        notifier.showFailed(notificationBuilder, downloadable);
                        break;
                    case 6:

                        // From API 29 the file is written through MediaStore, so no rename is needed
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                DebugLog.debug(logTag, "download is complete for id " + downloadable.getId());
                                notifier.showCompleted(notificationBuilder, downloadable.getId());

                                // shared downloads are not logged here
                                if (!isShare) {
                                    logDownloadEvent(download, category);
                                }
                            break;
                        }

                        // Below API 29, success is announced and logged only when the .lkl file is
                        // renamed to its original name. If the rename fails, the state still
                        // broadcasts as 6 but no completed notification is shown.
                        if (renameFile(filePath, originalFileName)) {
                            DebugLog.debug(logTag, "download is complete for id " + downloadable.getId());
                            notifier.showCompleted(notificationBuilder, downloadable.getId());

                            // shared downloads are not logged here
                            if (!isShare) {
                                logDownloadEvent(download, category);
                            }
                        }

                        break;
                    // Reached when cancel() set state 5 after the outcome was settled above. The
                    // partial output is removed the same way as on failure.
                    case 5:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                deleteMediaUri(mediaStoreUri);
                        }
                        else {
                            deleteFile(filePath);
                        }
                        DebugLog.debug(logTag, "download is cancelled for id " + downloadable.getId());
                        notifier.showFailed(notificationBuilder, downloadable);
                }

                // The field is cleared so the task holds no connection after it finishes.
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }

                // This final broadcast carries the state left by the switch, normally 4, 5 or 6.
                broadcastManager.sendBroadcast(buildStateIntent());
                // Locks the same monitor handleIntent holds, so the removal and the empty check
                // see a consistent map.
                synchronized (LokalDownloadService.this) {
                    activeDownloads.remove(downloadable.getId());

                    if (activeDownloads.isEmpty()) {
                        stopThisService();
                    }
                }
            }
        }

        /**
         * Builds the local broadcast the UI listens for. It always carries post_id and the current
         * state, plus the item under a key chosen by its type; card_type is added only for Ad
         * items.
         */
        private Intent buildStateIntent() {
            Intent intent = new Intent("get.lokal.localnews.DonwloadService");
            intent.putExtra("post_id", download.getId());

            if (download instanceof Post) {
                intent.putExtra("post", download);
            }

            if (download instanceof Classified) {
                intent.putExtra("classified_extra", download);
            }
            if (download instanceof Ad) {
                intent.putExtra("ad_extra", download);
                intent.putExtra("card_type", cardType);
            }


            intent.putExtra("state", state);

            return intent;
        }

        /**
         * Both names are resolved in the download directory. renameTo returns false rather than
         * throwing when it fails.
         */
        private boolean renameFile(String fileFrom, String fileTo) {
            File from = new File(ImageFileSaver.getDownloadDirectory() + File.separator + fileFrom);
            File to = new File(ImageFileSaver.getDownloadDirectory() + File.separator + fileTo);

            return from.renameTo(to);
        }

        /**
         * Can be called from another thread. It writes state 5 first and then clears the flag, and
         * the copy loop sees the cleared flag at its next chunk.
         */
        @Override
        public void cancel() {
            state = 5;

            DebugLog.debug(logTag, "cancel is called for post_id " + download.getId());

            progressNotifier.setActive(false);
        }

        /**
         * State 2 marks the task as started on a pool thread; the first broadcast in downloadFile
         * reports it.
         */
        @Override
        public void run() {
            state = 2;

            DebugLog.debug(logTag, "run has started for post_id " + download.getId());

            downloadFile(download);
        }
    }
}
