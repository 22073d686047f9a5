package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import get.lokal.localnews.classifiedservice.JobsActivity;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ServerDowntimeDialogTest {

    @Test
    public void downtimeSheetClosesItselfWhenTheBackendIsUp() throws Exception {
        // The stored downtime window (as remote config writes it) spans now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault());
        long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_downtime_active", true)
                .putString("start_time", format.format(new Date(now - 3_600_000)))
                .putString("end_time", format.format(new Date(now + 3_600_000)))
                .putString("selected_location_state", "Telangana")
                .commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsActivity.class).setAction("posts.main.action.VIEW");
        JobsActivity activity = Robolectric.buildActivity(JobsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ServerDowntimeDialogFragment sheet = (ServerDowntimeDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ServerDowntimeDialog");
        assertNotNull(sheet);
        assertTrue(!sheet.isCancelable());
        // The backend stand-in reports no downtime (type 0), so the sheet closes itself.
        assertTrue(StartApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ServerDowntimeDialog") == null));
    }
}
