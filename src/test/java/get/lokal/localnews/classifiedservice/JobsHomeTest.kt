/*
 * Robolectric tests that drive the jobs home, JobsActivity, through its feed, search, filters,
 * applies by call or WhatsApp, shares, report menu, bottom tabs, settings, back handling and
 * rating prompt. Each test seeds preferences through PrefUtils and jobs, profiles or banners
 * through the store of HostApplication.backend(). It then opens the home with openHome, or through
 * the splash and location screens with homeFromTheStart, and waits until the feed's list has rows.
 * After that it acts with taps and drags and checks the started intents and the store's records.
 * The store keeps its data from one test to the next, so tests that edit jobs, shares, banners or
 * feedback put them back in finally blocks. Views are read through laidOut, which lays the window
 * out first.
 */
package get.lokal.localnews.classifiedservice

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding3.ClassifiedFragmentBinding
import app.binding4.InputFormBinding
import app.binding4.ProgressPanelBinding
import app.binding4.RadioOptionsBinding
import app.component.JobFiltersDialogFragment
import app.feed4.SwipeGenericAdapter
import app.feed.MainFeedBaseAdapter
import app.jobseeker.TabType
import app.media.PermissionHelper
import app.navigation.Logger
import app.navigation.RatingPromptController
import app.obvaro.AppSettingFragment
import app.setup.CallStatusReceiver
import app.talrara.CreativeFragment
import app.talrara.ClassifiedFragment
import app.ui.NewsFragment
import app.ui.sheets.JobFraudAwarenessBottomSheet
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import deeplink.AppRatingHelper
import dialogs.AppRatingDialogFragment
import get.lokal.localjobs.R
import get.lokal.localnews.aaa_new.ui.activity.AppExitActivity
import get.lokal.localnews.activities.JobsSplashActivity
import get.lokal.localnews.activities.classifieds.JobCallFeedbackDialog
import get.lokal.localnews.activities.feedback.ClassifiedJobReportActivity
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionActivity
import get.lokal.localnews.classifiedservice.jobs.JobSeekerNotificationFragment
import get.lokal.localnews.classifiedservice.jobs.JobsPromotedListActivity
import get.lokal.localnews.classifiedservice.jobs.PromotedJobsFragment
import get.lokal.localnews.location.LocationActivity
import injection.AfterCallFeedbackFragment
import injection.JobsProfileRedirectionDialogFragment
import lokal.feature.dynamic.content.navbar.DynamicNavbar
import lokal.feature.jobs.SignedInSeeker
import lokal.feature.jobs.datamodels.filters.SelectedLocation
import lokal.feature.jobs.ui.activity.JalveNiaV2Activity
import lokal.feature.jobs.ui.activity.SearchJobsActivity
import lokal.feature.jobs.viewmodel.JobsViewModel
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner
import lokal.libraries.common.api.datamodels.jobs.JobFilterNoMatchFound
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.ui.activities.BaseActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import pager.PromotedPagerAdapter
import start.HostApplication
import start.StartApp
import java.net.URL
import java.time.Duration

