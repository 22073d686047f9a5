/*
 * Drives background parts of the app under Robolectric and checks what each leaves behind: local
 * broadcasts and self-stop from the download service, preferences written by broadcast receivers,
 * network samples uploaded and then deleted from their database, an impression batch sent by the
 * jobs tracker, and the end states of the call-status worker. Each test starts the work the way
 * the platform would, then either idles the main looper or polls with StartApp.waitFor until the
 * outcome shows in preferences, a broadcast or HostApplication.backend().store. The private run
 * and state helpers serve the worker test only: run enqueues and waits, state reads a request's
 * current WorkInfo state.
 */
package get.lokal.localnews.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.navigation.IntentFactory;
import batching.BatchManager;
import batching.ImpressionConfig;
import batching.ImpressionTracker;
import lokal.libraries.common.api.telemetry.NetworkSampleDB;
import lokal.libraries.common.api.telemetry.Sample;
import lokal.libraries.common.batchman.CustomTagData;
import lokal.libraries.common.batchman.batchingcore.batch.SizeTimeBatch;
import lokal.libraries.common.utils.PrefUtils;
import telemetry.cache.SampleDao2;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.workers.CallStatusDataSendWorker;
import start.HostApplication;
import start.StartApp;

/** Services, receivers and workers that work in the background, each started as the app or the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    /**
     * Robolectric's application for the running test; every test sends broadcasts, starts services
     * and reads preferences through it.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void videoTheServerDoesNotHaveEndsAsAFailedDownload() throws Exception {
        // The video URL is built on the backend's baseUrl, so the download service asks that
        // backend for media/77.mp4; Gson fills only the id and videos of the Post.
        Post post = new Gson().fromJson("{\"id\": 77, \"videos\": [{\"video_url\": \""
                + HostApplication.backend().baseUrl() + "media/77.mp4\"}]}", Post.class);
        // Copy-on-write, so the waitFor check can read the list while later broadcasts are still
        // being added to it.
        List<Integer> states = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // -1 marks a broadcast without a state extra, so such a broadcast can never
                // satisfy the check for 4.
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter("get.lokal.localnews.DonwloadService"));

        // Under Robolectric a started service is only recorded, not run, so the next lines take
        // the recorded intent and build the service by hand.
        IntentFactory.startDownloadService(context, post, "news", false);
        Intent started = shadowOf(context).getNextStartedService();
        // create and then startCommand drive the service's lifecycle with the recorded intent,
        // with flags 0 and start id 1.
        LokalDownloadService service = Robolectric.buildService(LokalDownloadService.class, started).create()
                .startCommand(0, 1).get();

        // Earlier states may be broadcast before 4, so the test checks that 4 appears at all
        // rather than that it is the last one.
        assertTrue(StartApp.waitFor(() -> states.contains(4)));
        // isStoppedBySelf is true only once the service has called stopSelf, so the service must
        // end itself after reaching that state.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void installReferrerKeepsTheReferralCode() {
        // The referrer extra is a query string; only its referral_code parameter is expected to
        // land in the default shared preferences.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friends&referral_code=RAVI42"));
        // Robolectric queues sendBroadcast delivery on the main looper, so idling it runs the
        // receiver before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RAVI42", PreferenceManager.getDefaultSharedPreferences(context).getString("referral_code", null));
    }

    @Test
    public void anotherAppOfTheMakerSharesThenClearsTheDeviceToken() throws Exception {
        // The app's own start stores its messaging token first.
        StartApp.idleFor(1000);
        // The PUT broadcast carries the token under unique_token, and the same key in the default
        // preferences must hold that value once the looper is idle.
        context.sendBroadcast(new Intent("get.lokal.localjobs.sp.PUT").putExtra("unique_token", "tok-123"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok-123", PreferenceManager.getDefaultSharedPreferences(context).getString("unique_token", null));

        // DELETE carries no extras; once the receiver removes the key, getString falls back to its
        // null default.
        context.sendBroadcast(new Intent("get.lokal.localjobs.sp.DELETE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("unique_token", null));
    }

    @Test
    public void goingToTheBackgroundUploadsTheNetworkSamplesAndDropsThem() throws Exception {
        SampleDao2 samples = NetworkSampleDB.Companion.getInstance(context).sampleDao();
        // The insert runs on its own thread and is joined, so the row is written before the upload
        // address is stored and the trim signal is sent.
        Thread insert = new Thread(() -> samples.insert(new Sample(null, 1, 512.0, 80.0, 1_700_000_000_123L)));
        insert.start();
        insert.join();
        // The upload address as the remote config's network sample settings store it.
        PrefUtils.putString(context, "sample_upload_url", HostApplication.backend().baseUrl() + "network_samples/");
        // An activity is created, started and resumed first, so the trim signal below arrives
        // while the app has a visible screen.
        Robolectric.buildActivity(FragmentActivity.class).setup();

        // The system reports that the app's screens are hidden.
        context.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);

        // The literal 1_700_000_000_123L prints as 1700000000123, so this matches an upload whose
        // text carries the inserted sample's last value.
        assertTrue(StartApp.waitFor(() -> HostApplication.backend().store.networkSampleUploads().stream()
                .anyMatch(upload -> upload.toString().contains("1700000000123"))));
        // Each poll reads the table on a fresh thread; the check passes once getAll returns no
        // rows, that is, after the uploaded samples have been deleted.
        assertTrue(StartApp.waitFor(() -> {
            List<Sample> left = new CopyOnWriteArrayList<>();
            Thread read = new Thread(() -> left.addAll(samples.getAll()));
            read.start();
            try {
                read.join();
            } catch (InterruptedException e) {
                // An interrupted read is turned into a failure, since an unfinished read would
                // leave the list empty and pass the check falsely.
                throw new AssertionError(e);
            }
            return left.isEmpty();
        }));
    }

    @Test
    public void aFullBatchOfJobImpressionsReachesTheDataIngestionService() throws Exception {
        // As the jobs feed batches its listing impressions.
        BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>> batch = new BatchManager<>(new ImpressionConfig(), null);
        ImpressionTracker tracker = new ImpressionTracker(context, batch, "jobs");
        tracker.initialize();
        tracker.startBatching();
        // Ids 7001 through 7010 inclusive make ten impression events, the count the sent batch
        // must hold.
        for (int jobId = 7001; jobId <= 7010; jobId++) {
            tracker.logEvent(jobId, "impression", "jobs_listing");
        }

        // Requires subject jobs, action impression, exactly 10 events and the last id 7010 in one
        // batch, so a partial batch holding only the first events does not pass.
        assertTrue(StartApp.waitFor(() -> HostApplication.backend().store.eventBatches().stream().anyMatch(sent ->
                sent.get("subject").getAsString().equals("jobs") && sent.get("action").getAsString().equals("impression")
                        && sent.getAsJsonArray("events").size() == 10 && sent.toString().contains("7010"))));
    }

    /**
     * Waits until WorkManager has accepted the request, then polls until the work is finished
     * (succeeded, failed or cancelled) and returns that final state.
     */
    private WorkInfo.State run(OneTimeWorkRequest request) throws Exception {
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        assertTrue(StartApp.waitFor(() -> state(request).isFinished()));
        return state(request);
    }

    /**
     * Checked exceptions from the future are rethrown as AssertionError so the helper can be
     * called inside waitFor lambdas.
     */
    private WorkInfo.State state(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void callOutcomeIsSentToTheBackendAndAnIncompleteOneIsDropped() throws Exception {
        // As CallStatusReceiver queues it once the call log shows the call.
        Data call = new Data.Builder().putInt("classified_id", 1001).putString("classified_analytics_bundle", "null")
                .putInt("call_log_answered_or_not", 1).putInt("call_log_duration", 45).build();
        // The analytics bundle is the string "null", not a missing key; with the answered flag and
        // a duration of 45 the worker must report success.
        assertEquals(WorkInfo.State.SUCCEEDED, run(new OneTimeWorkRequest.Builder(CallStatusDataSendWorker.class).setInputData(call).build()));

        // Without call_log_duration the same worker must end FAILED; a retry result would leave
        // the work enqueued, never finished, and the waitFor in run would fail.
        Data noDuration = new Data.Builder().putInt("classified_id", 1001).putInt("call_log_answered_or_not", 1).build();
        assertEquals(WorkInfo.State.FAILED, run(new OneTimeWorkRequest.Builder(CallStatusDataSendWorker.class).setInputData(noDuration).build()));
    }
}
