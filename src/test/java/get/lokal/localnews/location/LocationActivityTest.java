/*
 * Drives the location onboarding screen under Robolectric, from its view action to the jobs home.
 * It taps the "Andhra Pradesh" entry, then Continue on the language step that follows. It then
 * checks which activity is launched next and what state is stored in preferences. Between steps,
 * settle fetches the resumed screen anew, since earlier references may be stale.
 */
package get.lokal.localnews.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import get.lokal.localjobs.R;
import get.lokal.localnews.classifiedservice.JobsActivity;
import lokal.libraries.common.utils.PrefUtils;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /** Lets the main looper run the app's posted work, then returns the screen in front (a recreate makes a new one). */
    private static Activity settle() throws InterruptedException {
        StartApp.idleFor(1000);
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    @Test
    public void choosingAStateAndItsLanguageStoresThemAndOpensTheJobsHome() throws Exception {
        Robolectric.buildActivity(LocationActivity.class, new Intent("user.job.location.action.VIEW")).setup();
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text matches the state name and clicks the first one's parent;
        // found.get(0) throws if no view carries that text.
        settle().getWindow().getDecorView().findViewsWithText(found, "Andhra Pradesh", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();

        Activity languageStep = settle();
        languageStep.findViewById(R.id.btnContinue).performClick();

        Intent next = StartApp.waitForNextActivity(settle());
        assertEquals(JobsActivity.class.getName(), next.getComponent().getClassName());
        // The stored state is read with languageStep as the Context, after the next launch has
        // been captured.
        assertEquals("Andhra Pradesh", PrefUtils.getString(languageStep, "selected_location_state"));
    }
}
