/*
 * Drives the job-seeker profile form's edit steps under Robolectric and checks what each step
 * shows and what it saves. Each test signs in with its own number through openEditStep. That
 * method fires the edit intent from a plain caller activity, starts JobsProfileFormActivity from
 * the captured intent and returns the step fragment found by its tag. It also sets the activity
 * field that listed, searched and the view-model lookups read, so it has to run first. Saves are
 * confirmed in the BackendStore of HostApplication.backend(), reached through the token kept under
 * "lokal_token". Two tests build a step's adapter by hand in a bare activity to reach list states
 * the screen alone does not reach easily.
 */
package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapters.JobRoleSkillGroupAdapter;
import adapters.PreferenceAdapter;
import app.binding4.ConstraintRecyclerBinding;
import app.binding4.ContentListBinding;
import app.binding4.DetailScreenBinding;
import app.binding4.ImageLabelBinding;
import app.binding4.MainScreenBinding2;
import app.binding4.RecyclerHeaderBinding;
import app.binding4.RecyclerListBinding;
import app.media.IntentUtils;
import backend.BackendStore;
import lokal.feature.jobs.SignedInSeeker;
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference;
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole;
import lokal.feature.jobs.ui.activity.JobsProfileFormActivity;
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel;
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData;
import lokal.libraries.common.utils.PrefUtils;
import res.ViewIds;
import start.HostApplication;

