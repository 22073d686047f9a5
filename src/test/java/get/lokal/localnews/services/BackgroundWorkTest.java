package get.lokal.localnews.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.navigation.IntentFactory;
import lokal.libraries.common.api.datamodels.posts.Post;
import start.HostApplication;
import start.StartApp;

/** Services and receivers that work in the background (JOBS #96, #114, #115), each started as the app or the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void videoTheServerDoesNotHaveEndsAsAFailedDownload() throws Exception {
        Post post = new Gson().fromJson("{\"id\": 77, \"videos\": [{\"video_url\": \""
                + HostApplication.backend().baseUrl() + "media/77.mp4\"}]}", Post.class);
        List<Integer> states = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter("get.lokal.localnews.DonwloadService"));

        IntentFactory.startDownloadService(context, post, "news", false);
        Intent started = shadowOf(context).getNextStartedService();
        LokalDownloadService service = Robolectric.buildService(LokalDownloadService.class, started).create()
                .startCommand(0, 1).get();

        assertTrue(StartApp.waitFor(() -> states.contains(4)));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void installReferrerKeepsTheReferralCode() {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friends&referral_code=RAVI42"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RAVI42", PreferenceManager.getDefaultSharedPreferences(context).getString("referral_code", null));
    }

    @Test
    public void anotherAppOfTheMakerSharesThenClearsTheDeviceToken() {
        context.sendBroadcast(new Intent("get.lokal.localjobs.sp.PUT").putExtra("unique_token", "tok-123"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok-123", PreferenceManager.getDefaultSharedPreferences(context).getString("unique_token", null));

        context.sendBroadcast(new Intent("get.lokal.localjobs.sp.DELETE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("unique_token", null));
    }
}
