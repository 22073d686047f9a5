/*
 * Runs EventLoggerWorker through WorkManager under Robolectric and checks its result against what
 * the events table of AnalyticsDatabase holds. run() enqueues a single request and polls until the
 * work has either finished or been tried and put back in the queue. storedEvents counts the
 * table's rows straight through SQL. When the table is empty, the work must succeed. When it holds
 * two rows, the work must ask for a retry and leave both rows in place.
 */
package com.dorvador.sdk.mediation.analytics.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvador.sdk.mediation.analytics.Event;
import com.dorvador.sdk.mediation.analytics.db.AnalyticsDatabase;
import com.dorvador.sdk.mediation.analytics.db.Converters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import events.EventType;

/** The mediation SDK's ad-event upload: stored events go to its logging API in batches. */
@RunWith(RobolectricTestRunner.class)
public class EventLoggerWorkerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Polls at most 300 times, 100 ms apart, so it waits about 30 seconds of wall time before
     * failing. Because && binds tighter than ||, the loop stops on any finished state. It stops on
     * ENQUEUED only once at least one run attempt has been made, which is how a retry shows. A
     * fresh ENQUEUED request with zero attempts keeps it waiting.
     */
    private WorkInfo run() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(EventLoggerWorker.class);
        UUID id = request.getId();
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(id).get();
            if (info.getState().isFinished() || info.getRunAttemptCount() > 0 && info.getState() == WorkInfo.State.ENQUEUED) {
                return info;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the worker did not run");
    }

    private long storedEvents(SupportSQLiteDatabase db) {
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM events")) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void withNothingStoredTheWorkSucceeds() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, run().getState());
    }

    @Test
    public void eventsThatCannotBeSentStayStoredAndTheWorkRetries() throws Exception {
        SupportSQLiteDatabase db = AnalyticsDatabase.Companion.getDatabase(context).getOpenHelper().getWritableDatabase();
        Event event = new Event("e1", "u1", "get.lokal.localjobs", "r1", EventType.AD_IMPRESSION, 1L,
                Collections.emptyMap(), "native", "feed", "unit-1", "admob", "ua", "wifi", "127.0.0.1", "s1",
                Collections.emptyMap());
        String json = new Converters().fromEvent(event);
        // The rows go straight in through SQL, so the log column holds exactly the JSON that
        // Converters.fromEvent makes of the event. The two rows differ only in their timestamp, 1
        // and 2.
        db.execSQL("INSERT INTO events (log, timestamp) VALUES (?, ?)", new Object[]{json, 1L});
        db.execSQL("INSERT INTO events (log, timestamp) VALUES (?, ?)", new Object[]{json, 2L});

        // The logging host cannot be reached from here, so the batch is kept for the next try.
        WorkInfo info = run();
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(2, storedEvents(db));
    }
}