/**
 * The profile-form steps the job-seeker profile opens for editing (JobProfileFragment's edit taps), each listing what
 * the backend stand-in serves for it (classifieds/v1/primary-job-roles/, classifieds/v1/preferences/).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormStepsTest {

    /**
     * Set by openEditStep and null before it; listed lays out this activity's window, so a step
     * must be opened before any list is checked.
     */
    private JobsProfileFormActivity activity;

    /**
     * state names the step the intent asks for, and tag is the fragment tag that step is added
     * under; the fragment must be added and visible once the main looper is idle, or the test
     * fails here.
     */
    private Fragment openEditStep(long phone, String state, String tag) {
        SignedInSeeker.INSTANCE.signIn(RuntimeEnvironment.getApplication(), phone);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Primary role 10101 is the stand-in's first role (Driver, category 101).
        IntentUtils.openJobProfileEdit(caller, "nudge", true, new JobSeekerPreviousFormData("{}", Arrays.asList(10101)), state);
        // openJobProfileEdit only starts an activity from the caller, so the intent is taken off
        // the caller's shadow and used to build the form activity by hand.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(JobsProfileFormActivity.class, intent).setup().get();
        // Runs the posted fragment work so findFragmentByTag can see the step.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment step = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(state + " step is not added", step);
        assertTrue(step.isVisible());
        return step;
    }

    /** Whether the list shows rows (laid out on a phone-sized window). */
    private boolean listed(RecyclerView list) {
        // The window is measured and laid out at a fixed 1080 by 1920 on every call, because a
        // RecyclerView adds child views only during layout and this check counts child views, not
        // adapter items; laying out again each time lets it serve as a repeated waitFor condition
        // that also sees rows bound later.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.getVisibility() == View.VISIBLE && list.getChildCount() > 0;
    }

    @Test
    public void preferencesEditSavesAPickedOption() throws InterruptedException {
        Fragment step = openEditStep(9123400059L, "PREFERENCES", AddRoleFragment.Companion.getTag());
        DetailScreenBinding screen = DetailScreenBinding.bind(step.requireView());
        assertTrue(waitFor(() -> listed(screen.recyclerView)));
        // In the edit flow the step's header row stays hidden.
        assertEquals(View.GONE, screen.headerRow.getRoot().getVisibility());

        // The first question is the job type; its first chip is "Full time" (201).
        RecyclerView chips = RecyclerHeaderBinding.bind(screen.recyclerView.getChildAt(0)).recyclerView;
        // The nested chip list is a RecyclerView of its own, so it gets its own layout check
        // before its children are read.
        assertTrue(waitFor(() -> listed(chips)));
        // "Part time": a chip's label stands on one line
        assertEquals(1, ImageLabelBinding.bind(chips.getChildAt(1)).title.getLineCount());
        // Picking the first chip is what enables the secondary button; the test waits for that
        // before pressing it to save.
        chips.getChildAt(0).performClick();
        assertTrue(waitFor(screen.secondaryActionButton::isEnabled));
        screen.secondaryActionButton.performClick();

        BackendStore store = HostApplication.backend().store;
        // The user is looked up by the token the sign-in stored in preferences, so the profile
        // checked below is this test's own.
        BackendStore.User user = store.userFor(PrefUtils.getString(activity, "lokal_token"));
        // The save reaches the store asynchronously, so the test waits for the job_type key before
        // reading its first value.
        assertTrue(waitFor(() -> store.profile(user).has("job_type")));
        JsonObject profile = store.profile(user);
        assertEquals(201, profile.getAsJsonArray("job_type").get(0).getAsInt());
    }

    @Test
    public void aPreferencesRowScrolledOntoAnotherQuestionPutsItsPickUnderThatQuestion() throws InterruptedException {
        AddRoleFragment step = (AddRoleFragment) openEditStep(9123400159L, "PREFERENCES", AddRoleFragment.Companion.getTag());
        // The view model comes from the form activity, so the adapter below writes its picks into
        // the same activity-scoped instance the step uses.
        JobRoleV3ViewModel model = new ViewModelProvider(activity).get(JobRoleV3ViewModel.class);
        // PreferenceAdapter as the step makes it, in a list 400 pixels high, with thirty questions of one answer each
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceAdapter adapter = new PreferenceAdapter(step.getAnalyticsEventsTracker(), "profile", null, model, true);
        // A list 400 pixels high holds only a few rows, so scrolling makes the RecyclerView
        // recycle row views.
        RecyclerView list = SignedInSeeker.INSTANCE.showList(host, adapter, 400);
        StringBuilder questions = new StringBuilder("[");
        // Builds thirty questions where question i has field key question_i and a single option
        // with id i*100; for i = 3 that is key question_3 and option 300, so each pick names its
        // own question.
        for (int i = 1; i <= 30; i++) {
            questions.append(i > 1 ? ", " : "").append("{\"id\": ").append(i).append(", \"title\": \"Question ").append(i)
                    .append("\", \"field_key\": \"question_").append(i).append("\", \"options\": [{\"id\": ").append(i * 100)
                    .append(", \"title\": \"Answer ").append(i).append("\"}]}");
        }
        // The anonymous TypeToken subclass keeps the List's element type, so Gson builds
        // JobSeekerPreference objects instead of maps.
        List<JobSeekerPreference> preferences = new Gson().fromJson(questions.append("]").toString(), new TypeToken<List<JobSeekerPreference>>() {}.getType());
        adapter.submitList(preferences);
        SignedInSeeker.INSTANCE.layOut(host.getWindow().getDecorView());

        // a finger scrolls the list until the first question's row shows another question
        View row = list.getChildAt(0);
        RecyclerHeaderBinding rowViews = RecyclerHeaderBinding.bind(row);
        // Drags by 300 pixels at most ten times, stopping once the held view is attached to the
        // list again and its header names a question other than the first; a view that is detached
        // or still bound to question 1 keeps the loop going.
        for (int i = 0; i < 10 && (row.getParent() != list || rowViews.textListHeader.getText().toString().equals("Question 1")); i++) {
            SignedInSeeker.INSTANCE.drag(list, 0f, -300f);
            SignedInSeeker.INSTANCE.layOut(host.getWindow().getDecorView());
        }
        assertTrue(row.getParent() == list);
        String question = rowViews.textListHeader.getText().toString();
        assertTrue(!question.equals("Question 1"));

        // Clicks the first answer chip of the rebound row; the pick must land under the question
        // the row now shows, not the one it showed first.
        rowViews.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The question number is read back from the header, so "Question 7" must map to key
        // question_7 holding only option 700, while question_1 returns null.
        int number = Integer.parseInt(question.substring("Question ".length()));
        assertEquals(Set.of(number * 100), model.getSelectedOptionsLive().getValue().get("question_" + number));
        assertEquals(null, model.getSelectedOptionsLive().getValue().get("question_1"));
    }

    @Test
    public void skillsEditListsTheSkillsOfTheChosenRoleAndSavesAPickedOne() throws InterruptedException {
        Fragment step = openEditStep(9123400058L, "SKILLS", SkillSelectionFragment.Companion.getTAG());
        ContentListBinding screen = ContentListBinding.bind(step.requireView());
        assertTrue(waitFor(() -> listed(screen.listView)));
        // As in the preferences step, the header is hidden in edit mode.
        assertEquals(View.GONE, screen.headerBinding.getRoot().getVisibility());

        // The Driver role's chips: its skills, the first "Four-wheeler licence" (601), then the none chip.
        RecyclerView chips = ConstraintRecyclerBinding.bind(screen.listView.getChildAt(0)).itemsRecyclerView;
        assertTrue(waitFor(() -> listed(chips)));
        assertEquals("Four-wheeler licence", ImageLabelBinding.bind(chips.getChildAt(0)).title.getText().toString());
        // Picking the chip enables the secondary button, which is then pressed to save.
        chips.getChildAt(0).performClick();
        assertTrue(waitFor(screen.secondaryButton::isEnabled));
        screen.secondaryButton.performClick();

        BackendStore store = HostApplication.backend().store;
        BackendStore.User user = store.userFor(PrefUtils.getString(activity, "lokal_token"));
        // String.valueOf gives the stored JsonElement's JSON text, or "null" for a missing key, so
        // the wait ends only when skills holds exactly the array with 601.
        assertTrue(waitFor(() -> "[601]".equals(String.valueOf(store.profile(user).get("skills")))));
    }

    @Test
    public void skillsViewMoreShowsEverySkillAndThenReadsViewLess() throws InterruptedException {
        // remote config folds a role's chips at two: the Driver role's first skill and the none chip
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "skills_collapsed_count", 2);
        Fragment step = openEditStep(9123400158L, "SKILLS", SkillSelectionFragment.Companion.getTAG());
        ContentListBinding screen = ContentListBinding.bind(step.requireView());
        assertTrue(waitFor(() -> listed(screen.listView)));
        ConstraintRecyclerBinding role = ConstraintRecyclerBinding.bind(screen.listView.getChildAt(0));
        // Collapsed, the role shows two chips and the button offers more.
        assertTrue(waitFor(() -> listed(role.itemsRecyclerView) && role.itemsRecyclerView.getChildCount() == 2));
        assertEquals("View more", role.actionButton.getText().toString());

        role.actionButton.performClick();
        // Expanded, the role shows three chips and the button text flips; a second press folds it
        // back to two.
        assertTrue(waitFor(() -> listed(role.itemsRecyclerView) && role.itemsRecyclerView.getChildCount() == 3));
        assertEquals("View less", role.actionButton.getText().toString());
        role.actionButton.performClick();
        assertTrue(waitFor(() -> listed(role.itemsRecyclerView) && role.itemsRecyclerView.getChildCount() == 2));
        assertEquals("View more", role.actionButton.getText().toString());
    }

    @Test
    public void aRoleWhoseSkillsAlreadyHoldTheNoneChipShowsItOnce() {
        SkillSelectionFragment step = (SkillSelectionFragment) openEditStep(9123400258L, "SKILLS", SkillSelectionFragment.Companion.getTAG());
        JobRoleV3ViewModel model = new ViewModelProvider(activity).get(JobRoleV3ViewModel.class);
        // JobRoleSkillGroupAdapter as the step makes it, with a role whose skills end in the none chip (id -1)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JobRoleSkillGroupAdapter adapter = new JobRoleSkillGroupAdapter(step.getAnalyticsEventsTracker(), "profile", null, model, true);
        // A MATCH_PARENT height lets the single role row fit without scrolling.
        RecyclerView list = SignedInSeeker.INSTANCE.showList(host, adapter, ViewGroup.LayoutParams.MATCH_PARENT);
        adapter.updateRoles(new Gson().fromJson("[{\"id\": 10101, \"title\": \"Driver\", \"skills\": [{\"id\": 601, \"title\": \"Four-wheeler licence\"}, "
                + "{\"id\": -1, \"title\": \"None\"}]}]", new TypeToken<List<JobSeekerRole>>() {}.getType()));
        SignedInSeeker.INSTANCE.layOut(host.getWindow().getDecorView());

        // Reads every chip the role row bound; exactly two titles means the adapter did not add a
        // second none chip after the one already in the skills.
        RecyclerView chips = ConstraintRecyclerBinding.bind(list.getChildAt(0)).itemsRecyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) titles.add(ImageLabelBinding.bind(chips.getChildAt(i)).title.getText().toString());
        assertEquals(Arrays.asList("Four-wheeler licence", "None"), titles);
    }

    /** The roles a search lists in its own section at the top of the roles list, as laid out on a phone-sized window. */
    private List<String> searched(MainScreenBinding2 screen) {
        List<String> words = new ArrayList<>();
        // An empty list comes back when the result list shows no rows or its first item is not of
        // view type 0, which this method takes to be the search section; only then is the first
        // child read as that section's nested list.
        if (!listed(screen.resultList) || screen.resultList.getAdapter().getItemViewType(0) != 0) return words;
        RecyclerView found = RecyclerListBinding.bind(screen.resultList.getChildAt(0)).list;
        // Titles come from child views, so they are read only after listed has laid the window out
        // just above.
        for (int i = 0; i < found.getChildCount(); i++) words.add(((TextView) found.getChildAt(i).findViewById(ViewIds.labelText)).getText().toString());
        return words;
    }

    @Test
    public void rolesSearchListsTheMatchingRolesAndTwoLettersClearIt() throws InterruptedException {
        Fragment step = openEditStep(9123400561L, "JOB_PRIMARY_ROLES", RoleSelectionFragment.Companion.getTagName());
        MainScreenBinding2 screen = MainScreenBinding2.bind(step.requireView());
        assertTrue(waitFor(() -> listed(screen.resultList)));

        // Driver holds the stand-in's Cab driver job
        screen.searchInput.setText("Cab");
        // Setting the text alone starts the search; each wait holds until the searched section
        // lists exactly these roles in this order.
        assertTrue(waitFor(() -> searched(screen).equals(List.of("Driver"))));
        screen.searchInput.setText("Sales");
        assertTrue(waitFor(() -> searched(screen).equals(List.of("Sales executive", "Field sales executive"))));
        // "ab" occurs inside "Cab", yet the test expects no results, so a two-letter query clears
        // the search instead of matching.
        screen.searchInput.setText("ab");
        // The check reads the activity-scoped view model's search summaries instead of the
        // laid-out list.
        JobRoleV3ViewModel roles = new ViewModelProvider(activity).get(JobRoleV3ViewModel.class);
        assertTrue(waitFor(() -> roles.getSearchRoleSummaries().getValue().getData().isEmpty()));
    }

    @Test
    public void rolesEditListsTheRoles() throws InterruptedException {
        Fragment step = openEditStep(9123400057L, "JOB_PRIMARY_ROLES", RoleSelectionFragment.Companion.getTagName());
        MainScreenBinding2 screen = MainScreenBinding2.bind(step.requireView());
        // Counts adapter items rather than laid-out rows, so no layout pass is needed here.
        assertTrue(waitFor(() -> screen.resultList.getVisibility() == View.VISIBLE && screen.resultList.getAdapter().getItemCount() > 0));
        // The edit flow opens the role step without its search bar.
        assertEquals(View.GONE, screen.searchBar.getRoot().getVisibility());
    }
}
