package get.lokal.localnews.classifiedservice.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.jobseeker.JobSeekerScreen
import androidx.recyclerview.widget.RecyclerView
import app.feed.MainFeedBaseAdapter
import app.media.PermissionHelper
import app.navigation.CategoryProvider
import app.navigation.IntentFactory
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.JobsProfileActivity
import injection.JobRelevanceRedirectionDialog
import injection.ScreeningQuestionsFragment
import lokal.feature.jobs.SignedInSeeker
import lokal.feature.jobs.ui.fragment.profile.JobActionFragment
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileSuccessFragment
import lokal.feature.jobs.ui.fragment.profile.ResumeUploadDialog
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    fun detailScreenListsRecommendedJobsUnderTheJob() {
        // ArticleFeedActivity's recommendations for seed job 1001 (Driver): the other drivers' jobs first
        SignedInSeeker.signIn(app)
        val intent = IntentFactory.createJobDescriptionIntentWithSource(app, job(), CategoryProvider.getDefaultCategory(app), 0, false, "feed")
        val activity = Robolectric.buildActivity(JobDescriptionActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        val list = activity.findViewById<RecyclerView>(R.id.recommendation_list)
        assertTrue(StartApp.waitFor { (list.adapter as MainFeedBaseAdapter).itemList.filterIsInstance<Classified>().map { it.id }.containsAll(listOf(1005, 1008)) })
        assertTrue(StartApp.waitFor { !shown(activity.findViewById(R.id.main_progress_bar)) })
    }

    @Test
    fun applyingFromTheDetailScreenRecordsTheApplication() {
        SignedInSeeker.signIn(app, 9123400011L)
        completeProfile()
        tapApply(job())

        assertTrue(StartApp.waitFor { applied(1001) })
    }

    @Test
    fun applyingWithAnIncompleteProfileOpensTheProfileFormThenApplies() {
        // ProfileVersion V2 (the default): the mandatory profile sheet opens the form at once
        SignedInSeeker.signIn(app, 9123400012L)
        val activity = tapApply(job())
        val form = StartApp.waitForNextActivity(activity)
        assertEquals("com.android.localjobs.JobSeekerPreference.action.VIEW", form.action)
        assertEquals("apply", form.getStringExtra("job_profile_source"))
        assertFalse(applied(1001))

        completeProfile()
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent())
        assertTrue(StartApp.waitFor { applied(1001) })
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(MandatoryProfileSuccessFragment.getTag()) != null })
    }

    @Test
    fun completingTheProfileForAJobWithScreeningShowsTheRelevanceNoteThenTheQuestions() {
        SignedInSeeker.signIn(app, 9123400014L)
        val activity = tapApply(job(", \"id\": 1005, \"question_banks\": [501]"))
        val form = StartApp.waitForNextActivity(activity)
        completeProfile()
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent())

        val fragments = activity.supportFragmentManager
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(JobRelevanceRedirectionDialog.TAG)?.isVisible == true })
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(ScreeningQuestionsFragment.getTag())?.isVisible == true })
        assertTrue(fragments.findFragmentByTag(JobRelevanceRedirectionDialog.TAG) == null)
    }

    @Test
    fun applyingToAJobWithScreeningQuestionsAsksThemFirst() {
        SignedInSeeker.signIn(app, 9123400011L)
        completeProfile()
        val activity = tapApply(job(", \"id\": 1005, \"question_banks\": [501]"))

        assertTrue(StartApp.waitFor {
            val sheet = activity.supportFragmentManager.findFragmentByTag(ScreeningQuestionsFragment.getTag())
            sheet?.view?.findViewById<TextView>(R.id.pagerSubtitleText)?.text?.toString() == app.getString(R.string.screening_questions_progress, 1, 2)
        })
        val sheet = activity.supportFragmentManager.findFragmentByTag(ScreeningQuestionsFragment.getTag())!!
        assertEquals("Do you have a driving licence?", sheet.requireView().findViewById<TextView>(R.id.recycler_text_title).text.toString())
        assertFalse(applied(1005))
    }

    @Test
    fun applyingToAPremiumJobAsksForAResumeThenConfirmsTheAction() {
        SignedInSeeker.signIn(app, 9123400011L)
        completeProfile()
        val activity = tapApply(job(", \"id\": 1003, \"job_seeker_status\": 1"))

        val fragments = activity.supportFragmentManager
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(ResumeUploadDialog.getTag())?.isVisible == true })
        assertFalse(applied(1003))
        fragments.findFragmentByTag(ResumeUploadDialog.getTag())!!.requireView().findViewById<View>(R.id.action_button).performClick()
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(JobActionFragment.TAG)?.isVisible == true })
    }

    @Test
    fun chattingOnWhatsAppFromTheDetailScreenOpensTheChatAndApplies() {
        SignedInSeeker.signIn(app, 9123400013L)
        completeProfile()
        val activity = tap(job(", \"contact_preference\": {\"preference\": 1, \"whatsapp_link\": \"https://wa.me/919000000001\"}"), R.id.secondItem)

        assertEquals("https://wa.me/919000000001", StartApp.waitForNextActivity(activity).dataString)
        assertTrue(StartApp.waitFor { applied(1001) })
    }

    /** Opens a job's detail screen from its card and taps one of its buttons (Apply asks for location first: granted). */
    private fun tap(card: BaseClassified, button: Int): JobDescriptionActivity {
        shadowOf(app).grantPermissions(*PermissionHelper.requiredPermissions())
        val intent = IntentFactory.createJobDescriptionIntentWithSource(app, card, CategoryProvider.getDefaultCategory(app), 0, false, "feed")
        val activity = Robolectric.buildActivity(JobDescriptionActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)
        assertTrue(shown(activity.findViewById(button)))
        activity.findViewById<View>(button).performClick()
        return activity
    }

    private fun tapApply(card: BaseClassified) = tap(card, R.id.firstItem)

    /** Whether the backend stand-in holds the signed-in seeker's application to the job. */
    private fun applied(jobId: Int): Boolean {
        val backend = start.HostApplication.backend()
        return backend.store.job(jobId, backend.store.userFor(PrefUtils.getString(app, "lokal_token"))).get("is_applied").asBoolean
    }

    /** Saves every mandatory field of the signed-in seeker's profile, as the profile form does. */
    private fun completeProfile() {
        val fields = "{\"name\": \"Ravi\", \"job_category\": [101], \"job_type\": [201], \"qualification\": [301], \"experience\": [401]}"
        val request = Request.Builder().url(start.HostApplication.backend().baseUrl() + "classifieds/job_seeker/")
            .header("Authorization", PrefUtils.getString(app, "lokal_token")!!).post(fields.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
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
}
