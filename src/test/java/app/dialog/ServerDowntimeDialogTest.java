package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import get.lokal.localnews.classifiedservice.JobsActivity;
import resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class ServerDowntimeDialogTest {

    @Test
    public void activeDowntimeShowsTheSheetWithItsRetryState() throws Exception {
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
        View root = sheet.requireView();
        // The backend stand-in serves no downtime status, so the sheet ends in its error state with retry.
        for (int i = 0; i < 100 && root.findViewById(Ids.emptyGroup).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, root.findViewById(Ids.emptyGroup).getVisibility());
        assertEquals(View.GONE, root.findViewById(Ids.progressBar).getVisibility());

        root.findViewById(Ids.firstContainer).performClick();
        assertEquals(View.VISIBLE, root.findViewById(Ids.progressBar).getVisibility());
    }
}
