/*
 * Drives the jobs home's phone login and its related dialogs against the test backend under
 * Robolectric. openJobsHome starts JobsActivity with the posts view action. textedCode types a
 * number and reads back the code the backend recorded as sent, and enterCode submits a code
 * through the same login button. The tests cover a correct code leading to onboarding and the
 * messaging token reaching the user's settings, a wrong code's error, the login dialog's title and
 * field order, and the seeker choice that opens the jobs home.
 */
package app.hilt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.feed.events.ToggleListener;
import app.obvaro.JobsOnboardingFragment;
import backend.BackendStore;
import get.lokal.localjobs.R;
import lokal.feature.jobs.SignedInSeeker;
import lokal.libraries.common.utils.PrefUtils;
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
        // setup() takes the activity through create, start and resume, and idling then runs the
        // work those steps posted.
        JobsActivity activity = Robolectric.buildActivity(JobsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the number on the jobs home's login and waits for the code step; returns the code the stand-in texted. */
    private static String textedCode(Fragment login, String phone) throws InterruptedException {
        // Counting the sent messages first means the wait below notices only a send made by this
        // call.
        int sent = HostApplication.backend().store.sentOtps.size();
        ((EditText) login.requireView().findViewById(Ids.etPhoneNumber)).setText(phone);
        // One button serves both steps: here it sends the number, and in enterCode it submits the
        // code.
        login.requireView().findViewById(Ids.btnLogin).performClick();

        assertTrue(StartApp.waitFor(() -> HostApplication.backend().store.sentOtps.size() > sent));
        View code = login.requireView().findViewById(Ids.etVerificationCode);
        // The code field becoming visible marks the switch to the code step.
        assertTrue(StartApp.waitFor(() -> code.getVisibility() == View.VISIBLE));
        // The code the app asks for is the last one texted (a send still in flight from an earlier screen may come first).
        Thread.sleep(500);
        java.util.List<String> texted = HostApplication.backend().store.sentOtps;
        // The code is the second space-separated word of the last recorded message.
        return texted.get(texted.size() - 1).split(" ")[1];
    }

    private static void enterCode(Fragment login, String code) {
        ((EditText) login.requireView().findViewById(Ids.etVerificationCode)).setText(code);
        login.requireView().findViewById(Ids.btnLogin).performClick();
    }

    @Test
    public void jobsHomeLoginTextsACodeSignsInAndMovesOnToTheOnboarding() throws Exception {
        JobsActivity activity = openJobsHome();
        Fragment login = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(login);

        enterCode(login, textedCode(login, "9876543210"));
        // Sign-in counts as saved once is_auth in the default shared preferences turns true.
        assertTrue(StartApp.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_auth", false)));
        // In the same run the seeker-or-recruiter choice follows, and the messaging token reaches the user's record.
        assertTrue(StartApp.waitFor(() -> {
            Fragment onboarding = activity.getSupportFragmentManager().findFragmentByTag(JobsOnboardingFragment.class.getSimpleName());
            return onboarding != null && onboarding.isResumed();
        }));
        // The choice is drawn over the login, from its top down.
        View root = activity.getWindow().getDecorView();
        // The decor view is measured exactly at 1080 by 1920 and laid out, so the frames below
        // have real positions to compare.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View loginFrame = activity.findViewById(R.id.loginFrameLayout), choice = activity.findViewById(R.id.onboardingFrameLayout);
        // The choice frame must start at the login frame's top and be at least as tall and as
        // wide, so it covers the login.
        assertTrue(choice.getTop() == loginFrame.getTop() && choice.getBottom() >= loginFrame.getBottom() && choice.getWidth() >= loginFrame.getWidth());
        // ... under the header, whose title is not over the login's button
        assertTrue(loginFrame.getTop() >= activity.findViewById(R.id.toolbar).getBottom());
        BackendStore store = HostApplication.backend().store;
        // The store's user is found through the token saved at sign-in.
        BackendStore.User user = store.userFor(PrefUtils.getString(activity, "lokal_token"));
        assertTrue(StartApp.waitFor(() -> {
            // An update with an empty map is used here only to get the user's settings back. The
            // wait ends when firebase_id matches the token stored under unique_token.
            JsonElement token = store.updateSettings(user, Collections.emptyMap()).get("firebase_id");
            return token != null && token.getAsString().equals(PrefUtils.getString(activity, "unique_token"));
        }));
    }

    @Test
    public void aWrongCodeShowsTheWrongCodeText() throws Exception {
        JobsActivity activity = openJobsHome();
        Fragment login = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        String code = textedCode(login, "9876543211");

        // Any code other than the texted one is wrong: "000000" is sent unless that is the texted
        // code, in which case "111111" is sent.
        enterCode(login, code.equals("000000") ? "111111" : "000000");
        String wrongCode = activity.getString(R.string.otp_login_error_400);
        // The same error text must appear as the latest toast and also in tvLoginError.
        assertTrue(StartApp.waitFor(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast())));
        TextView error = login.requireView().findViewById(Ids.tvLoginError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(wrongCode, error.getText().toString());
        // A rejected code must leave the seeker signed out.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_auth", false));
    }

    @Test
    public void loginRequiredDialogShowsTheLoginWithItsTitle() {
        JobsActivity activity = openJobsHome();
        // Both callbacks do nothing; the test checks only what the dialog shows.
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
        // The dialog is added with a transaction under its class name. The looper is then idled so
        // the dialog creates its child login fragment before the lookups.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, LanguageSwitchHostDialog.class.getSimpleName()).commit();
        shadowOf(Looper.getMainLooper()).idle();

        // The login lives in the dialog's child fragment manager, not the activity's.
        Fragment login = dialog.getChildFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(login);
        assertTrue(login.isResumed());
        assertEquals(View.VISIBLE, login.requireView().findViewById(Ids.etPhoneNumber).getVisibility());
        assertTrue(containsText(login.requireView(), "Login to save this job"));
        // It reads top to bottom: the title, the number, the check box, the button.
        SignedInSeeker.INSTANCE.layOut(dialog.requireDialog().getWindow().getDecorView());
        View form = login.requireView();
        // The expected top-to-bottom order. The loop checks each neighbouring pair; for example,
        // at i = 1 the bottom of phoneNumber must not be below the top of phone.
        int[] order = {Ids.phoneNumber, Ids.phone, Ids.chkTnc, Ids.btnLogin};
        for (int i = 1; i < order.length; i++) {
            assertTrue(form.findViewById(order[i - 1]).getBottom() <= form.findViewById(order[i]).getTop());
        }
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
        // Continue starts disabled, before any role is chosen.
        assertTrue(!submit.isEnabled());
        // A tap on the seeker's words ticks the choice and lets Continue on.
        View window = dialog.requireDialog().getWindow().getDecorView();
        SignedInSeeker.INSTANCE.layOut(window);
        CheckBox seeker = root.findViewById(Ids.secondCheckBox);
        // The label is read from resources, so the tap looks for the same words the screen shows
        // in the current locale.
        SignedInSeeker.INSTANCE.tapWord(window, activity.getString(R.string.job_seeker_text));
        assertTrue(seeker.isChecked());
        assertTrue(submit.isEnabled());
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Submitting as a seeker must start the next screen with the deep link checked below and
        // finish this activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("appscheme://app.example/share/classifieds_category/2", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    private static boolean containsText(View view, String text) {
        // contentEquals compares the characters of the view's CharSequence without converting it,
        // so styled text with the same characters also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // The search goes depth first and stops at the first match. A view that is neither a
        // matching TextView nor a ViewGroup gives false.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