/**
 * The jobs home of a signed-in seeker with a complete profile, opened as the location screen opens it, on a 1080x1920
 * screen: the window's own layouts and the tests' agree, so a page change never sees the pager's width change midway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class JobsHomeTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric has set
     * up for the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each test starts with this seeker signed in. Tests that call
     * signInWithACompleteProfile again with another number replace them with a seeker whose
     * applies and bookmarks earlier tests have not touched.
     */
    @Before
    fun seekerWithACompleteProfile() {
        signInWithACompleteProfile(9123400044L)
        // The filters tip was seen before (the showcase keeps its "show once" flag), so nothing lies over the feed a finger taps
        app.getSharedPreferences("material_showcase_prefs", 0).edit().putBoolean(R.id.recycler_view.toString(), true).commit()
    }

    /**
     * Signs the number in, marks onboarding interest as done and saves a profile with a name and
     * one chosen id under each of four filter keys. The profile is saved for the store user that
     * the stored session token maps to.
     */
    private fun signInWithACompleteProfile(phone: Long) {
        // Has to come first: the profile is keyed by the "lokal_token" preference, and this
        // sign-in is what leaves a token there.
        SignedInSeeker.signIn(app, phone)
        PrefUtils.putInt(app, "job_onboarding_interest_value", 1)
        val store = HostApplication.backend().store
        val fields = JsonObject()
        fields.addProperty("name", "Ravi")
        // Each key gets a one-element array, so "job_type" becomes [201] and "experience" becomes
        // [401].
        for ((key, id) in listOf("job_category" to 101, "job_type" to 201, "qualification" to 301, "experience" to 401)) {
            fields.add(key, JsonArray().apply { add(id) })
        }
        store.saveProfile(store.userFor(PrefUtils.getString(app, "lokal_token")), fields)
    }

    /**
     * ACTION_VIEW with the clear-top and waiting-screen extras. setup() takes the activity through
     * create, start, resume and visible. Only the activity is returned, so tests that must pause
     * or restart the home use homeFromTheStart, which keeps the controller.
     */
    private fun openHome(): JobsActivity {
        val intent = Intent(app, JobsActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("is_clear_top", true)
            .putExtra("show_ad_campaign_fetch_waiting_screen", true)
        return Robolectric.buildActivity(JobsActivity::class.java, intent).setup().get()
    }

    /** The home as the app reaches it from the start: the launcher, then the location screen it routes to. */
    private fun homeFromTheStart(): ActivityController<JobsActivity> {
        // Each screen is built from the intent the previous one started, so the home gets exactly
        // the extras and action that the location screen put on it.
        val splash = Robolectric.buildActivity(JobsSplashActivity::class.java).setup().get()
        val location = Robolectric.buildActivity(LocationActivity::class.java, StartApp.waitForNextActivity(splash)).setup().get()
        // The controller is returned without calling get(), so a caller can later drive pause,
        // stop, restart and resume on the same instance.
        return Robolectric.buildActivity(JobsActivity::class.java, StartApp.waitForNextActivity(location)).setup()
    }

    /** The home's feed without search, as the remote config's sync (done just now) left it, and its filter chips laid out. */
    private fun homeWithFilterChips(): Pair<JobsActivity, RecyclerView> {
        // With search and filters off, the feed shows the quick-filter chips. A sync time of now
        // counts as a fresh remote-config sync.
        PrefUtils.putBoolean(app, "is_search_and_filter_active", false)
        PrefUtils.putLong(app, "remote_config_sync_time", System.currentTimeMillis())
        val activity = openHome()
        // The chips live inside the feed fragment's view, so the feed must have rows before the
        // chip list can be looked up.
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.settle(activity)
        val chips = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The chip list counts as ready only once a layout pass has produced at least one child
        // view, because callers click getChildAt(0).
        assertTrue(StartApp.waitFor { laidOut(chips) { chips.childCount > 0 } })
        return activity to chips
    }

    /**
     * Only ClassifiedFragment instances that already have a view count, so callers get null while
     * the feed is still being created or has been torn down. feedJobs, listed and row all start
     * from this lookup.
     */
    private fun feed(activity: JobsActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { it is ClassifiedFragment && it.view != null }

    /** The feed's job rows (those with an id). */
    private fun feedJobs(activity: JobsActivity): List<Classified> =
        (feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list).adapter as MainFeedBaseAdapter)
            .itemList.filterIsInstance<Classified>().filter { it.id > 0 }

    /** Runs a test with two jobs of its own posted: a part-time delivery job in Hyderabad, a full-time driver's in Warangal. */
    private fun <T> withJobsOfOurOwn(test: () -> T): T {
        // The filters map holds one id list per numbered filter group. The two jobs differ in
        // category, type and experience, which lets filter and search tests tell them apart by id.
        val store = HostApplication.backend().store
        store.putJob(1101, JsonParser.parseString("{\"id\": 1101, \"title\": \"Warehouse packer\", \"company_name\": \"Quick Stores\", " +
            "\"state_id\": 1, \"location_id\": 11, \"category_id\": 103, \"created_on\": \"2026-12-20T09:00:00Z\", " +
            "\"filters\": {\"1\": [103], \"2\": [202], \"3\": [301], \"4\": [401]}}").asJsonObject)
        store.putJob(1102, JsonParser.parseString("{\"id\": 1102, \"title\": \"Ambulance driver\", \"company_name\": \"City Hospital\", " +
            "\"state_id\": 1, \"location_id\": 12, \"category_id\": 101, \"created_on\": \"2026-12-21T09:00:00Z\", " +
            "\"filters\": {\"1\": [101], \"2\": [201], \"3\": [301], \"4\": [402]}}").asJsonObject)
        // The finally block removes both jobs even when the test fails, so no later test finds
        // extra jobs in its feed.
        try {
            return test()
        } finally {
            store.putJob(1101, null)
            store.putJob(1102, null)
        }
    }

    /** Waits until the feed's rows have stood still for 1.5 s: late answers (the banner, the promoted strip) insert rows and move the cards a tap's callback names by position. */
    private fun settleFeed(activity: JobsActivity) {
        // count holds the last row count seen and since holds when it last changed. The wait
        // succeeds once there is at least one row and the count has not changed for more than 1500
        // ms. For example, 8 rows at t=100 and 9 at t=900, then no change, succeed only after
        // t=2400.
        var count = -1
        var since = 0L
        assertTrue(StartApp.waitFor {
            listed(feed(activity)).let { if (it != count) { count = it; since = System.currentTimeMillis() }; it > 0 && System.currentTimeMillis() - since > 1500 }
        })
        // Runs the settling step again once the count is steady, so bindings posted by the last
        // insert finish before the caller reads positions.
        SignedInSeeker.settle(activity)
    }

    /** A view's top in its window. */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * Gives 0 when the fragment, its view, the list or its adapter is missing. Waits can therefore
     * poll it before the feed exists.
     */
    private fun listed(fragment: Fragment?): Int =
        fragment?.view?.findViewById<RecyclerView>(R.id.rv_classifieds_list)?.adapter?.itemCount ?: 0

    /** The first job card the feed shows (a card carries the bookmark), or the first with the title, at the list's top (its controls on the screen). */
    private fun firstJobCard(activity: JobsActivity, title: String? = null): View {
        // A card is recognised by its bookmark (closeIcon). When a title is given, the card's
        // summaryText must also match it exactly.
        val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
            it.findViewById<View>(R.id.closeIcon) != null && (title == null || it.findViewById<TextView>(R.id.summaryText).text.toString() == title)
        }
        // A screen holds a few cards: later ones are scrolled into view
        for (position in 0 until list.adapter!!.itemCount) {
            if (shown() != null) break
            list.scrollToPosition(position)
            SignedInSeeker.layOut(activity.window.decorView)
        }
        // Scrolls by the card's offset inside the list, which brings the card to the list's top
        // edge so its buttons are on screen. If no card ever matched, shown()!! throws and the
        // test fails here.
        list.scrollBy(0, shown()!!.top)
        SignedInSeeker.layOut(activity.window.decorView)
        // Looked up again after the scroll and layout, because the list may have rebound that
        // position to another child view.
        return shown()!!
    }

    /** The home of a seeker of their own, its feed listed, where the advertiser of job 1007 takes calls and WhatsApp. */
    private fun <T> homeWithAContactableJob(phone: Long, open: () -> JobsActivity = { openHome() }, test: (JobsActivity) -> T): T {
        // Signs in a seeker of the caller's choosing and gives job 1007 a tel custom link and a
        // contact preference with a WhatsApp link. Every permission the home or an apply might ask
        // for is granted before the home opens. The home comes from open, which defaults to
        // openHome, and its feed is settled before the test runs.
        signInWithACompleteProfile(phone)
        val store = HostApplication.backend().store
        store.editJob(1007, JsonParser.parseString("{\"custom_link\": \"tel:9000000007\", " +
            "\"contact_preference\": {\"preference\": 1, \"whatsapp_link\": \"https://wa.me/919000000007\"}}").asJsonObject)
        try {
            // allowed earlier (notifications too: the home then asks nothing, and an activity asks one set at a time)
            shadowOf(app).grantPermissions(*PermissionHelper.requiredPermissions(), Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
            val activity = open()
            settleFeed(activity)
            // The test's result is returned, so expression-bodied tests can be written as a single
            // call to this helper.
            return test(activity)
        } finally {
            // Clears both contact fields on job 1007, whether the test passed or threw.
            store.editJob(1007, JsonParser.parseString("{\"custom_link\": null, \"contact_preference\": null}").asJsonObject)
        }
    }

    /**
     * Reads "is_applied" from the store's copy of the job as the signed-in user sees it, which is
     * how tests check that an apply reached the backend.
     */
    private fun applied(jobId: Int): Boolean {
        val store = HostApplication.backend().store
        return store.job(jobId, store.userFor(PrefUtils.getString(app, "lokal_token"))).get("is_applied").asBoolean
    }

    /**
     * Because the helper granted everything except CALL_PHONE, the first started activity must be
     * the permission request. The test checks that it names that one permission, grants it and
     * returns the result as the system dialog would. Only after that does the dial intent appear,
     * the job turn applied and a CallStatusReceiver get registered.
     */
    @Test
    fun applyingByCallFromACardAsksToCallThenDialsTheRecruiterAndFollowsTheCall() = homeWithAContactableJob(9123400071L) { activity ->
        // a finger on the card's action button, which reads its word
        SignedInSeeker.tapWord(firstJobCard(activity, "Food delivery partner"), "Apply")
        // The system's permission dialog asks for the phone call, and the user allows it
        assertTrue(StartApp.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val ask = shadowOf(activity).nextStartedActivity
        val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(listOf(Manifest.permission.CALL_PHONE), names.toList())
        shadowOf(app).grantPermissions(*names)
        // receiveResult delivers the request's result to the activity with the same names and a
        // granted result for each of them. Without this step the code waiting on the permission
        // never goes on to dial.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        // The ACTION_CALL intent is the next activity after the permission request, and its data
        // is job 1007's tel link.
        val dial = StartApp.waitForNextActivity(activity)
        assertEquals(Intent.ACTION_CALL, dial.action)
        assertEquals("tel:9000000007", dial.dataString)
        assertTrue(StartApp.waitFor { applied(1007) })
        // ClassifiedActionHelper registers a CallStatusReceiver for the call's phone states as it dials
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is CallStatusReceiver })
    }

    /**
     * Runs the after-call feedback flow end to end: apply, fraud sheet, dial, then the home's
     * lifecycle cycled as if the seeker came back from the call. It then checks the feedback
     * dialog's question, its handling of an empty submit, and the feedback records stored for job
     * 1007.
     */
    @Test
    fun backFromACallTheFeedbackNamesTheCardsJobAndSendsTheAnswerForIt() {
        // The older after-call flow, as its A/B flag turns it on; calls are allowed
        PrefUtils.putBoolean(app, "enable_after_call_feedback", true)
        // Set inside the open lambda, so the test can later cycle the same controller the helper
        // opened.
        lateinit var home: ActivityController<JobsActivity>
        homeWithAContactableJob(9123400073L, { home = homeFromTheStart(); home.get() }) { activity ->
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
            firstJobCard(activity, "Food delivery partner").findViewById<View>(R.id.primary_action).performClick()
            // the first apply's fraud-awareness sheet, as the remote config's sync turns it on, goes on to the call
            assertTrue(StartApp.waitFor { feed(activity)!!.childFragmentManager.findFragmentByTag(JobFraudAwarenessBottomSheet.TAG)?.view != null })
            ProgressPanelBinding.bind(feed(activity)!!.childFragmentManager.findFragmentByTag(JobFraudAwarenessBottomSheet.TAG)!!.requireView()).primaryButton.performClick()
            assertEquals("tel:9000000007", StartApp.waitForNextActivity(activity).dataString)
            assertTrue(StartApp.waitFor { applied(1007) })
            SignedInSeeker.settle(activity)
            // the call ends and the home is back
            home.pause().stop().restart().resume()
            StartApp.idleFor(200)
            val dialog = feed(activity)!!.childFragmentManager.findFragmentByTag("ClassifiedJobFeedbackAc") as JobCallFeedbackDialog
            val question = dialog.childFragmentManager.findFragmentByTag("JobCallFeedbackFragment") as AfterCallFeedbackFragment
            val answers = RadioOptionsBinding.bind(question.requireView())
            // The question's footer carries the title of the card that was applied to, so the
            // feedback belongs to that job.
            assertEquals("Food delivery partner", answers.footerText.text.toString())
            // Submit with no answer picked stays on the question; with Yes it goes on, and the answers name the job
            answers.actionButton.performClick()
            StartApp.idleFor(200)
            // With no option picked, Submit keeps the question fragment resumed.
            assertTrue(question.isResumed)
            answers.radioTwo.performClick()
            answers.actionButton.performClick()
            assertTrue(StartApp.waitFor { dialog.childFragmentManager.findFragmentByTag("JobCallExperienceFeedbackFragment") != null })
            val sent = HostApplication.backend().store.feedback.filter { it["classified"]?.asString == "1007" }
            // mapNotNull skips records that have no is_call_successful field. Exactly two records
            // for job 1007 are expected, "false" then "true", in that order.
            assertEquals(listOf("false", "true"), sent.mapNotNull { it["is_call_successful"]?.asString })
        }
    }

    /**
     * Turns the fraud sheet on for the first apply and marks job 1007 as collecting leads with no
     * link. The apply stays pending while the sheet is shown and goes through after its button is
     * pressed. The card then shows its ll_header row.
     */
    @Test
    fun aJobWithNoLinkAppliedThroughTheFraudSheetIsAppliedAndItsCardShowsIt() {
        // The fraud sheet on a first apply, as the remote config (stored by RemoteConfigHelper) turns it on; job 1007 collects leads and has no link
        PrefUtils.putString(app, "job_fraud_awareness_config", "{\"show_bottom_sheet\": true, \"frequency_per_day\": 5, \"apply_count_interval\": 1}")
        val store = HostApplication.backend().store
        store.editJob(1007, JsonParser.parseString("{\"enable_lead_collection\": true}").asJsonObject)
        try {
            val activity = openHome()
            settleFeed(activity)
            firstJobCard(activity, "Food delivery partner").findViewById<View>(R.id.primary_action).performClick()
            fun sheet() = feed(activity)!!.childFragmentManager.findFragmentByTag(JobFraudAwarenessBottomSheet.TAG)?.view
            assertTrue(StartApp.waitFor { sheet() != null })
            // Checked before the sheet's button is pressed: an apply that reached the backend here
            // would mean the sheet is not gating it.
            assertFalse(applied(1007))
            ProgressPanelBinding.bind(sheet()!!).primaryButton.performClick()
            assertTrue(StartApp.waitFor { applied(1007) })
            // Looks the card up again inside the wait, because the apply rebinds its row and the
            // old view may no longer be on screen.
            assertTrue(StartApp.waitFor { laidOut(activity.window.decorView) { firstJobCard(activity, "Food delivery partner").findViewById<View>(R.id.ll_header).isShown } })
        } finally {
            store.editJob(1007, JsonParser.parseString("{\"enable_lead_collection\": null}").asJsonObject)
        }
    }

    /**
     * On the small screen, job 1007 becomes type 1010 with a video whose URL is on the backend.
     * The test scrolls its card until Apply is at the list's top, taps Apply, goes through the
     * fraud sheet and expects the dial intent and the apply.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun applyOnAVideoJobCardGoesThroughTheFraudSheetToTheCall() {
        // Job 1007 as a video job (type 1010, the feed's video card); the fraud sheet on a first apply, as the remote config turns it on
        PrefUtils.putString(app, "job_fraud_awareness_config", "{\"show_bottom_sheet\": true, \"frequency_per_day\": 5, \"apply_count_interval\": 1}")
        val store = HostApplication.backend().store
        store.editJob(1007, JsonParser.parseString("{\"type\": 1010, \"videos\": [{\"video_url\": \"" +
            HostApplication.backend().baseUrl() + "v/1007.mp4\"}]}").asJsonObject)
        // The outer finally resets type and videos. The helper's own finally resets the contact
        // fields, so both edits are undone even when the test fails.
        try {
            homeWithAContactableJob(9123400078L) { activity ->
                shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
                val card = row(activity, 1010)!!
                // Apply comes after the card's picture: the list scrolls it to its top
                laidOut(card) { (card.parent as RecyclerView).scrollBy(0, top(SignedInSeeker.word(card, "Apply")) - top(card.parent as View)) }
                laidOut(card) { SignedInSeeker.tapWord(card, "Apply") }
                fun sheet() = feed(activity)!!.childFragmentManager.findFragmentByTag(JobFraudAwarenessBottomSheet.TAG)?.view
                assertTrue(StartApp.waitFor { sheet() != null })
                ProgressPanelBinding.bind(sheet()!!).primaryButton.performClick()
                assertEquals("tel:9000000007", StartApp.waitForNextActivity(activity).dataString)
                assertTrue(StartApp.waitFor { applied(1007) })
            }
        } finally {
            store.editJob(1007, JsonParser.parseString("{\"type\": null, \"videos\": null}").asJsonObject)
        }
    }

    /**
     * Makes jobs 1007 and 1012 video cards and applies this seeker to 1007. The test shares each
     * card through its Share word, expecting a chooser each time and one more share in the store
     * for that job. Last, it checks that 1007's card shows the word Applied with a visible,
     * non-zero width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun shareOnEachOfTwoVideoJobCardsSharesItsJobAndAnAppliedLeadJobsCardReadsApplied() {
        // Jobs 1007 and 1012 as video jobs (type 1010); 1007 collects leads, and this seeker has applied to it
        signInWithACompleteProfile(9123400761L)
        shadowOf(app).grantPermissions(*Logger.STORAGE_PERMISSIONS)
        val store = HostApplication.backend().store
        val jobs = listOf(1007, 1012)
        // The string template writes true for job 1007 and false for job 1012, so only 1007
        // collects leads.
        for (id in jobs) store.editJob(id, JsonParser.parseString("{\"type\": 1010, \"enable_lead_collection\": ${id == 1007}, " +
            "\"videos\": [{\"video_url\": \"" + HostApplication.backend().baseUrl() + "v/$id.mp4\"}]}").asJsonObject)
        store.apply(store.userFor(PrefUtils.getString(app, "lokal_token")), 1007)
        // Share counts are read before any tap, with no user given, so each loop step can expect
        // exactly one more share and the finally block can put the counts back.
        val shares = jobs.map { store.job(it, null).get("shares").asInt }
        try {
            val activity = openHome()
            settleFeed(activity)
            val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
            /** The job's card, its word (under the card's picture) scrolled to the list's top. */
            fun card(id: Int, word: String): View {
                // Looks the job up by id in the adapter's items instead of by position, because
                // banner or strip rows can sit in front of it.
                val index = (list.adapter as MainFeedBaseAdapter).itemList.indexOfFirst { it is Classified && it.id == id }
                list.scrollToPosition(index)
                val card = laidOut(list) { list.layoutManager!!.findViewByPosition(index)!! }
                // A second layout pass, so the scrollBy that brings the word to the list's top has
                // taken effect before the card is handed back.
                return laidOut(list) { list.scrollBy(0, top(SignedInSeeker.word(card, word)) - top(list)); card }
            }
            for ((id, count) in jobs.zip(shares)) {
                SignedInSeeker.tapWord(card(id, "Share"), "Share")
                assertEquals(Intent.ACTION_CHOOSER, StartApp.waitForNextActivity(activity).action)
                // The share count is compared with the count saved for this job plus one, so the
                // two shares are counted each against its own job.
                assertTrue(StartApp.waitFor { store.job(id, null).get("shares").asInt == count + 1 })
            }
            assertTrue(SignedInSeeker.word(card(1007, "Applied"), "Applied").let { it.isShown && it.width > 0 })
        } finally {
            for ((id, count) in jobs.zip(shares)) {
                // Clears the three edited fields and sets each share count back to its saved
                // value.
                store.editJob(id, JsonParser.parseString("{\"type\": null, \"videos\": null, \"enable_lead_collection\": null}").asJsonObject)
                store.setShares(id, count)
            }
        }
    }

    /**
     * Before tapping WhatsApp, checks that each of the card's five controls is at least a finger's
     * height and that no two of them overlap. The tap must then open job 1007's WhatsApp link and
     * mark the job applied.
     */
    @Test
    fun whatsAppFromACardOpensTheChatAndApplies() = homeWithAContactableJob(9123400072L) { activity ->
        val card = firstJobCard(activity, "Food delivery partner")
        // The card's controls (action, menu, the two shares, WhatsApp) are each a finger's height, none over another
        val controls = listOf(R.id.primary_action, R.id.header_icon, R.id.header_layout, R.id.constraint_layout_price, R.id.bottom).map { card.findViewById<View>(it) }
        // 48 dp in pixels is 48 times the display density, so at a density of 3 a control needs at
        // least 144 px.
        assertTrue(controls.all { it.height >= 48 * app.resources.displayMetrics.density })
        // Two controls pass when one ends before the other begins on either axis. The a === b test
        // skips a control compared with itself.
        assertTrue(controls.all { a -> controls.all { b -> a === b || a.right <= b.left || b.right <= a.left || a.bottom <= b.top || b.bottom <= a.top } })
        SignedInSeeker.tapWord(card, "WhatsApp")

        assertEquals("https://wa.me/919000000007", StartApp.waitForNextActivity(activity).dataString)
        assertTrue(StartApp.waitFor { applied(1007) })
    }

    /**
     * Taps "Share on WhatsApp" and then "Share" on the same card. Either may start an ACTION_SEND
     * or a chooser, and each tap must add one share in the store.
     */
    @Test
    fun sharingACardOnWhatsAppOrToOtherAppsSendsItsPictureAndCountsTheShare() {
        shadowOf(app).grantPermissions(*Logger.STORAGE_PERMISSIONS)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.settle(activity)
        val store = HostApplication.backend().store
        val shares = store.job(1007, null).get("shares").asInt

        try {
            // a finger on each of the card's share words
            for ((done, word) in listOf("Share on WhatsApp", "Share").withIndex()) {
                SignedInSeeker.tapWord(firstJobCard(activity, "Food delivery partner"), word)
                val share = StartApp.waitForNextActivity(activity)
                // The intent's text is the assertion message, so a failure shows what was actually
                // started.
                assertTrue(share.toString(), share.action == Intent.ACTION_SEND || share.action == Intent.ACTION_CHOOSER)
                assertTrue(StartApp.waitFor { store.job(1007, null).get("shares").asInt == shares + done + 1 })
            }
        } finally {
            // Puts job 1007's share count back so other tests start from the seed's count.
            store.setShares(1007, shares)
        }
    }

    /**
     * Opens the overflow menu of a card the seeker has applied to and picks Report. The test then
     * checks that the report screen starts and receives the card's job as its classified_extra.
     */
    @Test
    fun reportFromTheMenuOfAnAppliedJobsCardOpensTheReport() {
        val store = HostApplication.backend().store
        signInWithACompleteProfile(9123400073L)
        store.apply(store.userFor(PrefUtils.getString(app, "lokal_token")), 1007)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.settle(activity)
        SignedInSeeker.tapWord(firstJobCard(activity, "Food delivery partner"), "More")
        // The menu lists its visible items only: an applied job's has the report
        val menu = shadowOf(app).latestPopupWindow.contentView as ListView
        // first{} looks up the position of the item with the report id. If the menu has no such
        // item, first{} throws and the test fails.
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.menuReport }, 0)

        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ClassifiedJobReportActivity::class.java.name, report.component?.className)
        assertEquals(1007, IntentCompat.getParcelableExtra(report, "classified_extra", Classified::class.java)?.id)
    }

    /**
     * Hands the home a search result that lists only job 1007, as the search screen would return
     * it. The feed must then show just that job with the close icon visible. Tapping close must
     * list every job seen before the search, in the same order, and hide the icon.
     */
    @Test
    fun removingTheSearchListsTheWholeFeedAgain() {
        // The search bar shows where the remote config turns it on (RemoteConfigHelper stores its flag)
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        // The chosen state as the location screen stores it: the feed's place, that of the feed after the search too
        PrefUtils.putStringSet(app, "location_id", listOf("1"))
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 && feedJobs(activity).isNotEmpty() })
        fun jobs() = feedJobs(activity)
        // The feed as first listed, kept so the test can check that closing the search brings back
        // exactly these ids in this order.
        val all = jobs()
        val search = ClassifiedFragmentBinding.bind(feed(activity)!!.requireView()).searchAndFilters
        search.container.performClick()
        val found = Intent().putExtra("category_name", "Food").putExtra("category_id", 103)
            .putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", SelectedLocation(1, "state", "Telangana"))
            .putParcelableArrayListExtra("classified_extra", ArrayList(all.filter { it.id == 1007 }))
        // The intent the search bar started is used as the request, so the home's result handling
        // matches it to the search it launched.
        shadowOf(activity).receiveResult(StartApp.waitForNextActivity(activity), Activity.RESULT_OK, found)
        assertEquals(listOf(1007), jobs().map { it.id })
        assertTrue(search.imageClose.isShown)

        search.imageClose.performClick()
        assertTrue(StartApp.waitFor { jobs().map { it.id } == all.map { it.id } })
        assertFalse(search.imageClose.isShown)
    }

    /**
     * Taps the words themselves, found anywhere in the window, instead of their containers. Search
     * must open SearchJobsActivity and Filter the filter form, JalveNiaV2Activity.
     */
    @Test
    fun aFingerOnTheSearchBarsWordsOpensTheSearchAndOnFilterTheFilterForm() {
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        val bar = ClassifiedFragmentBinding.bind(feed(activity)!!.requireView()).searchAndFilters
        // Waits for the bar's title to read Search and be shown, because the tap below finds its
        // target by that text.
        assertTrue(StartApp.waitFor { laidOut(bar.root) { bar.titleText.text.toString() == "Search" && bar.titleText.isShown } })
        SignedInSeeker.tapWord(activity.window.decorView, "Search")
        assertEquals(SearchJobsActivity::class.java.name, StartApp.waitForNextActivity(activity).component?.className)
        SignedInSeeker.tapWord(activity.window.decorView, "Filter")
        assertEquals(JalveNiaV2Activity::class.java.name, StartApp.waitForNextActivity(activity).component?.className)
    }

    /**
     * Hands back a search whose only item is a JobFilterNoMatchFound. The feed must then show the
     * no-match message among its texts.
     */
    @Test
    fun aSearchThatFindsNoJobsSaysSo() {
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 && feedJobs(activity).isNotEmpty() })
        ClassifiedFragmentBinding.bind(feed(activity)!!.requireView()).searchAndFilters.container.performClick()
        // Office Assistant in Karimnagar, as the search screen hands back a search that found no jobs
        shadowOf(activity).receiveResult(StartApp.waitForNextActivity(activity), Activity.RESULT_OK, Intent().putExtra("category_name", "Office Assistant")
            .putExtra("category_id", 104).putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", SelectedLocation(13, "district", "Karimnagar"))
            .putParcelableArrayListExtra("classified_extra", arrayListOf(JobFilterNoMatchFound())))
        val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
        // texts walks every TextView under the list, so the message can sit anywhere inside the
        // no-match row.
        assertTrue(StartApp.waitFor { laidOut(list) { texts(list).contains("No jobs match your search. Try another role or place.") } })
    }

    /**
     * Checks that the quick-filter strip lays its chips out side by side: the first chip must be
     * narrower than half the strip's width.
     */
    @Test
    fun feedTabListsTheJobs() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        // The quick filters sit side by side
        val filters = ClassifiedFragmentBinding.bind(feed(activity)!!.requireView()).searchAndFilters.recyclerView
        assertTrue(StartApp.waitFor { laidOut(filters) { filters.childCount > 0 } })
        SignedInSeeker.layOut(activity.window.decorView)
        assertTrue(filters.getChildAt(0).width < filters.width / 2)
    }

    /**
     * Checks the header's geometry. The logo, title and bell sit left to right without overlap,
     * the bell reaches the screen's right edge, both icons fit inside the title's height, and the
     * tab pages start below the title.
     */
    @Test
    fun headerIsOneRowOfLogoTitleAndBellAboveTheFeed() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.layOut(activity.window.decorView)
        val (logo, title, bell) = listOf(R.id.ivAppLogo, R.id.toolbar, R.id.ivNotification).map { activity.findViewById<View>(it) }
        assertTrue(logo.right <= title.left && title.right <= bell.left && bell.right == title.rootView.width)
        assertTrue(logo.top >= title.top && logo.bottom <= title.bottom && bell.top >= title.top && bell.bottom <= title.bottom)
        assertTrue(activity.findViewById<View>(R.id.containerViewPager).top >= title.bottom)
    }

    /**
     * Only the submission-list action is set, with none of openHome's extras, and the home must
     * still list its feed.
     */
    @Test
    fun submissionListActionShowsTheHomesFeed() {
        // as the company documents page's finish opens it
        val intent = Intent(app, JobsActivity::class.java).setAction("com.android.local.submission.list.action.VIEW")
        val activity = Robolectric.buildActivity(JobsActivity::class.java, intent).setup().get()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
    }

    /**
     * Opens the job detail from a job push whose link ends in a segment that names no job. The
     * intent the detail starts is then used to open the home, which must list its feed.
     */
    @Test
    fun aJobPushWhoseLinkNamesNoJobShowsTheHomesFeed() {
        val push = Intent("com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT", Uri.parse("app://jobs.example/share/classifieds/abc"))
            .setClass(app, JobDescriptionActivity::class.java)
        val detail = Robolectric.buildActivity(JobDescriptionActivity::class.java, push).setup().get()
        // the detail closes and sends posts.main.action.VIEW home
        val home = StartApp.waitForNextActivity(detail)
        val activity = Robolectric.buildActivity(JobsActivity::class.java, home).setup().get()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
    }

    /**
     * On a small phone with one banner seeded, the feed opens at the banner and the list fills the
     * refresh layout down to the tab bar. Top brings a scrolled list back up. A pull at the top
     * reloads the feed, and the reload lists a job posted after the feed opened.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun feedOfASmallPhoneOpensAtItsBannerGoesBackUpOnTopAndReloadsOnAPullAtItsTop() {
        val store = HostApplication.backend().store
        store.setSeedList("banners", JsonParser.parseString("[{\"id\": 1, \"image_url\": \"https://img.example/fair.png\", " +
            "\"custom_link\": \"https://jobs.example/fair\"}]").asJsonArray)
        try {
            val activity = homeFromTheStart().get()
            settleFeed(activity)
            val decor = activity.window.decorView
            val feed = ClassifiedFragmentBinding.bind(feed(activity)!!.requireView())
            val list = feed.classifiedList
            // Lays out before reading the first visible position, so the answer reflects the last
            // scroll.
            fun first() = laidOut(list) { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
            // the banner, which comes in after the first cards, heads the feed as it opens
            assertEquals(0, first())
            assertTrue((list.adapter as MainFeedBaseAdapter).itemList[0] is HeaderBanner)
            // the list lies in the refresh layout, which takes the height left, above the tab bar
            assertEquals(feed.refresh, list.parent)
            // Bottoms are compared as top in the window plus height: the refresh layout must end
            // exactly where the feed fragment's root ends.
            assertEquals(top(feed.root) + feed.root.height, top(feed.refresh) + feed.refresh.height)
            assertTrue(top(feed.refresh) + feed.refresh.height <= top(activity.findViewById(R.id.jobsNavbar)))
            assertEquals(feed.refresh.height, list.height)

            // scrolled down, Top reads its word at a finger's height, and a finger on it goes back up
            list.scrollToPosition(6)
            SignedInSeeker.layOut(decor)
            assertTrue(feed.scrollTop.isShown && feed.scrollTop.height >= 48 * app.resources.displayMetrics.density)
            SignedInSeeker.tapWord(decor, "Top")
            // Advances the main looper two seconds, so the animated scroll back to the top can
            // finish before the first visible position is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(0, first())
            assertFalse(list.canScrollVertically(-1))

            // a job posted since: a finger pulls the list down at its top and lets go, the spinner turns, and the feed lists it
            store.putJob(1101, JsonParser.parseString("{\"id\": 1101, \"title\": \"Warehouse packer\", \"company_name\": \"Quick Stores\", " +
                "\"state_id\": 1, \"location_id\": 11, \"category_id\": 103, \"created_on\": \"2026-12-20T09:00:00Z\", " +
                "\"filters\": {\"1\": [103], \"2\": [202], \"3\": [301], \"4\": [401]}}").asJsonObject)
            // A positive dy drags the finger downward. With the list at its top, the refresh
            // layout takes the pull and starts its spinner.
            SignedInSeeker.drag(list, 0f, 600f)
            assertTrue(feed.refresh.isRefreshing)
            // the spinner hands the pull to the refresh listener as its animation ends, on a drawn frame (none is drawn here)
            (feed(activity) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The wait needs both the new job in the feed and the spinner stopped, so a reload
            // that lists the job but leaves the spinner running fails.
            assertTrue(StartApp.waitFor { feedJobs(activity).any { it.id == 1101 } && !feed.refresh.isRefreshing })
        } finally {
            store.putJob(1101, null)
            store.setSeedList("banners", null)
        }
    }

    /**
     * Turns impression batching on, scrolls the small phone's feed down with six drags and
     * advances the clock thirty seconds. At least one stored impression batch must then name a job
     * the feed lists.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun dragsOfTheFeedOfASmallPhoneLogTheImpressionsOfTheJobCardsItShowsWhole() {
        // listing impressions are batched, as the remote config's batching settings store it
        PrefUtils.putBoolean(app, "is_jobs_batching_active", true)
        val activity = openHome()
        settleFeed(activity)
        val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
        // A negative dy moves the finger up, which scrolls the list further down. Settling after
        // each drag lets the impression tracking see each new set of visible cards.
        repeat(6) { SignedInSeeker.drag(list, 0f, -500f).also { SignedInSeeker.settle(activity) } }
        // the batch goes out 30 s after its first impression
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val jobs = feedJobs(activity).map { it.id }
        assertTrue(StartApp.waitFor { HostApplication.backend().store.eventBatches().any { sent -> sent.get("action").asString == "impression"
            && sent.getAsJsonArray("events").any { it.asJsonObject.get("entity_id").asInt in jobs } } })
    }

    /**
     * Scrolls down twice and back up twice, then checks every impression sent by this test. There
     * must be at least one, and all of them must be ids of jobs the feed lists.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun dragsOfTheFeedDownAndBackLogImpressionsOfItsJobsAlone() {
        PrefUtils.putBoolean(app, "is_jobs_batching_active", true)
        // the stand-in keeps the batches of the tests before this one
        val before = HostApplication.backend().store.eventBatches().size
        val activity = openHome()
        settleFeed(activity)
        val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
        for (dy in listOf(-500f, -500f, 500f, 500f)) SignedInSeeker.drag(list, 0f, dy).also { SignedInSeeker.settle(activity) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        fun sent() = HostApplication.backend().store.eventBatches().drop(before).filter { it.get("action").asString == "impression" }
            .flatMap { batch -> batch.getAsJsonArray("events").map { it.asJsonObject.get("entity_id").asInt } }
        assertTrue(StartApp.waitFor { sent().isNotEmpty() })
        // the header row (0) and the sponsored strip (1028) are not jobs
        assertTrue(sent().toString(), 0 !in sent() && 1028 !in sent() && feedJobs(activity).map { it.id }.containsAll(sent()))
    }

    /** The feed's row of a type (scrolled to and laid out), or null while the feed has none. */
    private fun row(activity: JobsActivity, type: Int): View? {
        // Returns null while the feed, its list or an item of that type is missing, so waits can
        // poll this.
        val list = feed(activity)?.view?.findViewById<RecyclerView>(R.id.rv_classifieds_list) ?: return null
        val index = (list.adapter as MainFeedBaseAdapter).itemList.indexOfFirst { it.type == type }
        // Scrolls only when an item was found, since indexOfFirst gives -1 for none.
        if (index >= 0) list.scrollToPosition(index)
        // findViewByPosition can still give null if the position has not been laid out. Callers
        // that go on use !! after a wait has already seen a row.
        return if (index < 0) null else laidOut(list) { list.layoutManager!!.findViewByPosition(index) }
    }

    /**
     * Signs in as the advertiser who posted the lapsed job 1013 and taps its renew row, of type
     * 1040. The test expects a link to the job's renew path on the backend and fetches that link,
     * after which the job must be active.
     */
    @Test
    fun renewItemOfTheAdvertisersLapsedJobRenewsItAtTheBackend() {
        // 9000000001 posted the seed's job 1013, which has lapsed; a browser takes the renew link
        signInWithACompleteProfile(9000000001L)
        // Registers a browser activity with an ACTION_VIEW filter for http links. Without one, the
        // renew link would have no activity to start.
        val browser = ComponentName("com.android.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        val store = HostApplication.backend().store
        try {
            val activity = openHome()
            assertTrue(StartApp.waitFor { row(activity, 1040) != null })
            row(activity, 1040)!!.performClick()

            // ClassifiedFragment.onClassifiedSaved opens the item's renew link; the browser loads it
            val link = StartApp.waitForNextActivity(activity).dataString!!
            // The expected link is the backend's base URL with the job's renew path added.
            assertEquals(HostApplication.backend().baseUrl() + "classifieds/classifieds/1013/renew/", link)
            // Fetches the link over HTTP as the browser would. It is this request that renews the
            // job in the store.
            URL(link).readText()
            assertTrue(store.job(1013, null).get("is_active").asBoolean)
        } finally {
            // Puts job 1013 back as inactive with its earlier expiry, so the renew row shows again
            // in later tests.
            store.editJob(1013, JsonParser.parseString("{\"is_active\": false, \"expire_on\": \"2026-11-30\"}").asJsonObject)
        }
    }

    /**
     * Goes through the splash and location screens to the home, whose feed then has the sponsored
     * strip (type 1028). See all must open JobsPromotedListActivity, and that screen must list the
     * strip's jobs in the strip's order.
     */
    @Test
    fun sponsoredStripsSeeAllListsItsJobs() {
        // From the start: the launcher (whose remote config sync places the strip), the location screen, the home
        val activity = homeFromTheStart().get()
        assertTrue(StartApp.waitFor { row(activity, 1028) != null })
        val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
        // The strip's data is read from the adapter before the tap, so its job ids can be compared
        // with what the list screen shows.
        val strip = (list.adapter as MainFeedBaseAdapter).itemList.first { it.type == 1028 } as PromotedJobsData
        row(activity, 1028)!!.findViewById<View>(R.id.tvSeeAll).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(JobsPromotedListActivity::class.java.name, next.component?.className)
        val promoted = Robolectric.buildActivity(JobsPromotedListActivity::class.java, next).setup().get()
        assertTrue(StartApp.waitFor {
            val page = promoted.supportFragmentManager.fragments.firstOrNull { it is PromotedJobsFragment }?.view
            val jobs = (page?.findViewById<RecyclerView>(R.id.classified_list)?.adapter as? MainFeedBaseAdapter)?.itemList
            // The comparison is ordered and covers every Classified on the page, so a page with a
            // missing, extra or reordered job fails.
            jobs?.filterIsInstance<Classified>()?.map { it.id } == strip.promotedJobs!!.map { it.id }
        })
    }

    /**
     * Gives jobs 1002, 1004 and 1006 call links and applies from two pages of the sponsored strip.
     * The first apply goes through the fraud sheet. After a swipe, the second page's button dials
     * at once. The strip must still be in the feed afterwards.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun applyFromEitherPageOfTheSponsoredStripCallsItsJobAndTheFeedStays() {
        // The fraud sheet on a first apply, as the remote config turns it on; the sponsored jobs take calls
        PrefUtils.putString(app, "job_fraud_awareness_config", "{\"show_bottom_sheet\": true, \"frequency_per_day\": 5, \"apply_count_interval\": 1}")
        val store = HostApplication.backend().store
        // Each link is a fixed prefix followed by the job's id, so the dialed number tells which
        // job was called.
        for (id in listOf(1002, 1004, 1006)) store.editJob(id, JsonParser.parseString("{\"custom_link\": \"tel:900000$id\"}").asJsonObject)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
            val activity = homeFromTheStart().get()
            assertTrue(StartApp.waitFor { row(activity, 1028) != null })
            settleFeed(activity)
            val pager = row(activity, 1028)!!.findViewById<ViewPager2>(R.id.view_pager)
            // the page the strip shows and its job
            fun page() = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
            // Reads the job behind the current page from the pager's adapter, so the test does not
            // depend on what the page's views show.
            fun job() = ((pager.adapter as PromotedPagerAdapter<*>).getItemAt(pager.currentItem) as Classified).id
            val first = job()
            SignedInSeeker.tapWord(page(), "View company")
            fun sheet() = feed(activity)!!.childFragmentManager.findFragmentByTag(JobFraudAwarenessBottomSheet.TAG)?.view
            assertTrue(StartApp.waitFor { sheet() != null })
            ProgressPanelBinding.bind(sheet()!!).primaryButton.performClick()
            assertEquals("tel:900000$first", StartApp.waitForNextActivity(activity).dataString)
            assertTrue(StartApp.waitFor { applied(first) })
            SignedInSeeker.settle(activity)
            // A finger swipes to the next page (its snap runs frame by frame), looks at it a while, then taps its button: the call at once
            SignedInSeeker.drag(pager, -600f, 0f)
            // Twenty steps of 50 ms, one second in all, so the snap after the swipe runs its
            // frame-by-frame callbacks instead of jumping to the end.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            val second = job()
            val secondPage = page()
            SignedInSeeker.settle(activity)
            SignedInSeeker.tapWord(secondPage, "View company")
            assertEquals("tel:900000$second", StartApp.waitForNextActivity(activity).dataString)
            // first != second shows the swipe really moved to another page before the second call.
            assertTrue(first != second && StartApp.waitFor { applied(second) })
            SignedInSeeker.settle(activity)
            assertTrue(row(activity, 1028) != null)
        } finally {
            for (id in listOf(1002, 1004, 1006)) store.editJob(id, JsonParser.parseString("{\"custom_link\": null}").asJsonObject)
        }
    }

    /**
     * Adds four jobs so the place has sixteen. Dragging past the end loads the second page below
     * the first. After that, dragging further asks for nothing more, even once another job is
     * posted.
     */
    @Test
    fun draggingToTheEndListsTheNextPageUnderTheFirstUntilAPageIsEmpty() {
        // Sixteen jobs in the place: the seed's twelve active ones and four more, newest first, ten a page
        val store = HostApplication.backend().store
        val added = 1201..1204
        // Each job gets its id in its title, and all share the place, category and filters of the
        // first job in withJobsOfOurOwn.
        fun post(id: Int) = store.putJob(id, JsonParser.parseString("{\"id\": $id, \"title\": \"Packer $id\", \"company_name\": \"Quick Stores\", " +
            "\"state_id\": 1, \"location_id\": 11, \"category_id\": 103, \"created_on\": \"2026-12-20T09:00:00Z\", " +
            "\"filters\": {\"1\": [103], \"2\": [202], \"3\": [301], \"4\": [401]}}").asJsonObject)
        added.forEach { post(it) }
        try {
            val activity = homeFromTheStart().get()
            settleFeed(activity)
            // The ten ids expected on the first page: 1204 down to 1201, then 1012 down to 1007.
            val firstPage = added.reversed() + (1012 downTo 1007)
            assertEquals(firstPage, feedJobs(activity).map { it.id })
            dragToTheEnd(activity)
            assertTrue(StartApp.waitFor { feedJobs(activity).size > 10 })
            // The six ids of page two, 1006 down to 1001, must follow the first page. Any repeat
            // or gap breaks the list equality.
            assertEquals(firstPage + (1006 downTo 1001), feedJobs(activity).map { it.id })
            // Page 3 is empty: paging stops there, and a job posted since is not asked for by a later drag
            dragToTheEnd(activity)
            SignedInSeeker.settle(activity)
            post(1205)
            dragToTheEnd(activity)
            SignedInSeeker.settle(activity)
            // Still the sixteen jobs of two pages: job 1205 is never asked for after the empty
            // third page.
            assertEquals(16, feedJobs(activity).size)
        } finally {
            // IntRange plus an Int gives a list, so all five added jobs are removed.
            for (id in added + 1205) store.putJob(id, null)
        }
    }

    /** A finger drags the feed from its end up a little and lets go, slowly, so that it comes to rest at once. */
    private fun dragToTheEnd(activity: JobsActivity) {
        // Scrolls to the last row and lays out before dragging, so the drag starts at the list's
        // end.
        val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        SignedInSeeker.layOut(activity.window.decorView)
        val x = list.width / 2f
        // The finger moves 300 px up each second, from y 1200 to 600, and lifts where it last
        // moved. At that speed the release leaves no fling, so the list stops at once.
        for ((time, action, y) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, 1200f), Triple(1000L, MotionEvent.ACTION_MOVE, 900f),
                Triple(2000L, MotionEvent.ACTION_MOVE, 600f), Triple(3000L, MotionEvent.ACTION_UP, 600f))) {
            // obtain takes a down time of 0, then the event time, action, x, y and no meta state.
            // All four events share that down time, so they form one gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Bookmarks the first card, checks that the store's saved jobs for this user include its
     * title, then opens the Saved tab and expects the same title among the tab's texts.
     */
    @Test
    fun jobSavedFromItsCardShowsInTheSavedTab() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.settle(activity)
        val card = firstJobCard(activity)
        // The title is read off the card instead of fixed, so the test follows whichever job the
        // feed shows first.
        val title = card.findViewById<TextView>(R.id.summaryText).text.toString()
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        card.findViewById<View>(R.id.closeIcon).performClick()
        assertTrue(StartApp.waitFor { store.userJobs(user, 1, 1).toString().contains(title) })

        tapTab(activity, "Saved")
        assertTrue(StartApp.waitFor { tabTitles(activity, TabType.SAVE_JOB).contains(title) })
    }

    /**
     * A tap on the first job card must start JobDescriptionActivity.
     */
    @Test
    fun jobCardOpensItsDetail() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.settle(activity)
        firstJobCard(activity).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(JobDescriptionActivity::class.java.name, next.component?.className)
    }

    /**
     * Opens the filter sheet from the first chip and picks Part time under Job type and Delivery
     * under Job category. Applying must list jobs 1101 and 1007 in that order. The reopened sheet
     * must close when its word Close is tapped.
     */
    @Test
    fun filterChipOpensTheTwoLevelFilterAndItsChoicesNarrowTheFeed() = withJobsOfOurOwn {
        val (activity, chips) = homeWithFilterChips()
        chips.getChildAt(0).performClick()
        SignedInSeeker.settle(activity)

        val sheet = feed(activity)!!.childFragmentManager.findFragmentByTag("JobsFiltersBottomSheetFragment")
        // The tag must belong to a JobFiltersDialogFragment that has reached resumed, not just
        // been added.
        assertTrue(sheet is JobFiltersDialogFragment && sheet.isResumed)
        assertTrue(StartApp.waitFor { laidOut(sheet!!.requireView()) { texts(sheet.requireView()).containsAll(listOf("Job type", "Driver")) } })

        val choices = sheet!!.requireView()
        // The first tap opens the group, the second picks the option inside it. tap settles and
        // lays out after each one.
        for (choice in listOf("Job type", "Part time")) tap(activity, choices, choice)
        // a picked option shows its mark
        val picked = ArrayList<View>().also { choices.findViewsWithText(it, "Part time", View.FIND_VIEWS_WITH_TEXT) }.first() as CheckedTextView
        assertTrue(picked.isChecked && picked.checkMarkDrawable != null)
        for (choice in listOf("Job category", "Delivery")) tap(activity, choices, choice)
        choices.findViewById<View>(R.id.firstButton).performClick()
        assertTrue(StartApp.waitFor { feedJobs(activity).map { it.id } == listOf(1101, 1007) })

        // Opened again, a finger on its word Close closes it
        chips.getChildAt(0).performClick()
        SignedInSeeker.settle(activity)
        val again = feed(activity)!!.childFragmentManager.findFragmentByTag("JobsFiltersBottomSheetFragment") as JobFiltersDialogFragment
        // Close is found in the dialog's own window, because the sheet's dialog is not in the
        // activity's view tree.
        val window = again.requireDialog().window!!.decorView
        laidOut(window) { SignedInSeeker.tapWord(window, "Close") }
        assertTrue(StartApp.waitFor { feed(activity)!!.childFragmentManager.findFragmentByTag("JobsFiltersBottomSheetFragment") == null })
    }

    /**
     * Picks Part time and applies, which drops job 1102. The reopened sheet unticks Part time, the
     * filter data is reloaded before Apply, and applying must bring 1102 back. The untick has to
     * survive the reload.
     */
    @Test
    fun anAppliedChoiceUntickedStaysUntickedWhenTheFiltersReload() = withJobsOfOurOwn {
        val (activity, chips) = homeWithFilterChips()
        fun openSheet(): View {
            chips.getChildAt(0).performClick()
            SignedInSeeker.settle(activity)
            val sheet = feed(activity)!!.childFragmentManager.findFragmentByTag("JobsFiltersBottomSheetFragment")!!
            // startsWith lets the Job type label carry more text after it once a choice is
            // applied.
            assertTrue(StartApp.waitFor { laidOut(sheet.requireView()) { texts(sheet.requireView()).any { it.startsWith("Job type") } } })
            return sheet.requireView()
        }
        val choices = openSheet()
        for (choice in listOf("Job type", "Part time")) tap(activity, choices, choice)
        choices.findViewById<View>(R.id.firstButton).performClick()
        assertTrue(StartApp.waitFor { feedJobs(activity).map { it.id }.let { 1101 in it && 1102 !in it } })

        // Opened again, Part time is unticked; the filters reload (as the feed's refresh asks) before Apply
        val again = openSheet()
        for (choice in listOf("Job type", "Part time")) tap(activity, again, choice)
        // ViewModelProvider with the feed fragment as owner gives back that fragment's existing
        // JobsViewModel. The reload therefore acts on the data the open sheet shows.
        ViewModelProvider(feed(activity)!!)[JobsViewModel::class.java].requestFilterData()
        SignedInSeeker.settle(activity)
        again.findViewById<View>(R.id.firstButton).performClick()
        assertTrue(StartApp.waitFor { 1102 in feedJobs(activity).map { it.id } })
    }

    /**
     * The filter form applied to the plain feed.
     */
    @Test
    fun filterFormNarrowsTheFeedAndClearListsItAllAgain() = filterFormNarrowsTheFeed(search = false)

    /**
     * The filter form applied to the results of a search.
     */
    @Test
    fun filterFormNarrowsASearchAtOnceAndClearListsTheSearchAgain() = filterFormNarrowsTheFeed(search = true)

    /**
     * Shared by the two tests above. With search true, the home first gets a Driver search in
     * Telangana. The form is then applied with chips and afterwards with Clear all, and the feed
     * must first narrow and then list all of its jobs again.
     */
    private fun filterFormNarrowsTheFeed(search: Boolean) = withJobsOfOurOwn {
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 && feedJobs(activity).isNotEmpty() })
        val bar = ClassifiedFragmentBinding.bind(feed(activity)!!.requireView()).searchAndFilters
        if (search) { // Driver in Telangana, as the search screen hands it back
            bar.container.performClick()
            shadowOf(activity).receiveResult(StartApp.waitForNextActivity(activity), Activity.RESULT_OK, Intent().putExtra("category_name", "Driver")
                .putExtra("category_id", 101).putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", SelectedLocation(1, "state", "Telangana")))
        }
        // For a search the expected full list is fixed to the search's three jobs; otherwise it is
        // the feed as first listed.
        val all = if (search) listOf(1102, 1005, 1001) else feedJobs(activity).map { it.id }
        val filterButton = bar.imageRight
        /** Opens the filter form from the feed's filter button, taps its chips (or Clear all), applies and hands back its result. */
        fun filterForm(chips: List<String>, clearAll: Boolean) {
            filterButton.performClick()
            val opened = StartApp.waitForNextActivity(activity)
            val form = Robolectric.buildActivity(JalveNiaV2Activity::class.java, opened).setup().get()
            assertTrue(StartApp.waitFor { laidOut(form.window.decorView) { texts(form.window.decorView).contains("Part time") } })
            for (chip in chips) tap(form, form.window.decorView, chip)
            if (clearAll) form.findViewById<View>(R.id.secondaryButton).performClick()
            form.findViewById<View>(R.id.primaryButton).performClick()
            // resultCode and resultIntent are what the form set before finishing, so the home gets
            // exactly the form's answer.
            shadowOf(activity).receiveResult(opened, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        }

        filterForm(if (search) listOf("Part time") else listOf("Part time", "Delivery"), clearAll = false)
        // Part time alone narrows the search to job 1005. Part time with Delivery narrows the feed
        // to jobs 1101 and 1007.
        assertTrue(StartApp.waitFor { feedJobs(activity).map { it.id } == if (search) listOf(1005) else listOf(1101, 1007) })
        filterForm(emptyList(), clearAll = true)
        assertTrue(StartApp.waitFor { feedJobs(activity).map { it.id } == all })
    }

    /**
     * From the location chip, which names the state fetched in the start-up config, the test opens
     * search and types part of a role and part of a place, picking each suggestion. The feed must
     * then list jobs 1102 and 1005.
     */
    @Test
    fun roleAndTypedPlaceFromTheLocationChipListTheMatchingJobs() = withJobsOfOurOwn {
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        // A fresh start fetches the start-up config, which names the state chosen at the start
        BaseActivity.configApplied = false
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        // The location chip names that state
        val place = ClassifiedFragmentBinding.bind(feed(activity)!!.requireView()).searchAndFilters.subtitleText
        assertTrue(StartApp.waitFor { place.text.toString() == "Jobs in Telangana" })
        place.performClick()
        val opened = StartApp.waitForNextActivity(activity)
        val search = Robolectric.buildActivity(SearchJobsActivity::class.java, opened).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.searchResultRecyclerView)
        /** Types into a field and picks the suggestion that shows. */
        fun typeAndPick(field: Int, typed: String, suggestion: String) {
            search.findViewById<EditText>(field).setText(typed)
            assertTrue(StartApp.waitFor { laidOut(results) { texts(results).contains(suggestion) } })
            tap(search, results, suggestion)
        }
        typeAndPick(R.id.etJobCategorySearch, "driv", "Driver")
        typeAndPick(R.id.etJobLocationSearch, "Waran", "Warangal")
        search.findViewById<View>(R.id.btnSearch).performClick()

        // The search screen finishes itself after Search, and only then are its result code and
        // intent final.
        assertTrue(StartApp.waitFor { search.isFinishing })
        shadowOf(activity).receiveResult(opened, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // Checked at once after the result is delivered, with no wait.
        assertEquals(listOf(1102, 1005), feedJobs(activity).map { it.id })
    }

    /**
     * Seeds two banners and gives each link a browser. The test taps the picture of whichever
     * banner page is showing and expects that page's own link to open.
     */
    @Test
    fun tappingAHeaderBannerOpensItsLink() {
        val store = HostApplication.backend().store
        store.setSeedList("banners", JsonParser.parseString("[{\"id\": 1, \"image_url\": \"https://img.example/fair.png\", " +
            "\"custom_link\": \"https://jobs.example/fair\"}, {\"id\": 2, \"image_url\": \"https://img.example/training.png\", " +
            "\"custom_link\": \"https://jobs.example/training\"}]").asJsonArray)
        // a browser for the links
        for (link in listOf("https://jobs.example/fair", "https://jobs.example/training")) {
            // Each link gets a resolve entry, so the ACTION_VIEW the banner starts has an activity
            // to go to.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" } })
        }
        try {
            val activity = openHome()
            assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
            // the page the banner shows (it turns by itself) at the head of the feed: the banner may come in above the
            // first card after it is shown, so the user scrolls up to it
            val list = feed(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv_classifieds_list)
            var page: CreativeFragment? = null
            // Scrolls back to the top on every retry, because the banner row may be inserted above
            // rows that were already shown.
            assertTrue(StartApp.waitFor { list.scrollToPosition(0); laidOut(list) {
                page = activity.supportFragmentManager.fragments.firstOrNull {
                    it is CreativeFragment && it.isResumed && it.requireView().isShown } as CreativeFragment?
                page != null } })
            // a finger on the page's picture, which spans the page at a finger's height at least
            val picture = page!!.requireView().findViewById<View>(R.id.ivPackageThumbnail)
            // The picture must span the page's full width and be at least 48 dp tall.
            assertTrue(picture.width == page!!.requireView().width && picture.height >= 48 * app.resources.displayMetrics.density)
            SignedInSeeker.tap(picture)

            // Read from the shown page's arguments, so the expected link follows whichever banner
            // the carousel had turned to.
            val link = page!!.requireArguments().getParcelable<Creative>("creative")!!.customLink
            assertEquals(link, StartApp.waitForNextActivity(activity).dataString)
        } finally {
            store.setSeedList("banners", null)
        }
    }

    /**
     * In the Settings tab, the Share app row must start a chooser.
     */
    @Test
    fun settingsShareAppRowOpensTheChooser() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "Settings")
        tapText(activity, "Share app")

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    /**
     * In Settings, Change language must show LanguageSwitchBottomSheet inside the settings
     * fragment, and the sheet must list English.
     */
    @Test
    fun settingsLanguageRowListsTheLanguages() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "Settings")
        tapText(activity, "Change language")

        val settings = activity.supportFragmentManager.fragments.first { it is AppSettingFragment }
        assertTrue(StartApp.waitFor {
            val sheet = settings.childFragmentManager.findFragmentByTag("LanguageSwitchBottomSheet")
            sheet?.view != null && texts(sheet.requireView()).contains("English")
        })
    }

    /**
     * Opens the name sheet from the settings avatar row, types a name and submits it. The sheet
     * must close, the store's profile must hold the typed name, and the row's title must read it.
     */
    @Test
    fun settingsNameRowReadsTheNameTheSheetSaves() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "Settings")
        val settings = activity.supportFragmentManager.fragments.first { it is AppSettingFragment }
        // A row counts only when it is shown, so a view that exists but is hidden gives null.
        fun row(id: Int) = laidOut(settings.requireView()) { settings.requireView().findViewById<View>(id)?.takeIf { it.isShown } }
        assertTrue(StartApp.waitFor { row(R.id.avatar_item_icon) != null })
        row(R.id.avatar_item_icon)!!.performClick()
        fun sheet() = settings.childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")
        assertTrue(StartApp.waitFor { sheet()?.view != null })
        InputFormBinding.bind(sheet()!!.requireView()).run {
            inputField.setText("Ravi Kumar")
            submitButton.performClick()
        }

        // The sheet must be gone from the settings fragment's manager, not just hidden.
        assertTrue(StartApp.waitFor { sheet() == null })
        val store = HostApplication.backend().store
        assertEquals("Ravi Kumar", store.profile(store.userFor(PrefUtils.getString(app, "lokal_token"))).get("name").asString)
        assertEquals("Ravi Kumar", (row(R.id.avatar_item_title) as TextView).text.toString())
    }

    /**
     * On the small phone, the settings list must end at or above the tab bar. The test drags it up
     * 600 px, rests about a second before lifting so it does not fling, and taps Logout, which
     * must clear "is_auth".
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun settingsListOfASmallPhoneEndsAboveTheTabBarAndScrollsToLogout() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "Settings")
        val decor = activity.window.decorView
        val list = activity.supportFragmentManager.fragments.first { it is AppSettingFragment }.requireView().findViewById<View>(R.id.rvJobProfile)
        assertTrue(top(list) + list.height <= top(activity.findViewById(R.id.jobsNavbar)))

        // a finger drags the list up and rests before it lifts (so the list does not fling on), then taps Logout
        val x = IntArray(2).also { list.getLocationInWindow(it) }[0] + list.width / 2f
        // Starts 100 px above the list's bottom edge, inside the list and above the tab bar.
        val from = top(list) + list.height - 100f
        for ((time, action, by) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, 0f), Triple(16L, MotionEvent.ACTION_MOVE, 300f),
                Triple(32L, MotionEvent.ACTION_MOVE, 600f), Triple(1000L, MotionEvent.ACTION_UP, 600f))) {
            // Sent to the window's decor view so the touch goes through the normal dispatch. y
            // goes from the start point 300 and then 600 px upward.
            decor.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, from - by, 0))
        }
        SignedInSeeker.settle(activity)
        SignedInSeeker.tapWord(decor, "Logout")
        assertTrue(StartApp.waitFor { !PrefUtils.getBoolean(app, "is_auth") })
    }

    /**
     * Back on Settings goes to the feed tab, whose navbar id is "SEARCH". The first back on the
     * feed only shows the press-again toast. The second starts AppExitActivity and finishes the
     * home.
     */
    @Test
    fun backGoesToTheFeedTabThenLeaves() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "Settings")
        activity.onBackPressed()
        assertEquals("SEARCH", activity.findViewById<DynamicNavbar>(R.id.jobsNavbar).selectedEnumId)

        // The first back on the feed asks for a second one.
        activity.onBackPressed()
        assertEquals(app.getString(R.string.please_press_back_again), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertEquals(AppExitActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * The News tab's pager must start at post 77 and still show it after a switch to Jobs and
     * back.
     */
    @Test
    fun newsTabStartsAtTheFirstPostAndKeepsItAfterAnotherTab() {
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        SignedInSeeker.settle(activity)
        // Gives null until a resumed NewsFragment's pager has a Post at its first position.
        fun firstPost() = activity.supportFragmentManager.fragments.firstOrNull { it is NewsFragment && it.isResumed }
            ?.view?.findViewById<ViewPager2>(R.id.postViewPager)?.let { (it.adapter as SwipeGenericAdapter).getItemAt(0) as? Post }?.id
        tapTab(activity, "News")
        assertTrue(StartApp.waitFor { firstPost() == 77 })

        tapTab(activity, "Jobs")
        tapTab(activity, "News")
        assertTrue(StartApp.waitFor { firstPost() == 77 })
    }

    /**
     * After applying to job 1003, the My jobs tab must list it by its title.
     */
    @Test
    fun myJobsTabListsTheAppliedJobs() {
        val store = HostApplication.backend().store
        store.apply(store.userFor(PrefUtils.getString(app, "lokal_token")), 1003)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "My jobs")

        assertTrue(StartApp.waitFor { tabTitles(activity, TabType.APPLY_JOB).contains("Sales executive") })
    }

    /**
     * Bookmarks four jobs and opens the Saved tab on a small phone. The list must end with the tab
     * pages and above the tab bar. Scrolled to its end, the last card's bookmark must un-save that
     * job.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun savedListOfASmallPhoneEndsAboveTheTabBarAndItsLastBookmarkTakesAFinger() {
        signInWithACompleteProfile(9123400085L)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        for (id in 1001..1004) store.bookmark(user, id, true)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        tapTab(activity, "Saved")
        val tab = activity.supportFragmentManager.fragments.first {
            it is JobSeekerNotificationFragment && it.arguments?.getSerializable("tab_extra") == TabType.SAVE_JOB && it.isResumed
        }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.jobList)
        // All four bookmarked jobs must be in the list before its geometry is read.
        assertTrue(StartApp.waitFor { list.adapter?.itemCount == 4 })
        val decor = activity.window.decorView
        SignedInSeeker.layOut(decor)
        val pager = activity.findViewById<View>(R.id.containerViewPager)
        // Bottoms are compared in window coordinates: the list must fill the pager's height down
        // to its edge.
        assertEquals(top(pager) + pager.height, top(list) + list.height)
        assertTrue(top(list) + list.height <= top(activity.findViewById(R.id.jobsNavbar)))

        // a finger drags the list to its end, then taps the last card's bookmark (Cab driver, saved first): it is un-saved
        repeat(30) { if (list.canScrollVertically(1)) SignedInSeeker.drag(list, 0f, -1000f).also { SignedInSeeker.settle(activity) } }
        assertFalse(list.canScrollVertically(1))
        // The list's last child is the lowest row shown, and SignedInSeeker.tap taps its bookmark
        // view.
        SignedInSeeker.tap(list.getChildAt(list.childCount - 1).findViewById(R.id.closeIcon))
        assertTrue(StartApp.waitFor { !store.userJobs(user, 1, 1).toString().contains("Cab driver") })
    }

    /**
     * A seeker with no saves or applies sees the empty-state text in the Saved tab and again in My
     * jobs.
     */
    @Test
    fun emptySavedAndMyJobsTabsSayThereAreNoJobsYet() {
        signInWithACompleteProfile(9123400084L)
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        // Gives null unless the resumed tab of that type shows its empty-state text, so the waits
        // run until the text is actually on screen.
        fun emptyText(type: TabType): String? = activity.supportFragmentManager.fragments.firstOrNull {
            it is JobSeekerNotificationFragment && it.arguments?.getSerializable("tab_extra") == type && it.isResumed
        }?.view?.findViewById<TextView>(R.id.tvNoJobText)?.takeIf { it.isShown }?.text?.toString()
        tapTab(activity, "Saved")
        assertTrue(StartApp.waitFor { emptyText(TabType.SAVE_JOB) == "You have no saved jobs yet" })
        tapTab(activity, "My jobs")
        assertTrue(StartApp.waitFor { emptyText(TabType.APPLY_JOB) == "You have not applied to any jobs yet" })
    }

    /** A rating is due: the Jobs category shows in-app rating, it is the 2nd launch day and the 2nd app open. */
    private fun ratingDue() {
        // Both counts are set to 2. AppRatingHelper treats that as the seeker's second launch day
        // and second open.
        PrefUtils.putInt(app, "launch_day_count", 2)
        PrefUtils.putInt(app, "app_open_count", 2)
    }

    /** Back on the feed shows the rating dialog (as JobsActivity.showRatingDialog adds it); the dialog once built. */
    private fun ratingDialogAfterBack(activity: JobsActivity): AlertDialog {
        // The back press happens first. The wait then catches the rating dialog once it is both
        // built and showing. The variable carries the dialog out of the wait's lambda.
        activity.onBackPressed()
        var dialog: AlertDialog? = null
        assertTrue(StartApp.waitFor {
            dialog = (activity.supportFragmentManager.findFragmentByTag("AppRatingDialogFragment") as? AppRatingDialogFragment)?.dialog as? AlertDialog
            dialog?.isShowing == true
        })
        return dialog!!
    }

    /**
     * A rating of five shows the rate prompt and the neutral button and keeps the feedback field
     * hidden. The positive button must then open the app's store listing and set "dontshowagain".
     */
    @Test
    fun backOnTheFeedAsksForARatingAndAHighOneOpensTheStoreListing() {
        ratingDue()
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
        // Installs the store package and gives the listing intent an activity, so the dialog finds
        // the store and can start it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"; applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        })
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        try {
            val dialog = ratingDialogAfterBack(activity)
            assertEquals(app.getString(R.string.rate_dialog_title), dialog.findViewById<TextView>(R.id.title)!!.text.toString())
            // Before any rating is picked the prompt is hidden. It must be setting the rating to
            // five that shows it.
            assertFalse(dialog.findViewById<View>(R.id.rate_prompt)!!.isShown)
            dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 5f
            assertTrue(dialog.findViewById<View>(R.id.rate_prompt)!!.isShown)
            assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.feedback)!!.visibility)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            assertEquals(market.data, shadowOf(activity).nextStartedActivity.data)
            assertTrue(PrefUtils.getBoolean(app, "dontshowagain") == true)
        } finally {
            // Clears the prompt flag on RatingPromptController so later tests can show the rating
            // dialog again.
            RatingPromptController.isRatingPrompted = false
        }
    }

    /**
     * With one feedback tag stored, a two-star rating hides the neutral button. The test types a
     * message, ticks the tag and submits. The backend must get the message and tag together, with
     * the rating as the source, and "low_rating" must be set.
     */
    @Test
    fun lowRatingSendsTheChosenTagsAndTextToTheBackend() {
        ratingDue()
        PrefUtils.putStringSet(app, "feedback_tags", listOf("Too many ads"))
        val activity = openHome()
        assertTrue(StartApp.waitFor { listed(feed(activity)) > 0 })
        val feedback = HostApplication.backend().store.postFeedback
        try {
            val dialog = ratingDialogAfterBack(activity)
            dialog.findViewById<RatingBar>(R.id.rating_bar)!!.rating = 2f
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
            dialog.findViewById<EditText>(R.id.user_input_TIET)!!.setText("Jobs load slowly")
            // Looked up after a layout pass, since the tag checkbox is added to the dialog only
            // once it lays out.
            laidOut(dialog.window!!.decorView) { dialog.findViewById<CheckBox>(R.id.checkbox)!! }.performClick()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            assertTrue(StartApp.waitFor {
                // The message is the typed text and the ticked tag joined by a semicolon. The
                // source is the text of the 2f rating.
                feedback.any { it.get("message").asString == "Jobs load slowly;Too many ads" && it.get("source").asString == "2.0" }
            })
            assertTrue(PrefUtils.getBoolean(app, "low_rating") == true)
        } finally {
            RatingPromptController.isRatingPrompted = false
            // Removes this test's record from the store's feedback list, so later tests do not
            // find it.
            feedback.removeIf { it.get("message")?.asString == "Jobs load slowly;Too many ads" }
        }
    }

    /**
     * With the open count at 2, the dialog is due on launch days 2 and 10 but not on days 1 and
     * 11. After a low rating, one day since it was last shown is too soon and two days are enough.
     */
    @Test
    fun ratingIsDueInsideTheLaunchDayWindowAndAfterALowRatingOnlyOnceItsCooldownIsOver() {
        val helper = AppRatingHelper(app)
        PrefUtils.putInt(app, "app_open_count", 2)
        for ((launchDays, due) in listOf(1 to false, 2 to true, 10 to true, 11 to false)) {
            PrefUtils.putInt(app, "launch_day_count", launchDays)
            assertEquals("launch day $launchDays", due, helper.maybeShowAppRatingDialog())
        }
        // After a low rating the launch-day window no longer counts: two days must pass.
        PrefUtils.putBoolean(app, "low_rating", true)
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        PrefUtils.putLong(app, "dialog_shown_date", System.currentTimeMillis() - day)
        assertFalse(helper.maybeShowAppRatingDialog())
        PrefUtils.putLong(app, "dialog_shown_date", System.currentTimeMillis() - 2 * day)
        assertTrue(helper.maybeShowAppRatingDialog())
    }

    /**
     * Searches the whole window for the text.
     */
    private fun tapText(activity: JobsActivity, text: String) = tap(activity, activity.window.decorView, text)

    /** Taps the first view under root that shows the text (or its clickable parent), then lets the screen answer. */
    private fun tap(activity: Activity, root: View, text: String) {
        // Takes the first view showing the text and throws if there is none. It then climbs
        // parents until one has a click listener, because the text is often on a label inside the
        // clickable row. If no ancestor has one, the !! throws.
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view: View? = found.first()
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        SignedInSeeker.settle(activity)
        // An empty read, used only to lay the root out once the tap's effects are in.
        laidOut(root) {}
    }

    /**
     * Searches only inside the tab bar, so the same word elsewhere on the screen is not tapped.
     * The first match is clicked directly, without the parent walk tap does.
     */
    private fun tapTab(activity: JobsActivity, text: String) {
        val found = ArrayList<View>()
        activity.findViewById<View>(R.id.jobsNavbar).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        SignedInSeeker.settle(activity)
    }

    /** Lays the screen out before reading it: an answer that comes after the last layout gets no frame here. */
    private fun <T> laidOut(view: View, read: () -> T): T {
        // Lays out the whole window from the view's root, not only the view itself, so a change
        // elsewhere that moves the view is applied before the read.
        SignedInSeeker.layOut(view.rootView)
        return read()
    }

    /** The texts the saved or the applied tab lists. */
    private fun tabTitles(activity: JobsActivity, type: TabType): List<String> = laidOut(activity.window.decorView) {
        // Exits the lambda with an empty list when no resumed tab of that type exists yet, which
        // lets waits poll it.
        val tab = activity.supportFragmentManager.fragments.firstOrNull {
            it is JobSeekerNotificationFragment && it.arguments?.getSerializable("tab_extra") == type && it.isResumed
        } ?: return@laidOut emptyList()
        texts(tab.requireView().findViewById(R.id.jobList))
    }

    /**
     * Collects text depth-first from every TextView, buttons and edit fields included. Group views
     * recurse into their children, and other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A seeker signed in without a saved profile gets the profile form first. When the form's
     * result comes back, the redirection dialog shows, and five seconds later on the clock it is
     * gone.
     */
    @Test
    fun profileFormDoneFromTheHomeShowsTheRedirectionAnimationForFiveSeconds() {
        // a seeker without a profile: the home opens the profile form for its result (10)
        SignedInSeeker.signIn(app, 9123400062L)
        val activity = openHome()
        val form = StartApp.waitForNextActivity(activity)
        assertEquals("job_listing", form.getStringExtra("job_profile_source"))

        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent())
        val tag = JobsProfileRedirectionDialogFragment::class.java.simpleName
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true })
        // Moves the system clock forward five seconds in one step. The wait after it then lets the
        // dialog react to the new time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(tag) == null })
    }
}
