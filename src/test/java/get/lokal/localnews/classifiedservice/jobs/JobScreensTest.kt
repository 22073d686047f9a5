package get.lokal.localnews.classifiedservice.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.belrinex.BelriNexFragment
import app.belrinex.BelriNexPersonalFragment
import app.belrinex.ListFragmentBase
import app.binding4.ContentScreenBinding
import app.binding4.DetailScreenBinding3
import app.binding4.DetailScreenBinding4
import app.binding4.InputFormBinding
import app.inject.JobProfileFragment
import app.jobseeker.BelriNexType
import app.jobseeker.JobSeekerScreen
import app.navigation.CategoryProvider
import app.navigation.IntentFactory
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.JobsProfileActivity
import lokal.feature.jobs.SignedInSeeker
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified
import lokal.libraries.common.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.HostApplication
import start.StartApp

/** The job screens of the home feed and profile, each opened with the intent the app sends it. */
@RunWith(RobolectricTestRunner::class)
class JobScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A job card as the feed holds it (seed job 1001 of the backend stand-in). */
    private fun job(json: String = ""): BaseClassified = Gson().fromJson(
        "{\"id\": 1001, \"type\": 1009, \"title\": \"Cab driver\", \"company_name\": \"City Cabs\", " +
            "\"job_role\": \"Driver\", \"content\": \"Drive company cabs on city routes.\"$json}", BaseClassified::class.java)

    private fun shown(view: View?) = view != null && view.isShown

    @Test
    fun jobCardOpensItsDetailWithTheApplyButton() {
        SignedInSeeker.signIn(app)
        val intent = IntentFactory.createJobDescriptionIntentWithSource(app, job(), CategoryProvider.getDefaultCategory(app), 0, false, "feed")
        val activity = Robolectric.buildActivity(JobDescriptionActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        val apply = activity.findViewById<TextView>(R.id.firstItem)
        assertTrue(shown(apply))
        assertEquals("Apply", apply.text.toString())
    }

    @Test
    fun videoJobCardOpensThePlayer() {
        SignedInSeeker.signIn(app)
        val video = job(", \"type\": 1010, \"videos\": [{\"video_url\": \"" + start.HostApplication.backend().baseUrl() + "v/1001.mp4\"}]")
        val intent = IntentFactory.createJobVideoIntentNoPosition(app, video)
        val activity = Robolectric.buildActivity(JobVideoDescriptionActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertTrue(shown(activity.findViewById(R.id.player_view)))
        assertEquals("Apply", activity.findViewById<TextView>(R.id.apply_btn_bottom).text.toString())
    }

    @Test
    fun advertiserSeesTheJobAboveItsApplicants() {
        SignedInSeeker.signIn(app, 9000000001L)
        val intent = Intent(app, JobApplicantActivity::class.java).setAction("com.android.localjobs.job.applicant.action.VIEW")
            .putExtra("classified_id_extra", 1001)
        val activity = Robolectric.buildActivity(JobApplicantActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertEquals("Cab driver", activity.findViewById<TextView>(R.id.titleText4).text.toString())
        assertTrue(shown(activity.findViewById(R.id.tvAllApplicants)))
    }

    @Test
    fun profileEditOpensTheSeekersPreferences() {
        SignedInSeeker.signIn(app)
        val intent = Intent(app, JobSeekerEditPreferenceActivity::class.java).setAction("com.android.localjobs.JobSeekerEditPreference.action.VIEW")
            .putExtra("job_pref_source", "profile").putExtra("is_opened_from_notification_or_deeplink", false)
        val activity = Robolectric.buildActivity(JobSeekerEditPreferenceActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertTrue(shown(activity.findViewById(R.id.tvEditPrefUserName)))
    }

    @Test
    fun premiumShowsItsRetryStateWhenThePlansCannotBeLoaded() {
        // PremiumLauncher.launchPremium; the stand-in serves no package plans
        SignedInSeeker.signIn(app)
        val intent = Intent(app, JobSeekerPaymentsActivity::class.java).setAction("com.android.localjobs.jobSeeker.premium.action.VIEW")
            .putExtra("source", JobSeekerScreen.JOB_SEEKER_PROFILE)
        val activity = Robolectric.buildActivity(JobSeekerPaymentsActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertTrue(shown(activity.findViewById(R.id.empty_container)))
        assertTrue(shown(activity.findViewById(R.id.empty_button_click)))
    }

    @Test
    fun preferenceWizardSavesItsThreeStepsAndGoesHome() {
        // JobSeekerEditPreferenceActivity's qualification edit (IntentFactory.openJobSeekerPreferenceV2)
        SignedInSeeker.signIn(app, 9123400053L)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentFactory.openJobSeekerPreferenceV2(caller, "jobs_profile_edit", BelriNexType.ABOUT_ME, null)
        val activity = Robolectric.buildActivity(JobSeekerPreferenceV2Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        fun step() = activity.supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer)

        assertTrue(StartApp.waitFor { step() is BelriNexPersonalFragment && step()!!.isResumed })
        ContentScreenBinding.bind(step()!!.requireView()).run {
            bioProfile.emailField.setText("Ravi Kumar")
            birthProfile.emailField.setText("9123400053")
            actionButton.performClick()
        }
        assertTrue(StartApp.waitFor { step() is ListFragmentBase && step()!!.isResumed })
        DetailScreenBinding4.bind(step()!!.requireView()).headerSection.actionButton.performClick()
        assertTrue(StartApp.waitFor { step() is BelriNexFragment && step()!!.isResumed })
        DetailScreenBinding3.bind(step()!!.requireView()).actionButtonContainer.actionButton.performClick()

        assertTrue(StartApp.waitFor { activity.isFinishing })
        val store = HostApplication.backend().store
        val profile = store.profile(store.userFor(PrefUtils.getString(app, "lokal_token"))!!)
        assertEquals("Ravi Kumar", profile.get("name").asString)
        assertEquals("9123400053", profile.get("phone_number").asString)
    }

    @Test
    fun seeAllOpensTheSponsoredJobsList() {
        SignedInSeeker.signIn(app)
        val intent = Intent(app, JobsPromotedListActivity::class.java).setAction(JobsPromotedListActivity.ACTION_VIEW)
            .putExtra("category_extra", CategoryProvider.getDefaultCategory(app)).putExtra("source", "feed")
        val activity = Robolectric.buildActivity(JobsPromotedListActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertTrue(activity.supportFragmentManager.fragments.any { it is PromotedJobsFragment && shown(it.view) })
        assertFalse(shown(activity.findViewById(R.id.empty_container)))
    }

    @Test
    fun savedJobsOpenOnTheSavedTab() {
        // IntentUtils.openSavedTalraRa(context, true)
        SignedInSeeker.signIn(app)
        val intent = Intent("com.lokal.localjobs.VIEW_SAVED_JOB_FEED").setClass(app, SavedJobsActivity::class.java)
            .putExtra("pre_selected_job_tab", 0)
        val activity = Robolectric.buildActivity(SavedJobsActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(tabs.getTabAt(0)!!.text.toString().startsWith(app.getString(R.string.saved_jobs)))
    }

    @Test
    fun myProfileRowOpensTheProfile() {
        // AppSettingFragment's MY_PROFILE row
        SignedInSeeker.signIn(app)
        val activity = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.any { it.javaClass.simpleName.startsWith("JobProfileFragment") && shown(it.view) })
    }

    @Test
    fun nameEditFromTheProfileSavesTheNewName() {
        // JobProfileFragment's name row (its edit icon shows once the profile is complete)
        SignedInSeeker.signIn(app, 9123400051L)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        store.saveProfile(user, Gson().fromJson("{\"name\": \"Ravi\", \"job_category\": [101], \"job_type\": [201], " +
            "\"qualification\": [301], \"experience\": [401]}", JsonObject::class.java))
        val activity = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup().get()
        fun edit(): View? {
            activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            return activity.findViewById<View>(R.id.avatar_item_icon)?.takeIf { shown(it) }
        }
        assertTrue(StartApp.waitFor { edit() != null })
        edit()!!.performClick()

        val profile = activity.supportFragmentManager.fragments.first { it is JobProfileFragment }
        assertTrue(StartApp.waitFor { profile.childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")?.view != null })
        val sheet = InputFormBinding.bind(profile.childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")!!.requireView())
        sheet.inputField.setText("Ravi Kumar")
        sheet.submitButton.performClick()
        assertTrue(StartApp.waitFor { store.profile(user).get("name").asString == "Ravi Kumar" })
    }
}
