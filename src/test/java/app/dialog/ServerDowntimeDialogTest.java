package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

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
import get.lokal.localnews.classifiedservice.JobsActivity;
import resources.Ids;
import start.HostApplication;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ServerDowntimeDialogTest {

    @Test
    public void downtimeSheetCountsDownAndClosesOnceTheBackendIsBack() throws Exception {
        // The stored downtime window (as remote config writes it) spans now, and the backend announces an hour more.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault());
        long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_downtime_active", true)
                .putString("start_time", format.format(new Date(now - 3_600_000)))
                .putString("end_time", format.format(new Date(now + 3_600_000)))
                .putString("selected_location_state", "Telangana")
                .commit();
        BackendStore store = HostApplication.backend().store;
        store.setDowntime(JsonParser.parseString("{\"type\": 1, \"message\": {\"title\": \"Scheduled maintenance\", "
                + "\"body\": \"Back in %s\"}, \"end_time\": \"" + format.format(new Date(now + 3_600_000)) + "\"}").getAsJsonObject());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsActivity.class).setAction("posts.main.action.VIEW");
            JobsActivity activity = Robolectric.buildActivity(JobsActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            ServerDowntimeDialogFragment sheet = (ServerDowntimeDialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("ServerDowntimeDialog");
            assertNotNull(sheet);
            assertTrue(!sheet.isCancelable());
            View root = sheet.requireView();
            assertTrue(StartApp.waitFor(() -> "Scheduled maintenance".contentEquals(((TextView) root.findViewById(Ids.actionText)).getText())
                    && ((TextView) root.findViewById(Ids.thirdValue)).getText().toString().startsWith("Back in ")));

            // The downtime ends; Refresh asks again and the sheet closes itself.
            store.setDowntime(null);
            root.findViewById(Ids.firstContainer).performClick();
            assertTrue(StartApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ServerDowntimeDialog") == null));
        } finally {
            store.setDowntime(null);
        }
    }
}
