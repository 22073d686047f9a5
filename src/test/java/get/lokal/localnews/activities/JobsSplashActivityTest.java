package get.lokal.localnews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import get.lokal.localnews.aaa_new.application.LokalApplication;
import get.lokal.localnews.location.LocationActivity;
import lokal.libraries.common.utils.PrefUtils;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class JobsSplashActivityTest {

    @Test
    public void applicationStartsAndLauncherRoutesFirstRunToLocationScreen() throws Exception {
        JobsSplashActivity splash = Robolectric.buildActivity(JobsSplashActivity.class).setup().get();
        Intent next = StartApp.waitForNextActivity(splash);

        assertNotNull(LokalApplication.instance);
        assertNotNull(PrefUtils.getString(splash, "unique_uuid"));
        next.setPackage(splash.getPackageName());
        assertEquals(LocationActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
