/*
 * Checks where JobsSplashActivity routes a first and a returning launch. It reads the intent that
 * StartApp reports as the launcher's next activity and resolves it, within the app's package, to
 * an activity class. A first run must also have created the application instance and stored a
 * unique_uuid.
 */
package get.lokal.localnews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import get.lokal.localnews.aaa_new.application.LokalApplication;
import get.lokal.localnews.classifiedservice.JobsActivity;
import get.lokal.localnews.location.LocationActivity;
import lokal.libraries.common.utils.PrefUtils;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class JobsSplashActivityTest {

    @Test
    public void applicationStartsAndLauncherRoutesFirstRunToLocationScreen() throws Exception {
        JobsSplashActivity splash = Robolectric.buildActivity(JobsSplashActivity.class).setup().get();
        Intent next = StartApp.waitForNextActivity(splash);

        // Both are set during the start itself, so they are checked only after the launcher has
        // moved on.
        assertNotNull(LokalApplication.instance);
        assertNotNull(PrefUtils.getString(splash, "unique_uuid"));
        next.setPackage(splash.getPackageName());
        assertEquals(LocationActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void aReturningUserGoesOnToTheJobsWhenTheLaunchAdHasNoFill() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing first_launch and storing a location makes this a returning user, whose route
        // must skip the location screen.
        PrefUtils.putBoolean(app, "first_launch", false);
        PrefUtils.putStringSet(app, "location", Collections.singletonList("Hyderabad"));
        // Launch ads on, with their ad unit, as the remote config stores them.
        PrefUtils.putString(app, "app_open_ad_config", "{\"app_open_launch_ads\": {\"enabled\": true, \"fcap\": 2}}");
        // Ads are switched on and given a unit, so the route below must still reach the jobs home
        // when that unit returns no ad.
        PrefUtils.putString(app, "external_ad_units_config", "{\"app_open_launch_ad_unit_p1\": \"/6499/launch\"}");

        JobsSplashActivity splash = Robolectric.buildActivity(JobsSplashActivity.class).setup().get();
        Intent next = StartApp.waitForNextActivity(splash);

        next.setPackage(splash.getPackageName());
        assertEquals(JobsActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
