/*
 * Drives the server downtime sheet in JobsActivity against the test backend's downtime answer, and
 * checks how stored downtime windows are read. The first test stores an active window and starts
 * the home. It then follows the sheet through a retry that brings a new title and a refresh that
 * closes it; downtime() builds each backend answer. The second test checks that six fraction
 * digits in a stored start time do not push the window's start into the future.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendStore;
import get.lokal.localjobs.R;
import get.lokal.localnews.classifiedservice.JobsActivity;
import lokal.feature.jobs.SignedInSeeker;
import resources.Ids;
import start.HostApplication;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ServerDowntimeDialogTest {

    /** The backend's answer while a downtime runs: its title, and its end as the app reads it. */
    private static JsonObject downtime(String title, String endTime) {
        // The title and end time are inserted into the JSON text as they are. The body keeps its
        // %s for the app to fill.
        return JsonParser.parseString("{\"type\": 1, \"message\": {\"title\": \"" + title + "\", "
                + "\"body\": \"Back in %s\"}, \"end_time\": \"" + endTime + "\"}").getAsJsonObject();
    }

    @Test
    public void downtimeSheetCountsDownAndClosesOnceTheBackendIsBack() throws Exception {
        // The stored downtime window (as remote config writes it) spans now, and the backend announces an hour more.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault());
        // Every time below is taken from this one instant, so the stored window and the backend's
        // end times agree.
        long now = System.currentTimeMillis();
        // The format's SSSSSS writes milliseconds zero-padded to six digits, so 123 ms is written
        // as 000123. commit writes synchronously, so the window is stored before the activity
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_downtime_active", true)
                .putString("start_time", format.format(new Date(now - 3_600_000)))
                .putString("end_time", format.format(new Date(now + 3_600_000)))
                .putString("selected_location_state", "Telangana")
                .commit();
        // The store is shared through HostApplication.backend(). Its downtime is cleared in the
        // finally block even when an assertion fails, so it does not carry over into other tests.
        BackendStore store = HostApplication.backend().store;
        store.setDowntime(downtime("Scheduled maintenance", format.format(new Date(now + 3_600_000))));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsActivity.class).setAction("posts.main.action.VIEW");
            JobsActivity activity = Robolectric.buildActivity(JobsActivity.class, intent).setup().get();
            // Idling runs the work queued during start-up, including showing the sheet, before it
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle();

            ServerDowntimeDialogFragment sheet = (ServerDowntimeDialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("ServerDowntimeDialog");
            assertNotNull(sheet);
            // The sheet must not be dismissible while the downtime lasts.
            assertTrue(!sheet.isCancelable());
            View root = sheet.requireView();
            // Only the "Back in " prefix is compared, because the app fills the body's %s itself.
            assertTrue(StartApp.waitFor(() -> "Scheduled maintenance".contentEquals(((TextView) root.findViewById(Ids.actionText)).getText())
                    && ((TextView) root.findViewById(Ids.thirdValue)).getText().toString().startsWith("Back in ")));

            // A finger on Retry asks again, and the sheet reads the backend's new title.
            View window = sheet.requireDialog().getWindow().getDecorView();
            // The new answer is set before the tap, so the request the tap sends reads it; the end
            // moves from one hour ahead to two.
            store.setDowntime(downtime("Extended maintenance", format.format(new Date(now + 7_200_000))));
            SignedInSeeker.INSTANCE.layOut(window);
            SignedInSeeker.INSTANCE.tapWord(window, activity.getString(R.string.retry));
            assertTrue(StartApp.waitFor(() -> "Extended maintenance".contentEquals(((TextView) root.findViewById(Ids.actionText)).getText())));

            // The downtime ends; a finger on Refresh asks again and the sheet closes itself.
            store.setDowntime(null);
            SignedInSeeker.INSTANCE.layOut(window);
            SignedInSeeker.INSTANCE.tapWord(window, activity.getString(R.string.refresh));
            // With no downtime returned, the sheet must remove itself, so the lookup by its tag
            // finds nothing.
            assertTrue(StartApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ServerDowntimeDialog") == null));
        } finally {
            store.setDowntime(null);
        }
    }

    @Test
    public void aWindowWrittenWithMicrosecondsIsActiveFromItsStart() {
        // The server writes six fraction digits; .999999 must not read as 999 999 ms (16 minutes on).
        SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat zone = new SimpleDateFormat("Z", Locale.getDefault());
        // The start is 2 s back. Read correctly, ".999999" adds just under a second, which leaves
        // the start about 1 s ago and inside the window. Read as 999999 ms, it would move the
        // start about 998 s ahead, and the window would not yet be active.
        Date start = new Date(System.currentTimeMillis() - 2_000);
        // The end is ten minutes ahead, written with ".000000" so its fraction adds nothing.
        Date end = new Date(System.currentTimeMillis() + 600_000);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_downtime_active", true)
                .putString("start_time", seconds.format(start) + ".999999" + zone.format(start))
                .putString("end_time", seconds.format(end) + ".000000" + zone.format(end))
                .commit();
        // The window written to the default shared preferences above must read as active right
        // now.
        assertTrue(app.media.DateFormatter.isDowntimeActive(RuntimeEnvironment.getApplication()));
    }
}
