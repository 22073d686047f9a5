/*
 * Opens the jobs screens under Robolectric with the intents their callers send, then drives them
 * with taps, typed text and activity results, checking both what is shown and what the backend's
 * store holds for the signed-in seeker. Every test signs in first; many sign in again with their
 * own phone number so their stored profile is kept apart. Asynchronous work is awaited with
 * StartApp.waitFor, StartApp.idleFor or SignedInSeeker.settle. The private helpers open the
 * profile form in its newer or older variant, walk the view tree for text fields or a view showing
 * given text, and force a 1080 by 1920 layout before views are read.
 */
package lokal.feature.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FragmentJobsOnboardingBinding
import app.binding4.ActionButtonsBinding
import app.binding4.ButtonsListBinding
import app.binding4.ContentListBinding
import app.binding4.ImageTitleSubtitleBinding
import app.binding4.JobProfileBinding
import app.binding4.MainScreenBinding2
import app.binding4.MotionSearchScreenBinding
import app.binding4.OrderSummaryBinding
import app.binding4.ShimmerFormBinding
import app.binding4.ShimmerSearchBinding
import app.binding4.ToolbarRecyclerBinding
import app.component.DocumentConfirmDialogFragment
import app.data.PreferencesStore
import app.fragment.viewmodel.CertificateSearchFragment
import app.fragment.viewmodel.CourseSelectionDialogFragment
import app.fragment.viewmodel.SelectionBottomSheetFragment
import app.hilt.base.JobFormOptionSheet
import app.inject.DocumentsAndAssetsFragment
import app.inject.JobProfileCategoryFragment
import app.inject.JobProfileCreationFragment
import app.inject.JobProfileFormFragment
import app.inject.JobRoleSearchFragment
import app.inject.RoleSelectionFragment
import app.inject.SkillSelectionFragment
import app.obvaro.JobsOnboardingFragment
import app.resources.DrawableRes
import app.ui.sheets.UploadDocumentBottomSheet
import app.views.CertificateSearchBinding
import app.views.CheckedTextItemBinding
import app.views.CourseSelectionBinding
import app.views.FormScreenBinding
import app.views.RadioRowBinding
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.google.android.material.textfield.TextInputLayout
import get.lokal.localnews.classifiedservice.JobsActivity
import jobs.seeker.ui.ProfileVersion
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.feature.jobs.datamodels.filters.SelectedLocation
import lokal.feature.jobs.ui.activity.JalveNiaV2Activity
import lokal.feature.jobs.ui.activity.JobsProfileFormActivity
import lokal.feature.jobs.ui.activity.SearchJobsActivity
import lokal.feature.jobs.ui.activity.SeekerDocumentsAndAssetsActivity
import lokal.feature.jobs.viewmodel.profile.JobProfileFormViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import res.ViewIds
import start.HostApplication
import start.StartApp

/** The jobs part's own screens, each opened with the intent the feed or the profile sends it. */
@RunWith(RobolectricTestRunner::class)
class JobsScreensTest {
    /**
     * A getter, so each use reads the current test's application instead of one captured when the
     * property was set.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each starts signed in; tests that need their own account call
     * signIn again with a phone number.
     */
    @Before
    fun signIn() = SignedInSeeker.signIn(app)

    /**
     * isShown needs the view and all its ancestors visible and attached to a window, so a null or
     * hidden view counts as not shown.
     */
    private fun shown(view: View?) = view != null && view.isShown

    /** The search screen as the feed opens it, from the given entry (search or location), settled. */
    private fun openSearch(source: String, extras: Intent.() -> Unit = {}): SearchJobsActivity {
        // The action comes from SearchJobsActivity.getViewAction(); search_entry_source names the
        // entry, and extras lets a caller add more before the activity is built.
        val intent = Intent(app, SearchJobsActivity::class.java).setAction(SearchJobsActivity.getViewAction())
            .putExtra("search_entry_source", source).apply(extras)
        // setup runs create, start and resume, and SignedInSeeker.settle is applied to the resumed
        // activity before it is returned.
        return Robolectric.buildActivity(SearchJobsActivity::class.java, intent).setup().get().also { SignedInSeeker.settle(it) }
    }

    /**
     * Opens search the way the feed's search entry does and checks its fields and their hints.
     */
    @Test
    fun searchFromTheFeedOffersRoleAndPlaceFields() {
        // ClassifiedFragment.openJobSearch
        val activity = openSearch("search")

        // The screen must keep running after setup with this intent.
        assertFalse(activity.isFinishing)
        assertTrue(shown(activity.findViewById(get.lokal.localjobs.R.id.etJobCategorySearch)))
        assertTrue(shown(activity.findViewById(get.lokal.localjobs.R.id.etJobLocationSearch)))
        assertTrue(shown(activity.findViewById(get.lokal.localjobs.R.id.btnSearch)))
        // each field reads its hint
        assertEquals("Job role", activity.findViewById<EditText>(get.lokal.localjobs.R.id.etJobCategorySearch).hint.toString())
        assertEquals("Place", activity.findViewById<EditText>(get.lokal.localjobs.R.id.etJobLocationSearch).hint.toString())
    }

    @Test
    fun scrollingTheResultsAsksForTheNextPageAndShowsNoResultTwice() {
        val activity = openSearch("search")
        // Typing the partial role starts the search; the list must then hold exactly one row for
        // it.
        activity.findViewById<EditText>(get.lokal.localjobs.R.id.etJobCategorySearch).setText("Dri")
        val results = activity.findViewById<RecyclerView>(get.lokal.localjobs.R.id.searchResultRecyclerView)
        // layOut runs on each poll so rows get a size and both isShown and itemCount reflect the
        // latest data.
        assertTrue(StartApp.waitFor { SignedInSeeker.layOut(activity.window.decorView); shown(results) && results.adapter?.itemCount == 1 })

        // a finger drags the list with its end in view, which asks for page two: the stand-in's matches all fit on page one
        SignedInSeeker.drag(results, 0f, -300f)
        // Two seconds of idle give any next-page answer time to arrive; the count staying at 1
        // shows no row was added a second time.
        StartApp.idleFor(2000)
        assertEquals(1, results.adapter!!.itemCount)
    }

