package app.hilt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed.events.ToggleListener;
import resources.Ids;
import get.lokal.localnews.classifiedservice.JobsActivity;
import start.HostApplication;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /** Jobs home as IntentFactory.openJobsForPostsView starts it; no "is_auth" stored yet. */
    private static JobsActivity openJobsHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsActivity.class)
                .setAction("posts.main.action.VIEW").putExtra("is_clear_top", true);
        JobsActivity activity = Robolectric.buildActivity(JobsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void jobsHomeLoginTextsACodeAndSignsIn() throws Exception {
        JobsActivity activity = openJobsHome();
        Fragment login = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(login);
        int sent = HostApplication.backend().store.sentOtps.size();

        ((EditText) login.requireView().findViewById(Ids.etPhoneNumber)).setText("9876543210");
        login.requireView().findViewById(Ids.btnLogin).performClick();

        assertTrue(StartApp.waitFor(() -> HostApplication.backend().store.sentOtps.size() > sent));
        // The code screen follows; typing the texted code signs the user in.
        View code = login.requireView().findViewById(Ids.etVerificationCode);
        assertTrue(StartApp.waitFor(() -> code.getVisibility() == View.VISIBLE));
        // The code the app asks for is the last one texted (a send still in flight from an earlier screen may come first).
        Thread.sleep(500);
        java.util.List<String> texted = HostApplication.backend().store.sentOtps;
        String otp = texted.get(texted.size() - 1).split(" ")[1];
        ((EditText) code).setText(otp);
        login.requireView().findViewById(Ids.btnLogin).performClick();
        assertTrue(StartApp.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_auth", false)));
    }

    @Test
    public void loginRequiredDialogShowsTheLoginWithItsTitle() {
        JobsActivity activity = openJobsHome();
        ToggleListener listener = new ToggleListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
            }

            @Override
            public void onEnabledChanged(boolean newState) {
            }
        };
        // As ClassifiedFragment.showCategoryDialog adds it.
        LanguageSwitchHostDialog dialog = LanguageSwitchHostDialog.newInstance(listener, "Login to save this job", "job_save");
        activity.getSupportFragmentManager().beginTransaction().add(dialog, LanguageSwitchHostDialog.class.getSimpleName()).commit();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment login = dialog.getChildFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(login);
        assertTrue(login.isResumed());
        assertEquals(View.VISIBLE, login.requireView().findViewById(Ids.etPhoneNumber).getVisibility());
        assertTrue(containsText(login.requireView(), "Login to save this job"));
    }

    @Test
    public void roleSelectionSeekerChoiceOpensJobsHome() {
        JobsActivity activity = openJobsHome();
        RoleSelectionDialog dialog = RoleSelectionDialog.Companion.newInstance(new RoleSelectionDialog.Listener() {
            @Override
            public void onSeekerProfileSubmitted() {
            }

            @Override
            public void onRecruiterSubmitted() {
            }

            @Override
            public void onCancelled() {
            }
        }, false);
        dialog.show(activity.getSupportFragmentManager(), RoleSelectionDialog.Companion.getTag());
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        View submit = root.findViewById(Ids.checkableActionButton);
        assertTrue(!submit.isEnabled());
        root.findViewById(Ids.checkableOverlay).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("appscheme://app.example/share/classifieds_category/2", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
