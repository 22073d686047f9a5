package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding4.ContentListBinding;
import app.binding4.DetailScreenBinding;
import app.binding4.MainScreenBinding2;
import app.media.IntentUtils;
import lokal.feature.jobs.ui.activity.JobsProfileFormActivity;
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData;

/**
 * The profile-form steps the job-seeker profile opens for editing (JobProfileFragment's edit taps). The backend
 * stand-in does not serve the role, skill and preference lists (classifieds/v1/primary-job-roles/,
 * classifieds/v1/preferences/), so each step ends on its own retry view.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormStepsTest {

    private Fragment openEditStep(String state, String tag) {
        // Only a signed-in user gets the edit taps (JobProfileFragment.openJobSectionEdit).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_auth", true).commit();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openJobProfileEdit(caller, "nudge", true, new JobSeekerPreviousFormData("{}", Arrays.asList(1, 2)), state);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        JobsProfileFormActivity activity = Robolectric.buildActivity(JobsProfileFormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment step = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(state + " step is not added", step);
        assertTrue(step.isVisible());
        return step;
    }

    /** Runs the main looper until the view shows (the list request fails on a background thread). */
    private static void awaitShown(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void preferencesEditShowsThePreferencesStep() throws InterruptedException {
        Fragment step = openEditStep("PREFERENCES", AddRoleFragment.Companion.getTag());
        DetailScreenBinding screen = DetailScreenBinding.bind(step.requireView());
        awaitShown(screen.headerRow.getRoot());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
    }

    @Test
    public void skillsEditShowsTheSkillsStep() throws InterruptedException {
        Fragment step = openEditStep("SKILLS", SkillSelectionFragment.Companion.getTAG());
        ContentListBinding screen = ContentListBinding.bind(step.requireView());
        awaitShown(screen.headerBinding.getRoot());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    @Test
    public void rolesEditShowsTheRolesStep() throws InterruptedException {
        Fragment step = openEditStep("JOB_PRIMARY_ROLES", RoleSelectionFragment.Companion.getTagName());
        MainScreenBinding2 screen = MainScreenBinding2.bind(step.requireView());
        awaitShown(screen.searchBar.getRoot());
    }
}