    @Test
    fun filterButtonOpensTheFilterForm() {
        // ClassifiedFragment.openFilters
        val intent = Intent(app, JalveNiaV2Activity::class.java).setAction("com.android.local.JalveNiaV2Activity.action.VIEW")
            .putExtra("entry_source", true).putExtra("is_search_applied", false)
        // entry_source true and is_search_applied false match the feed's filter button; the screen
        // must stay open and show its primary button.
        val activity = Robolectric.buildActivity(JalveNiaV2Activity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertTrue(shown(activity.findViewById(get.lokal.localjobs.R.id.primaryButton)))
    }

    @Test
    fun profileFormRefusesABlankName() {
        // Its own phone number gives this test a seeker, and a stored profile, apart from the
        // other tests'.
        val (activity, form) = openProfileForm(9123400056L)
        // The form's fields are built after setup, so the test polls until at least one exists
        // before typing.
        assertTrue(StartApp.waitFor { profileFields(activity, form).isNotEmpty() })
        // Index 0 is the name field; clearing it sets up the blank-name case.
        val name = profileFields(activity, form)[0].apply { setText("") }
        ShimmerFormBinding.bind(form.requireView()).submitButton.performClick()

        // the name field shows its error (the stand-in's validation) and the form stays
        val field = generateSequence(name.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        assertTrue(StartApp.waitFor { field.error?.toString() == "Enter your name" })
        // No category fragment means the form did not move on to the next step.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(JobProfileCategoryFragment.getTag()))
    }

    @Test
    fun profileFormSavesTheSeekersName() {
        val (activity, form) = openProfileForm(9123400055L)
        assertTrue(StartApp.waitFor { profileFields(activity, form).isNotEmpty() })

        profileFields(activity, form)[0].setText("Ravi Kumar")
        ShimmerFormBinding.bind(form.requireView()).submitButton.performClick()

        val store = HostApplication.backend().store
        // The store keys profiles by the user its lokal_token maps to; the token was written by
        // the sign-in inside openProfileForm.
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // Polls because the save is asynchronous; the stored name must equal the typed text.
        assertTrue(StartApp.waitFor { store.profile(user).get("name")?.asString == "Ravi Kumar" })
        // the next step: job categories and their roles
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(JobProfileCategoryFragment.getTag())?.isResumed == true })
        // back from that step: the form again, its field still filled
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must resume the same form fragment instance, with its first field still holding the
        // typed name.
        assertTrue(StartApp.waitFor { form.isResumed && profileFields(activity, form).firstOrNull()?.text.toString() == "Ravi Kumar" })
    }

    /** Lies whole within its window, a finger's height (48dp) at least. */
    private fun reachable(view: View): Boolean {
        // getLocationInWindow gives the view's top-left corner in window pixels.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // All four edges must lie inside the root view and the height must reach 48dp; under the
        // xxhdpi qualifier density is 3, so 144 pixels.
        return view.isShown && at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= view.rootView.width &&
            at[1] + view.height <= view.rootView.height && view.height >= 48 * view.resources.displayMetrics.density
    }

    /**
     * Runs on a 360 by 640 dp screen at xxhdpi, so the reachable checks measure against a
     * phone-sized window.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun newerProfileFormsRolesAndSkillsStepsSaveThePicksByFinger() {
        // under profile_v3 the saved form moves on to the roles step, then the skills of the roles picked
        PreferencesStore(app).putString("job_seeker_mandatory_profile_variant", ProfileVersion.PROFILE_V3.variantName)
        val (activity, form) = openProfileForm(9123400562L)
        assertTrue(StartApp.waitFor { profileFields(activity, form).isNotEmpty() })
        profileFields(activity, form)[0].setText("Ravi Kumar")
        ShimmerFormBinding.bind(form.requireView()).submitButton.performClick()
        // Returns the tagged fragment's view only while it is resumed, so a fragment just replaced
        // or still starting reads as null.
        fun step(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }?.view
        assertTrue(StartApp.waitFor { step(RoleSelectionFragment.getTagName()) != null })
        val roles = MainScreenBinding2.bind(step(RoleSelectionFragment.getTagName())!!)
        // settle runs on every poll until the role list has child views.
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); roles.resultList.childCount > 0 })

        // the title, then the search box with its hint, then the list, with Next under it
        fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // Order is checked with window y positions: the title's bottom at or above the search
        // box's top, and the box above the list.
        assertTrue(y(roles.titleText) + roles.titleText.height <= y(roles.inputLayout) && y(roles.inputLayout) < y(roles.resultList))
        // The list's bottom must not pass the action button's top, so the list does not cover
        // Next.
        assertTrue(y(roles.resultList) + roles.resultList.height <= y(roles.actionButton))
        assertEquals("Search roles", roles.searchInput.hint.toString())
        SignedInSeeker.tapWord(roles.resultList, "Driver")
        StartApp.idleFor(1000)
        // The button must lie fully on screen and be finger-sized before it is tapped.
        assertTrue(reachable(roles.actionButton))
        SignedInSeeker.tap(roles.actionButton)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // primary_role is compared as JSON text, so it must be stored as an array holding exactly
        // 10101.
        assertTrue(StartApp.waitFor { store.profile(user).get("primary_role")?.toString() == "[10101]" })

        assertTrue(StartApp.waitFor { step(SkillSelectionFragment.TAG) != null })
        val skills = ContentListBinding.bind(step(SkillSelectionFragment.TAG)!!)
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); skills.listView.childCount > 0 })
        // Both buttons of the skills step must lie fully on screen and be at least 48dp high.
        assertTrue(reachable(skills.primaryButton) && reachable(skills.secondaryButton))
        assertEquals("Pick the skills you have", skills.labelText.text.toString())
        SignedInSeeker.tapWord(skills.listView, "Four-wheeler licence")
        StartApp.idleFor(1000)
        SignedInSeeker.tap(skills.secondaryButton)
        // The tapped skill must be stored as the one-element array [601] after the secondary
        // button.
        assertTrue(StartApp.waitFor { store.profile(user).get("skills")?.toString() == "[601]" })
    }

    @Test
    fun aSeekerWithoutAProfileFillsTheProfileFormAndReachesTheTabs() {
        // signed in with a number of its own (no profile yet), the jobs home as the location screen opens it
        SignedInSeeker.signIn(app, 9123400083L)
        // The jobs home is opened with ACTION_VIEW for a seeker without a profile, and its
        // onboarding fragment is found by its tag.
        val home = Robolectric.buildActivity(JobsActivity::class.java, Intent(app, JobsActivity::class.java).setAction(Intent.ACTION_VIEW)).setup().get()
        SignedInSeeker.settle(home)
        val onboarding = FragmentJobsOnboardingBinding.bind(home.supportFragmentManager.findFragmentByTag(JobsOnboardingFragment.getTag())!!.requireView())
        // The seeker card is clicked before submit, so submit acts on that choice.
        onboarding.lytJobSeekerSelection.root.performClick()
        onboarding.submitButton.performClick()

        // the home opens the profile form for its result (10): the name, then a role
        val formIntent = StartApp.waitForNextActivity(home)
        // The started intent must target JobsProfileFormActivity; Robolectric only records it, so
        // the next line builds that activity from it.
        assertEquals(JobsProfileFormActivity::class.java.name, formIntent.component?.className)
        val form = Robolectric.buildActivity(JobsProfileFormActivity::class.java, formIntent).setup().get()
        // This path opens the newer form, so its step is looked up by JobProfileFormFragment's
        // tag.
        val nameStep = form.supportFragmentManager.findFragmentByTag(JobProfileFormFragment.getTag())!!
        assertTrue(StartApp.waitFor { profileFields(form, nameStep).isNotEmpty() })
        profileFields(form, nameStep)[0].setText("Ravi Kumar")
        ShimmerFormBinding.bind(nameStep.requireView()).submitButton.performClick()
        // The category step counts as there once its fragment has a view.
        assertTrue(StartApp.waitFor { form.supportFragmentManager.findFragmentByTag(JobProfileCategoryFragment.getTag())?.view != null })
        val roles = MotionSearchScreenBinding.bind(form.supportFragmentManager.findFragmentByTag(JobProfileCategoryFragment.getTag())!!.requireView())
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(form); roles.itemsRecyclerView.childCount > 0 })
        // Continue with nothing picked says so (the stand-in's rule) and stays
        roles.actionButton.performClick()
        // The toast is read right after the click, before any idle.
        assertEquals("Select a role", ShadowToast.getTextOfLatestToast())
        // The idle lets the toast and pending list updates finish before a row is picked.
        StartApp.idleFor(1000)
        // The first row's profile_content group holds the clickable option as its first child.
        roles.itemsRecyclerView.getChildAt(0).findViewById<ViewGroup>(get.lokal.localjobs.R.id.profile_content).getChildAt(0).performClick()
        roles.actionButton.performClick()
        // Finishing after Continue shows the form has set its result for the home.
        assertTrue(StartApp.waitFor { form.isFinishing })

        // receiveResult hands the form's result code and data to home as if the started activity
        // had returned, so home can leave the onboarding.
        shadowOf(home).receiveResult(formIntent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue(StartApp.waitFor {
            SignedInSeeker.settle(home)
            // Polls, settling home each time, until the bottom bar shows a view reading Settings.
            withText(home.findViewById(get.lokal.localjobs.R.id.jobsNavbar), "Settings") != null
        })
        // the bar spans the screen, each tab's word on one line
        val navbar = home.findViewById<View>(get.lokal.localjobs.R.id.jobsNavbar)
        // The bar must be as wide as the window's decor view.
        assertEquals(home.window.decorView.width, navbar.width)
        // A lineCount of 1 means the label did not wrap; a missing tab gives null and fails with
        // that tab's name as the message.
        for (tab in listOf("Jobs", "My jobs", "Saved", "Profile", "News")) assertEquals(tab, 1, (withText(navbar, tab) as TextView?)?.lineCount)
    }

    @Test
    fun documentsScreenHostsTheDocumentsList() {
        // JobProfileFragment2.onFilterApplied
        val intent = Intent(app, SeekerDocumentsAndAssetsActivity::class.java)
        // The documents screen opens with a bare intent, with no action or extras.
        val activity = Robolectric.buildActivity(SeekerDocumentsAndAssetsActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        // fragmentContainer is where the screen hosts its fragment, which must be
        // DocumentsAndAssetsFragment.
        val fragment = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
        assertTrue(fragment is DocumentsAndAssetsFragment)
        assertTrue(shown(fragment!!.view))
        // the stand-in's records: documents and assets
        val list = ToolbarRecyclerBinding.bind(fragment.requireView()).recyclerView
        // The list must be shown and hold exactly 2 items.
        assertTrue(shown(list) && list.adapter!!.itemCount == 2)
    }

    @Test
    fun tickedAssetsAreSavedAndShowTickedWhenTheScreenOpensAgain() {
        // JobProfileFragment2's documents row opens the screen; two asset chips are ticked, then the screen's button saves them
        SignedInSeeker.signIn(app, 9123405013L)
        // open builds a fresh activity on each call, so the second call shows what was saved, not
        // the first screen's state in memory.
        fun open(): Pair<SeekerDocumentsAndAssetsActivity, List<Chip>> {
            val activity = Robolectric.buildActivity(SeekerDocumentsAndAssetsActivity::class.java, Intent(app, SeekerDocumentsAndAssetsActivity::class.java)).setup().get()
            SignedInSeeker.settle(activity)
            val fragment = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)!!
            // findViewById returns the first chip_group under the recycler; its chips are read in
            // child order.
            val group = ToolbarRecyclerBinding.bind(fragment.requireView()).recyclerView.findViewById<ViewGroup>(get.lokal.localjobs.R.id.chip_group)
            return activity to (0 until group.childCount).map { group.getChildAt(it) as Chip }
        }
        val (activity, chips) = open()
        assertEquals(listOf("Two-wheeler", "Smartphone", "Laptop"), chips.map { it.text.toString() })
        // Clicking chips 0 and 2 ticks the first and the third asset and leaves the second.
        chips[0].performClick()
        chips[2].performClick()
        // action_button is the screen's save button for the ticked assets.
        activity.findViewById<View>(get.lokal.localjobs.R.id.action_button).performClick()

        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // The saved assets must read [21,23] as JSON text, two ids for the two ticked chips.
        assertTrue(StartApp.waitFor { store.profile(user).get("assets")?.toString() == "[21,23]" })
        assertTrue(StartApp.waitFor { activity.isFinishing })
        // The reopened screen must show the first and third chips ticked and the second not.
        assertEquals(listOf(true, false, true), open().second.map { it.isChecked })
    }

    @Test
    fun searchFromTheLocationChipReturnsTheMatchingJobs() {
        // ClassifiedFragment.openLocationSearch, with the feed's search (Driver) and place (Warangal)
        val activity = openSearch("location") {
            // category_id 101 with its name and a SelectedLocation under LOCATION_DATA_EXTRA
            // preset the role and the place, so Search needs no typing.
            putExtra("category_id", 101).putExtra("category_name", "Driver")
                .putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", SelectedLocation(12, "district", "Warangal"))
        }
        activity.findViewById<View>(get.lokal.localjobs.R.id.btnSearch).performClick()

        // Search from this entry returns to the caller: the activity finishes with RESULT_OK.
        assertTrue(StartApp.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // classified_extra holds a list of Classified, and only id 1005 may be in it.
        val jobs = shadowOf(activity).resultIntent.extras!!.get("classified_extra") as List<*>
        assertEquals(listOf(1005), jobs.map { (it as Classified).id })
    }

    @Test
    fun aCategoryPickedFromTheSuggestionsLeavesTheSuggestedSearchesWithNoEmptyResultTitle() {
        val activity = openSearch("search")
        activity.findViewById<EditText>(get.lokal.localjobs.R.id.etJobCategorySearch).setText("driv")
        val results = activity.findViewById<View>(get.lokal.localjobs.R.id.searchResultRecyclerView)
        var driver: View? = null
        // Each poll lays the screen out and looks for a shown view reading Driver among the
        // results.
        assertTrue(StartApp.waitFor { SignedInSeeker.layOut(activity.window.decorView); driver = withText(results, "Driver"); driver != null })
        // The text view itself may not take clicks, so the loop climbs to the nearest parent with
        // a click listener, the row that handles the tap.
        while (!driver!!.hasOnClickListeners()) driver = driver!!.parent as View
        driver!!.performClick()
        SignedInSeeker.settle(activity)

        // After the pick the search box holds the category's name.
        assertEquals("Driver", activity.findViewById<EditText>(get.lokal.localjobs.R.id.etJobCategorySearch).text.toString())
        // A shown suggestion for the role in a place, together with a hidden searchTitle, means
        // the suggestions stayed and no empty-result title appeared.
        assertTrue(shown(withText(activity.window.decorView, "Driver in Hyderabad")))
        assertFalse(shown(activity.findViewById(get.lokal.localjobs.R.id.searchTitle)))
    }

    @Test
    fun filterFormReturnsTheFeedsAndTheChosenOptionsUnderTheirFilterIds() {
        // ClassifiedFragment.openFilters, with the feed's filters (Full time)
        val intent = Intent(app, JalveNiaV2Activity::class.java).setAction("com.android.local.JalveNiaV2Activity.action.VIEW")
            .putExtra("entry_source", true).putExtra("filters", hashMapOf("2" to listOf(201))).putExtra("is_search_applied", false)
        // The filters extra maps filter id "2" to [201], and that entry must come back unchanged
        // beside the new pick.
        val activity = Robolectric.buildActivity(JalveNiaV2Activity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        // Tapping Driver adds a pick under filter id "1", checked below as [101].
        withText(activity.window.decorView, "Driver")!!.performClick()
        StartApp.idleFor(200)
        activity.findViewById<View>(get.lokal.localjobs.R.id.primaryButton).performClick()
        // The result is read right after the click, so the screen must set RESULT_OK before
        // performClick returns.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Values are compared by toString, so each must be a list that prints as one bracketed id.
        val filters = shadowOf(activity).resultIntent.getSerializableExtra("filters") as Map<*, *>
        assertEquals("[101]", filters["1"].toString())
        assertEquals("[201]", filters["2"].toString())
    }

    /**
     * Runs on the phone-sized xxhdpi screen, like the roles and skills test.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun categoryStepsRoleSearchListsTheTypedRolesAndContinueSavesThePickedOne() {
        val (activity, form) = openProfileForm(9123400563L)
        assertTrue(StartApp.waitFor { profileFields(activity, form).isNotEmpty() })
        profileFields(activity, form)[0].setText("Ravi Kumar")
        ShimmerFormBinding.bind(form.requireView()).submitButton.performClick()
        fun step(tag: String?) = activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }?.view
        // settle runs on each poll until the category step is resumed.
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); step(JobProfileCategoryFragment.getTag()) != null })
        // Tapping Search on the category step opens the role search step.
        SignedInSeeker.tapWord(activity.window.decorView, "Search")
        assertTrue(StartApp.waitFor { step(JobRoleSearchFragment.getTag()) != null })

        val search = ShimmerSearchBinding.bind(step(JobRoleSearchFragment.getTag())!!)
        // The query must list both sales roles, and the longer title is picked.
        search.searchInput.setText("Sales")
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); withText(search.resultsList, "Field sales executive") != null })
        assertTrue(withText(search.resultsList, "Sales executive") != null)
        SignedInSeeker.tapWord(search.resultsList, "Field sales executive")
        // Picking a result returns to the category step, which must be resumed again before its
        // button is tapped.
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); step(JobProfileCategoryFragment.getTag()) != null })
        SignedInSeeker.tap(MotionSearchScreenBinding.bind(step(JobProfileCategoryFragment.getTag())!!).actionButton)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // The role picked in the search must be stored as the array [10202].
        assertTrue(StartApp.waitFor { store.profile(user).get("primary_role")?.toString() == "[10202]" })
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string
     * exactly; hidden matches are skipped and children are visited in index order.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The profile form as IntentFactory.openJobProfileFormForResult opens it (home, result 10); [older]: the profile_v1 variant.
     * [saved]: the seeker's profile as stored before (its choices), which the form shows filled.
     */
    private fun openProfileForm(phone: Long, older: Boolean = false, saved: String = "{}"): Pair<JobsProfileFormActivity, Fragment> {
        // Signing in with the given phone gives the form its own seeker; the parsed saved JSON is
        // then stored as that user's profile before the form opens.
        SignedInSeeker.signIn(app, phone)
        HostApplication.backend().store.let { it.saveProfile(it.userFor(PrefUtils.getString(app, "lokal_token"))!!, JsonParser.parseString(saved).asJsonObject) }
        // The older variant is selected by writing PROFILE_V1 before the activity starts; when
        // older is false the stored variant is left untouched.
        if (older) PreferencesStore(app).putString("job_seeker_mandatory_profile_variant", ProfileVersion.PROFILE_V1.variantName)
        val intent = Intent(app, JobsProfileFormActivity::class.java).setAction("com.android.localjobs.JobSeekerPreference.action.VIEW")
            .putExtra("job_profile_source", "home").putExtra("is_job_profile_edit_flow", false).putExtra("is_internal_uri", true)
        val activity = Robolectric.buildActivity(JobsProfileFormActivity::class.java, intent).setup().get()
        // The older variant hosts JobProfileCreationFragment and the newer JobProfileFormFragment;
        // the tag must match the variant, or the !! lookup throws.
        val tag = if (older) JobProfileCreationFragment.getTag() else JobProfileFormFragment.getTag()
        return activity to activity.supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** The app has taken the form's answer: the next step lists its categories, so no answer is on its way when the test ends. */
    private fun categoriesListed(activity: JobsProfileFormActivity): Boolean =
        activity.supportFragmentManager.findFragmentByTag(JobProfileCategoryFragment.getTag())?.view
            ?.let { MotionSearchScreenBinding.bind(it).itemsRecyclerView.childCount > 0 } == true

    /**
     * Shorthand for openProfileForm with older set to true.
     */
    private fun openOlderProfileForm(phone: Long, saved: String = "{}") = openProfileForm(phone, older = true, saved)

    /** The new profile form with its name given, and the course dialog its course field (after the name and the qualification) opens. */
    private fun openCourseDialog(phone: Long): Triple<JobsProfileFormActivity, Fragment, CourseSelectionDialogFragment> {
        val (activity, form) = openProfileForm(phone)
        // At least three fields are needed, since index 2 is the course field.
        assertTrue(StartApp.waitFor { profileFields(activity, form).size > 2 })
        profileFields(activity, form)[0].setText("Asha")
        // The course field may not take clicks itself, so the loop climbs to the nearest parent
        // with a click listener.
        var field: View = profileFields(activity, form)[2]
        while (!field.hasOnClickListeners()) field = field.parent as View
        field.performClick()
        // The dialog is added to the form fragment's child fragment manager, so it is looked up
        // there and not in the activity's.
        assertTrue(StartApp.waitFor { form.childFragmentManager.findFragmentByTag(CourseSelectionDialogFragment.TAG)?.isVisible == true })
        return Triple(activity, form, form.childFragmentManager.findFragmentByTag(CourseSelectionDialogFragment.TAG) as CourseSelectionDialogFragment)
    }

    /** Submits the form: the profile stores course 601 (ITI) and the category step follows. */
    private fun submitsCourse601(activity: JobsProfileFormActivity, form: Fragment) {
        ShimmerFormBinding.bind(form.requireView()).submitButton.performClick()
        val store = HostApplication.backend().store
        // The course must be stored as the string "601".
        assertTrue(StartApp.waitFor { store.profile(store.userFor(PrefUtils.getString(app, "lokal_token"))!!).get("course")?.asString == "601" })
        // Waiting for the category list also lets the form's answer land before the test ends.
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); categoriesListed(activity) })
    }

    /** The current form's text fields, laid out as they stand. */
    private fun profileFields(activity: JobsProfileFormActivity, form: Fragment): List<EditText> {
        // measure(0, 0) uses unspecified specs and layout then forces a 1080 by 1920 frame, so the
        // fields have positions and the list reflects the views attached now.
        activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        // formView is the newer form's container; only EditTexts under it are returned, in tree
        // order.
        return editTexts(ShimmerFormBinding.bind(form.requireView()).formView)
    }

    /**
     * Same as profileFields, but reads the older form's jobProfileFormContent container.
     */
    private fun formFields(activity: JobsProfileFormActivity, form: Fragment): List<EditText> {
        activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        return editTexts(JobProfileBinding.bind(form.requireView()).jobProfileFormContent)
    }

    @Test
    fun olderProfileFormSavesTheSeekersName() {
        // every field is required: the choices were saved before
        val (activity, form) = openOlderProfileForm(9123400054L, """{"job_type": "201", "qualification": "301", "experience": "401"}""")
        assertTrue(StartApp.waitFor { formFields(activity, form).isNotEmpty() })
        // An option field's input (the job type's) spans the form
        val jobType = formFields(activity, form)[1]
        SignedInSeeker.layOut(activity.window.decorView)
        // 540 is half the 1080-pixel width that formFields forces, so the job type input must take
        // more than half of the form.
        assertTrue(jobType.width > 540)
        // The form starts below the back button
        JobProfileBinding.bind(form.requireView()).let { assertTrue(it.content.top >= it.backButton.bottom) }

        // Index 0 is the name field in the older form too.
        formFields(activity, form)[0].setText("Sita Devi")
        // The typed value is saved in the background; the user taps Save once it is held.
        val model = ViewModelProvider(form)[JobProfileFormViewModel::class.java]
        // Polls until one of the form's field values holds the typed name, so the save below sends
        // it.
        assertTrue(StartApp.waitFor { model.fieldValues.values.any { it.value == "Sita Devi" } })
        JobProfileBinding.bind(form.requireView()).submitButton.performClick()

        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        assertTrue(StartApp.waitFor { store.profile(user).get("name")?.asString == "Sita Devi" })
        // once the save is answered the form's fields stand enabled again
        assertTrue(StartApp.waitFor { model.submitFormResponse.value?.status == ApiCallStatus.SUCCESS })
        // Every field must be enabled again after the SUCCESS response.
        assertTrue(formFields(activity, form).all { it.isEnabled })
    }

    @Test
    fun olderProfileFormRefusesAnEmptySave() {
        val (activity, form) = openOlderProfileForm(9123400068L)
        // More than three fields are awaited, since errors are read from four of them.
        assertTrue(StartApp.waitFor { formFields(activity, form).size > 3 })
        formFields(activity, form)[0].setText("")
        val model = ViewModelProvider(form)[JobProfileFormViewModel::class.java]
        // The cleared name must reach the view model before submit, or the submit would race the
        // background update.
        assertTrue(StartApp.waitFor { model.fieldValues["name"]?.value == "" })
        JobProfileBinding.bind(form.requireView()).submitButton.performClick()

        // each field shows its error (the stand-in's) and nothing is stored
        val errors = formFields(activity, form).map { generateSequence(it.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error }
        assertEquals("[Enter your name, Choose your job type, Choose your qualification, Choose your experience]", errors.toString())
        StartApp.idleFor(500)
        val store = HostApplication.backend().store
        // After a short idle the profile must still lack job_type, showing no save reached the
        // store.
        assertFalse(store.profile(store.userFor(PrefUtils.getString(app, "lokal_token"))!!).has("job_type"))
    }

    /**
     * Collects EditTexts depth-first in child order, which is why indexes 0, 1 and 2 name fields
     * in the order they appear on the form.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun profileFormSavesTheQualificationPickedInItsSheet() {
        val (activity, form) = openProfileForm(9123400065L)
        fun fields() = profileFields(activity, form)
        // the name, then the qualification field
        assertTrue(StartApp.waitFor { fields().size > 1 })
        fields()[0].setText("Asha")
        // a finger on the field's box opens its options
        SignedInSeeker.tap(fields()[1])

        // The sheet is a child of the form fragment; isVisible waits until it is added and shown.
        assertTrue(StartApp.waitFor { form.childFragmentManager.findFragmentByTag(SelectionBottomSheetFragment.TAG)?.isVisible == true })
        val sheet = form.childFragmentManager.findFragmentByTag(SelectionBottomSheetFragment.TAG) as SelectionBottomSheetFragment
        // The sheet's dialog window is its own view tree, laid out here so the options list has
        // rows to click.
        sheet.dialog!!.window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        val options = FormScreenBinding.bind(sheet.requireView()).rvLocation
        // "10th pass" (301): a single choice closes the sheet
        CheckedTextItemBinding.bind(options.getChildAt(0)).checkedText.performClick()
        // Waits for the sheet to be removed before the field's text is read.
        assertTrue(StartApp.waitFor { form.childFragmentManager.findFragmentByTag(SelectionBottomSheetFragment.TAG) == null })
        // The field then shows the picked option's label.
        assertEquals("10th pass", fields()[1].text.toString())
        ShimmerFormBinding.bind(form.requireView()).submitButton.performClick()

        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // The qualification must be stored as the string "301".
        assertTrue(StartApp.waitFor { store.profile(user).get("qualification")?.asString == "301" })
        // The step after a saved form lists its categories.
        assertTrue(StartApp.waitFor { SignedInSeeker.settle(activity); categoriesListed(activity) })
    }

    @Test
    fun profileFormSavesTheCourseAndCertificatePickedInTheCourseDialog() {
        val (activity, form, dialog) = openCourseDialog(9123400067L)
        fun fields() = profileFields(activity, form)
        val courses = CourseSelectionBinding.bind(dialog.requireView())
        // laidOut lays the dialog window out on each call and returns the same binding, so list
        // rows exist when read.
        fun laidOut(): CourseSelectionBinding {
            dialog.dialog!!.window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            return courses
        }
        // the first course (ITI) stands selected and lists its certificates; Electrician is picked
        assertTrue(StartApp.waitFor { laidOut().rvSingleSelectLv2Filters.childCount > 0 })
        // Clicking the first certificate row's container picks it.
        RadioRowBinding.bind(courses.rvSingleSelectLv2Filters.getChildAt(0)).container.performClick()
        // The pick is read from the view model scoped to the activity, not the form fragment.
        val chosen = ViewModelProvider(activity)[LokalDynamicFormViewModel::class.java].secondaryCoursesData
        // Polls, laying out each time, until the picked certificate's id is 701.
        assertTrue(StartApp.waitFor { laidOut(); chosen.value?.id == 701 })
        courses.btnNextStep.performClick()

        assertTrue(StartApp.waitFor { form.childFragmentManager.findFragmentByTag(CourseSelectionDialogFragment.TAG) == null })
        // After the dialog, the field must read the course, then "in", then the certificate.
        assertTrue(StartApp.waitFor { fields()[2].text.toString() == "ITI in Electrician" })
        submitsCourse601(activity, form)
    }

    @Test
    fun profileFormSavesTheCertificateFoundInTheCourseSearch() {
        val (activity, form, dialog) = openCourseDialog(9123400069L)
        fun fields() = profileFields(activity, form)
        // the first course (ITI) stands selected with its certificates; a finger on "Search certificates"
        assertTrue(StartApp.waitFor { SignedInSeeker.layOut(dialog.dialog!!.window!!.decorView); CourseSelectionBinding.bind(dialog.requireView()).rvSingleSelectLv2Filters.childCount > 0 })
        SignedInSeeker.tapWord(dialog.requireView(), "Search certificates")
        assertTrue(StartApp.waitFor { dialog.childFragmentManager.findFragmentByTag(CertificateSearchFragment.getTag())?.isVisible == true })
        // The search is a child of the course dialog's fragment manager.
        val search = dialog.childFragmentManager.findFragmentByTag(CertificateSearchFragment.getTag()) as CertificateSearchFragment
        val sheet = CertificateSearchBinding.bind(search.requireView())
        // lists types a query and polls until the shown rows' radio labels equal the given titles
        // in order; with no titles, until the list is shown and has no rows.
        fun lists(query: String, vararg titles: String) {
            sheet.etJobCourseSearch.setText(query)
            assertTrue(StartApp.waitFor { SignedInSeeker.layOut(search.dialog!!.window!!.decorView); sheet.coursesRecyclerView.isShown &&
                (0 until sheet.coursesRecyclerView.childCount).map { RadioRowBinding.bind(sheet.coursesRecyclerView.getChildAt(it)).radioButton.text.toString() } == titles.toList() })
        }
        // no match lists nothing, and Next with nothing picked says so
        lists("zzz")
        // With nothing picked, Next must show the toast and keep the search open.
        SignedInSeeker.tapWord(search.requireView(), "Next")
        assertEquals("Selection required", ShadowToast.getTextOfLatestToast())
        lists("Dipl", "Diploma")
        lists("Elec", "Electrician")
        SignedInSeeker.tapWord(search.requireView(), "Electrician")
        // The idle lets the pick register before Next is tapped.
        StartApp.idleFor(1000)
        SignedInSeeker.tapWord(search.requireView(), "Next")

        assertTrue(StartApp.waitFor { form.childFragmentManager.findFragmentByTag(CourseSelectionDialogFragment.TAG) == null })
        // Picked through the search, the field shows the certificate's name without the course.
        assertTrue(StartApp.waitFor { fields()[2].text.toString() == "Electrician" })
        submitsCourse601(activity, form)
    }

    @Test
    fun olderProfileFormSavesTheOptionPickedInItsSheet() {
        // the name (given at sign-in) and the other choices were saved before
        val (activity, form) = openOlderProfileForm(9123400061L, """{"qualification": "301", "experience": "401"}""")
        // More than one field is needed, since index 1 is the job type.
        assertTrue(StartApp.waitFor { formFields(activity, form).size > 1 })

        // the job type field (a radio field drawn as a field) opens its option sheet
        formFields(activity, form)[1].performClick()
        // JobFormOptionSheet is added to the form fragment's child fragment manager.
        assertTrue(StartApp.waitFor { form.childFragmentManager.findFragmentByTag(JobFormOptionSheet.TAG)?.isVisible == true })
        val sheet = form.childFragmentManager.findFragmentByTag(JobFormOptionSheet.TAG) as JobFormOptionSheet
        val options = ButtonsListBinding.bind(sheet.requireView())
        // The sheet window is laid out so its list has rows to click.
        sheet.dialog!!.window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        // The first option is clicked, then the secondary button confirms it.
        options.list.getChildAt(0).performClick()
        options.secondaryButton.performClick()
        // The pick is saved in the background; the user taps Save once it is held.
        val model = ViewModelProvider(form)[JobProfileFormViewModel::class.java]
        // Polls until some selected option's value contains 201, so the save below sends it.
        assertTrue(StartApp.waitFor { model.selectedOptions.values.any { it.value?.contains(201) == true } })
        JobProfileBinding.bind(form.requireView()).submitButton.performClick()

        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // "Full time" (201)
        assertTrue(StartApp.waitFor { store.profile(user).get("job_type")?.asString == "201" })
    }

    @Test
    fun theDocumentSheetsCameraAsksForTheCameraAndOpensItOnceAllowed() {
        SignedInSeeker.signIn(app, 9123405004L)
        val activity = Robolectric.buildActivity(SeekerDocumentsAndAssetsActivity::class.java,
            Intent(app, SeekerDocumentsAndAssetsActivity::class.java)).setup().get()
        SignedInSeeker.settle(activity)
        // The system's permission dialog answers each ask, as the user chooses
        fun answer(allow: Boolean): List<String> {
            // answer first waits until Robolectric records a permission request, which appears as
            // a started activity with ACTION_REQUEST_PERMISSIONS.
            assertTrue(StartApp.waitFor { shadowOf(activity).peekNextStartedActivity()?.action == PackageManager.ACTION_REQUEST_PERMISSIONS })
            val ask = shadowOf(activity).nextStartedActivity
            val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            // Granting in the shadow application makes later permission checks report granted; the
            // result intent alone only carries the answer.
            if (allow) shadowOf(app).grantPermissions(*names)
            // The result carries the asked names and one granted or denied code per name, as the
            // platform's permission result does.
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
            StartApp.idleFor(200)
            // Returns the asked names so the caller can check which permission was requested.
            return names.toList()
        }
        // the start may have asked for notifications first, and the user says no
        if (shadowOf(activity).peekNextStartedActivity()?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) answer(false)
        // row climbs parents to the nearest view with a click listener, or null when none has one.
        fun row(view: View): View? = if (view.hasOnClickListeners()) view else (view.parent as? View)?.let { row(it) }
        val documents = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)!!
        activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        row(withText(activity.window.decorView, "Driving licence")!!)!!.performClick()
        // Waits for the upload sheet, added to the documents fragment's child fragment manager
        // under UploadDocumentBottomSheet.logTag.
        assertTrue(StartApp.waitFor { documents.childFragmentManager.findFragmentByTag(UploadDocumentBottomSheet.logTag)?.view != null })
        val sheet = (documents.childFragmentManager.findFragmentByTag(UploadDocumentBottomSheet.logTag) as DialogFragment).requireDialog().window!!.decorView
        // The sheet's dialog window is its own view tree, laid out apart from the activity's.
        SignedInSeeker.layOut(sheet)
        // a no, for good, leaves the sheet as it was without asking again; a yes opens the camera
        SignedInSeeker.tapWord(sheet, "Camera")
        // Only the camera permission may be asked for, and it is denied.
        assertEquals(listOf(Manifest.permission.CAMERA), answer(false))
        // After the deny no activity is started, so the camera did not open.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
        StartApp.idleFor(500)
        SignedInSeeker.tapWord(sheet, "Camera")
        // The second tap asks again, and this time the camera is granted.
        assertEquals(listOf(Manifest.permission.CAMERA), answer(true))
        // Once granted, the next started activity must be an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aDocumentsPhotoIsUploadedAndAnotherPickIsRemovedOnConfirm() {
        // DocumentsAndAssetsFragment's row opens UploadDocumentBottomSheet; its remove asks DocumentConfirmDialogFragment
        SignedInSeeker.signIn(app, 9123405003L)
        val intent = Intent(app, SeekerDocumentsAndAssetsActivity::class.java)
        val activity = Robolectric.buildActivity(SeekerDocumentsAndAssetsActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)
        // A three-byte file in the cache directory is what the gallery picker hands back, as a
        // file URI.
        val photo = java.io.File(app.cacheDir, "licence.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        fun row(view: View): View? = if (view.hasOnClickListeners()) view else (view.parent as? View)?.let { row(it) }
        // Opens the upload sheet from the Driving licence row on the given screen, picks the photo
        // through Gallery, and returns once the sheet shows its photo actions.
        fun openSheetAndPick(screen: SeekerDocumentsAndAssetsActivity = activity): Pair<DialogFragment, OrderSummaryBinding> {
            val documents = screen.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)!!
            screen.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            row(withText(screen.window.decorView, "Driving licence")!!)!!.performClick()
            assertTrue(StartApp.waitFor { documents.childFragmentManager.findFragmentByTag(UploadDocumentBottomSheet.logTag)?.view != null })
            val sheet = documents.childFragmentManager.findFragmentByTag(UploadDocumentBottomSheet.logTag) as DialogFragment
            val views = OrderSummaryBinding.bind(sheet.requireView())
            // the sheet reads its title, naming the document, above Gallery and Camera; Remove and Upload wait for a photo
            SignedInSeeker.layOut(sheet.requireDialog().window!!.decorView)
            assertEquals("Upload your Driving licence", views.subtitleText.text.toString())
            // Before a pick the subtitle sits above the footer and the included action row is
            // hidden.
            assertTrue(views.subtitleText.bottom <= views.footerText.top && !shown(views.includedBinding.root))
            SignedInSeeker.tapWord(sheet.requireDialog().window!!.decorView, "Gallery")
            // Started activities are drained until the one with ACTION_GET_CONTENT, skipping any
            // recorded before it.
            val picker = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
            // The picker's result returns the file URI as data.
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
            // The included action row becomes visible once a photo is held.
            assertTrue(StartApp.waitFor { views.includedBinding.root.visibility == View.VISIBLE })
            return sheet to views
        }

        val (uploading, upload) = openSheetAndPick()
        upload.includedBinding.negativeButton.performClick()
        // The sheet must be removed once the upload finishes.
        assertTrue(StartApp.waitFor { !uploading.isAdded })
        val store = HostApplication.backend().store
        // single fails unless exactly one file record exists for the user.
        val record = store.seekerFiles(store.userFor(PrefUtils.getString(app, "lokal_token"))!!).single()
        assertEquals("Driving licence", record.get("document_type").asString)
        // The stored file field is the literal DEFAULT_FILE_NAME, not the picked file's name.
        assertEquals("DEFAULT_FILE_NAME", record.get("file").asString)
        // opened again, the screen shows the document as added, and the other one not
        val again = Robolectric.buildActivity(SeekerDocumentsAndAssetsActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(again)
        again.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        // icon returns the resource id the row's image drawable was created from.
        fun icon(title: String) = shadowOf(ImageTitleSubtitleBinding.bind(row(withText(again.window.decorView, title)!!)!!).imageView.drawable).createdFromResId
        assertEquals(DrawableRes.successIcon, icon("Driving licence"))
        assertTrue(icon("PAN card") != DrawableRes.successIcon)
        // added again there, its record is replaced (the PUT names the document's id), not doubled
        val (replacing, replace) = openSheetAndPick(again)
        replace.includedBinding.negativeButton.performClick()
        assertTrue(StartApp.waitFor { !replacing.isAdded })
        // After the second upload there must still be one record, with the first record's id.
        assertEquals(record.get("id"), store.seekerFiles(store.userFor(PrefUtils.getString(app, "lokal_token"))!!).single().get("id"))

        // A third pick, on the first activity, opens the sheet again, this time for removal.
        val (sheet, views) = openSheetAndPick()
        SignedInSeeker.layOut(sheet.requireDialog().window!!.decorView)
        SignedInSeeker.tapWord(sheet.requireDialog().window!!.decorView, "Remove")
        // The confirm dialog is a child of the upload sheet, not of the documents fragment.
        assertTrue(StartApp.waitFor { sheet.childFragmentManager.findFragmentByTag(DocumentConfirmDialogFragment.getTagName())?.view != null })
        val confirm = sheet.childFragmentManager.findFragmentByTag(DocumentConfirmDialogFragment.getTagName()) as DialogFragment
        SignedInSeeker.layOut(confirm.requireDialog().window!!.decorView)
        // it asks about the document by name, with no close control that nothing here listens to
        ActionButtonsBinding.bind(confirm.requireView()).run { assertTrue(textView.text.contains("remove the Driving licence") && !shown(imageView)) }
        SignedInSeeker.tapWord(confirm.requireDialog().window!!.decorView, "Yes")
        // After Yes the action row hides and groupPrimary shows, as on a sheet with no photo
        // picked.
        assertTrue(StartApp.waitFor { views.includedBinding.root.visibility == View.GONE && views.groupPrimary.visibility == View.VISIBLE })
    }
}
