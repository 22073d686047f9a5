/*
 * Robolectric tests that open the job screens of the app with the intents the app itself builds,
 * drive them with clicks, taps on visible words and drags, and then check what shows and what the
 * backend's store records. Most tests sign a seeker in first. Many then call completeProfile,
 * which posts the mandatory profile fields straight to the backend so that apply flows treat the
 * profile as complete. Shared helpers build a job card from JSON, open its detail screen, tap its
 * buttons and read the application back from the store. Preferences, the backend store and a few
 * process-wide fields outlive a single test, so tests that change seed jobs, videos or those
 * fields set them back, often in finally blocks. Asynchronous results are read through
 * StartApp.waitFor inside assertTrue, and the main looper is advanced by hand wherever timing
 * matters.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ads.loading.AdFlagsHolder
import app.analytics4.SeekerPreferenceStatus
import app.belrinex.JobPreferenceFragment
import app.belrinex.JobPreferencePersonalFragment
import app.belrinex.ListFragmentBase
import app.binding.NestedScrollBinding
import app.binding3.AdvertiserCsatFragmentBinding
import app.binding3.CsatSheetBinding
import app.binding3.FeesWarningBottomSheetBinding
import app.binding4.ActionButtonsBinding
import app.binding4.BarrierLayoutBinding
import app.binding4.ButtonBarBinding2
import app.binding4.CollapsingHeaderBinding
import app.binding4.ContentScreenBinding
import app.binding4.DetailListBinding2
import app.binding4.DetailPanelBinding
import app.binding4.DetailScreenBinding3
import app.binding4.DetailScreenBinding4
import app.binding4.InfoCardBinding
import app.binding4.InputFormBinding
import app.binding4.JobSummaryBinding
import app.binding4.ListingCardBinding
import app.binding4.LottieListBinding
import app.binding4.PagerScreenBinding
import app.binding4.PaymentOptionsBinding
import app.binding4.ProfileDetailBinding
import app.binding4.ProgressPanelBinding
import app.binding4.RadioOptionsBinding
import app.binding4.SearchShimmerBinding
import app.component.JobSeekerOptionsSheet
import app.component.JobWhatsappBottomSheetFragment
import app.component.ProfileCreatedDialog
import app.component.SimpleTitleDialog
import app.component.StateSelectionDialog
import app.dialog.ProfilePhotoDialog
import app.hilt.fragment.ReportJobBottomSheetFragment
import app.hilt.fragment.AfterCallFeedbackBottomSheet
import app.inject.JobProfileFragment
import app.inject.JobProfileFragment2
import app.jobseeker.JobPreferenceType
import app.jobseeker.JobSeekerScreen
import app.jobseeker.SeekerPreferenceManager
import app.jobseeker.TabType
import app.media.ImageFileSaver
import app.media.PermissionHelper
import app.navigation.CategoryProvider
import app.navigation.IntentFactory
import app.navigation.Logger
import app.network2.ClassifiedFeedbackRepository
import app.ui.sheets.ActionSheet
import app.ui.sheets.CameraGalleryPickerSheet
import app.ui.sheets.JobFraudAwarenessBottomSheet
import app.webbridge.WebFormJsInterface
import backend.BackendStore
import com.google.android.material.tabs.TabLayout
import adapters.FeedbackAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.razorpay.PaymentData
import csat.CsatBottomSheet
import dialogs.ShareDialogFragment
import get.lokal.localjobs.R
import get.lokal.localnews.activities.JobsSplashActivity
import get.lokal.localnews.activities.classifieds.JobCallFeedbackDialog
import get.lokal.localnews.activities.classifieds.ViewProfileActivity
import get.lokal.localnews.activities.submission.zoom.ZoomActivity
import get.lokal.localnews.classifiedservice.JobsActivity
import get.lokal.localnews.classifiedservice.JobsProfileActivity
import get.lokal.localnews.services.LokalDownloadService
import get.lokal.localnews.services.LokalUploadService
import injection.ActivePackagesFragment
import injection.AfterCallFeedbackFragment
import injection.FeedbackFragment
import injection.JobRelevanceRedirectionDialog
import injection.ScreeningQuestionsFragment
import jobs.seeker.ui.ProfileVersion
import lokal.feature.jobs.SignedInSeeker
import lokal.feature.jobs.ui.fragment.profile.JobActionFragment
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileFragment
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileSuccessFragment
import lokal.feature.jobs.ui.fragment.profile.ResumeUploadDialog
import lokal.feature.jobs.viewmodel.JobSeekerPaymentsViewModel
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.submission.Attachment
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.libraries.common.models.feedback.FeedbackOption
import lokal.libraries.common.services.LokalUploadServiceV2
import lokal.libraries.common.utils.PrefUtils
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import profile.screenshot.ResumeUiState
import start.HostApplication
import start.StartApp
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The job screens of the home feed and profile, each opened with the intent the app sends it. */
@RunWith(RobolectricTestRunner::class)
class JobScreensTest {
    /**
     * A getter, not a stored value, so every use reads whatever application RuntimeEnvironment
     * holds at that moment; Robolectric sets up a new application for each test, and a value
     * cached in a field could refer to an earlier one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A job card as the feed holds it (seed job 1001 of the backend stand-in). */
    private fun job(json: String = ""): BaseClassified = Gson().fromJson(
        "{\"id\": 1001, \"type\": 1009, \"title\": \"Cab driver\", \"company_name\": \"City Cabs\", " +
            "\"job_role\": \"Driver\", \"content\": \"Drive company cabs on city routes.\"$json}", BaseClassified::class.java)

    /**
     * Only a view that exists and is shown counts. View.isShown is true only when the view and
     * every ancestor are VISIBLE and the chain reaches a window, so a view that is merely
     * INVISIBLE, or detached, reads false. A null view, which is what findViewById returns for an
     * id missing from the current layout, also reads false instead of throwing, so the assertions
     * below can ask about optional views.
     */
    private fun shown(view: View?) = view != null && view.isShown

    @Test
    fun jobCardOpensItsDetailWithTheApplyButton() {
        SignedInSeeker.signIn(app)
        val activity = openDetail(job())

        assertFalse(activity.isFinishing)
        // firstItem is the detail screen's first action button. tapApply further down clicks this
        // same id, so this check also pins the button the apply tests depend on: it has to be
        // shown and read Apply for a signed-in seeker.
        val apply = activity.findViewById<TextView>(R.id.firstItem)
        assertTrue(shown(apply))
        assertEquals("Apply", apply.text.toString())
    }

    /**
     * The video screen is opened with the intent IntentFactory builds for a video card that
     * carries no list position. settle runs before any view is read, so the assertions see the
     * screen after its start-up work rather than mid-way through it.
     */
    @Test
    fun videoJobCardOpensThePlayer() {
        SignedInSeeker.signIn(app)
        // The extra JSON begins with a comma because job() splices it in just before the card's
        // closing brace. The video's URL is built on the backend's base URL, so the player's
        // request goes to the same backend the tests read from.
        val video = job(", \"type\": 1010, \"videos\": [{\"video_url\": \"" + start.HostApplication.backend().baseUrl() + "v/1001.mp4\"}]")
        val intent = IntentFactory.createJobVideoIntentNoPosition(app, video)
        val activity = Robolectric.buildActivity(JobVideoDescriptionActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertTrue(shown(activity.findViewById(R.id.player_view)))
        assertEquals("Apply", activity.findViewById<TextView>(R.id.apply_btn_bottom).text.toString())
    }

    /**
     * Runs at 360dp by 640dp at xxhdpi, where one dp is three pixels, so the dp sizes checked
     * below become known pixel counts.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun turningThePhoneWhileTheVideoPlaysShowsItFullScreenOnTheSamePageAndTurningBackBringsItBack() {
        SignedInSeeker.signIn(app)
        // The job's video: ten seconds of mu-law sound, which the player (no decoder here) plays on the clock.
        val wav = ByteBuffer.allocate(80044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(80036)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(7).putShort(1).putInt(8000).putInt(8000).putShort(1)
            .putShort(8).put("data".toByteArray()).putInt(80000).array()
        // The backend store is shared by every test in the run, so the video put here for job 1001
        // is set back to null in the finally block, whatever the assertions do.
        val store = HostApplication.backend().store
        store.putVideo(1001, wav)
        try {
            val video = job(", \"type\": 1010, \"videos\": [{\"video_url\": \"" + HostApplication.backend().baseUrl() + "v/1001.mp4\"}]")
            // The controller is kept as well as the activity, because pause, resume and both
            // configuration changes are driven through it, and controller.get() is compared with
            // the first activity to show that the same instance is still in use.
            val controller = Robolectric.buildActivity(JobVideoDescriptionActivity::class.java,
                IntentFactory.createJobVideoIntentNoPosition(app, video)).setup()
            val activity = controller.get()
            // Left for a moment (a share, the apply flow) and come back to: the video plays again.
            controller.pause().resume()
            val player = activity.findViewById<View>(R.id.player_view)
            // The player is read once and kept. Both rotation checks compare this same object's
            // isPlaying and position, which only makes sense if the page keeps its player through
            // the change instead of making a new one.
            val playing = activity.exoPlayerProvider
            // Each poll first moves the main looper on by 100 ms and then reads the position, so
            // the wait ends only once the player has reached 3700 or beyond. at then records that
            // position, and each rotation is required to leave the player at or past it, so
            // playback neither restarts nor goes back.
            assertTrue(StartApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); playing.position >= 3700 })
            val at = playing.position

            // Landscape: the same page, the video goes on from its place and fills its own full-screen window.
            RuntimeEnvironment.setQualifiers("+land")
            // The new qualifiers take effect only when configurationChange hands them to the
            // activity. The idle after it runs whatever the activity posted in response, before
            // isPlaying and the window checks are read.
            controller.configurationChange()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(controller.get() === activity && playing.isPlaying && playing.position >= at)
            SignedInSeeker.layOut(player.rootView)
            // The decor view is the root of the activity's own window. A different root for the
            // player means it now sits in another window, and the width and height pairs being
            // equal means it fills that window exactly.
            assertTrue(player.rootView !== activity.window.decorView && player.isShown)
            assertEquals(player.rootView.width to player.rootView.height, player.width to player.height)

            // Portrait again: the video is back in the page, 280dp high.
            RuntimeEnvironment.setQualifiers("+port")
            controller.configurationChange()
            shadowOf(Looper.getMainLooper()).idle()
            SignedInSeeker.layOut(activity.window.decorView)
            assertTrue(controller.get() === activity && playing.isPlaying && playing.position >= at)
            // At xxhdpi a dp is three pixels, so a 280dp player is 280 × 3 = 840 pixels high.
            // Having the decor view as its root again shows that the player has left the
            // full-screen window and is back in the page.
            assertTrue(player.rootView === activity.window.decorView && shown(player) && player.height == 840)
        } finally {
            // Setting the video for 1001 back to null keeps the bytes put above from reaching
            // later tests that use the same seed job.
            store.putVideo(1001, null)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun videoEndShareListsTheShareOptionsAndALinkShareIsCounted() {
        SignedInSeeker.signIn(app, 9123400091L)
        shadowOf(app).grantPermissions(*PermissionHelper.getStoragePermissions())
        val video = job(", \"type\": 1010, \"videos\": [{\"video_url\": \"" + HostApplication.backend().baseUrl() + "v/1001.mp4\"}]")
        val activity = Robolectric.buildActivity(JobVideoDescriptionActivity::class.java,
            IntentFactory.createJobVideoIntentNoPosition(app, video)).setup().get()
        SignedInSeeker.settle(activity)
        // The apply tip comes up over the page 200ms after it opens; a finger on its word puts it away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        SignedInSeeker.layOut(activity.window.decorView)
        SignedInSeeker.tapWord(activity.window.decorView, app.getString(R.string.job_apply_ftue_text))
        val store = HostApplication.backend().store
        // shares re-reads job 1001's record on every call. before is the count taken ahead of any
        // tap, so the later wait compares two readings of the same field and needs a rise of
        // exactly one.
        val shares = { store.job(1001, null).get("shares").asInt }
        val before = shares()

        // The share button the player shows when the video ends (the stand-in serves no video that plays to its end),
        // at a finger's size (48dp) on a 360dp phone; a finger on its word opens the share options.
        val share = activity.findViewById<View>(R.id.share_button).apply { visibility = View.VISIBLE }
        SignedInSeeker.layOut(activity.window.decorView)
        // A 48dp finger target at xxhdpi is 48 × 3 = 144 pixels, so after layout the share button
        // has to be at least 144 pixels wide and high.
        assertTrue(share.width >= 144 && share.height >= 144)
        SignedInSeeker.tapWord(activity.window.decorView, app.getString(R.string.share))
        // options is written from inside the waiting lambda, so once the wait ends it holds the
        // list of the dialog that was showing at that moment, ready for the taps below.
        var options: RecyclerView? = null
        assertTrue(StartApp.waitFor {
            val dialog = (activity.supportFragmentManager.findFragmentByTag("ShareDialogFragment") as? ShareDialogFragment)?.dialog
            options = dialog?.findViewById(R.id.viewList)
            dialog?.isShowing == true
        })
        // Exactly two share options are listed for this job, and the tap below relies on one of
        // them reading Share link.
        assertEquals(2, options!!.adapter!!.itemCount)
        // A finger on Share link shares the job's link.
        SignedInSeeker.layOut(options!!.rootView)
        SignedInSeeker.tapWord(options!!.rootView, app.getString(R.string.share_link))

        // The share goes out through a chooser, whose EXTRA_INTENT carries the real send intent.
        // That inner intent's text has to contain the job's videos path, which shows the link
        // named the job that was shared.
        val chooser = shadowOf(activity).nextStartedActivity
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("videos/1001"))
        // The share count rises only after the chooser has started, through a request to the
        // backend, so it is waited for rather than read at once, and it has to be exactly one more
        // than before.
        assertTrue(StartApp.waitFor { shares() == before + 1 })
    }

    @Test
    fun shareVideoDownloadsTheJobsVideoAndSharesTheFile() {
        SignedInSeeker.signIn(app, 9123400092L)
        shadowOf(app).grantPermissions(*PermissionHelper.getStoragePermissions())
        val store = HostApplication.backend().store
        // ByteArray(5000) { it.toByte() } fills 0 to 127, then -128 to -1, and repeats every 256
        // bytes. The check below is on the shared stream, not on these values.
        store.putVideo(1001, ByteArray(5000) { it.toByte() })
        try {
            val video = job(", \"type\": 1010, \"videos\": [{\"video_url\": \"" + HostApplication.backend().baseUrl() + "v/1001.mp4\"}]")
            val activity = Robolectric.buildActivity(JobVideoDescriptionActivity::class.java,
                IntentFactory.createJobVideoIntentNoPosition(app, video)).setup().get()
            SignedInSeeker.settle(activity)

            activity.findViewById<View>(R.id.share_button).performClick()
            var options: RecyclerView? = null
            assertTrue(StartApp.waitFor {
                // The wait ends once the option list is attached and visible in the dialog's
                // window. The earlier share test waits on dialog.isShowing instead, and either is
                // enough before the list is laid out and tapped.
                options = (activity.supportFragmentManager.findFragmentByTag("ShareDialogFragment") as? ShareDialogFragment)?.dialog?.findViewById(R.id.viewList)
                options?.isShown == true
            })
            // A finger on Share video: the download service fetches the video, then the share opens with the file.
            SignedInSeeker.layOut(options!!.rootView)
            SignedInSeeker.tapWord(options!!.rootView, app.getString(R.string.share_video))
            // Robolectric does not run a service that the app starts; it only records the intent.
            // The download service's intent is taken from the shadow application, and the service
            // is built, created and given one start command by hand, which is what lets the
            // download run.
            Robolectric.buildService(LokalDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            // The share cannot start until the download has finished, so the next started activity
            // is awaited. Its wrapped intent has to carry EXTRA_STREAM, meaning a file was shared
            // and not a text link.
            val chooser = StartApp.waitForNextActivity(activity)
            assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.hasExtra(Intent.EXTRA_STREAM))
        } finally {
            store.putVideo(1001, null)
        }
    }

    @Test
    fun videoJobPushPlaysTheServersJobAndApplyingFromItRecordsTheApplication() {
        // NotificationUtil's click intent for PUSH_CLASSIFIED_VIDEO: the job's id ends its "uri"
        SignedInSeeker.signIn(app, 9123400075L)
        completeProfile()
        shadowOf(app).grantPermissions(*PermissionHelper.requiredPermissions())
        val store = HostApplication.backend().store
        // Seed job 1007 becomes a video job for this test only. The edit sets its type and a video
        // URL on the backend's base URL, and the finally block writes both fields back to null.
        store.editJob(1007, JsonParser.parseString("{\"type\": 1010, \"videos\": [{\"video_url\": \"" +
            HostApplication.backend().baseUrl() + "v/1007.mp4\"}]}").asJsonObject)
        try {
            // Only an action and a uri extra are given, with no parcelled job, so whatever the
            // screen shows for job 1007 has to come from the backend, found by the id at the end
            // of the uri.
            val intent = Intent("com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO").setClass(app, JobVideoDescriptionActivity::class.java)
                .putExtra("uri", "app://jobs.example/share/classifieds/1007")
            val activity = Robolectric.buildActivity(JobVideoDescriptionActivity::class.java, intent).setup().get()

            // The wait covers both the player and the recommendation list, so the assertions that
            // follow run against a page that has finished loading from the push.
            assertTrue(StartApp.waitFor { shown(activity.findViewById(R.id.player_view)) && shown(activity.findViewById(R.id.recommendation_list)) })
            assertFalse(activity.isFinishing)
            activity.findViewById<View>(R.id.apply_btn_bottom).performClick()
            // applied reads is_applied from the store's copy of the job for the signed-in user, so
            // this wait ends only when the apply request has reached the backend.
            assertTrue(StartApp.waitFor { applied(1007) })
        } finally {
            // Writing type and videos back as null leaves job 1007 for later tests with neither
            // field set.
            store.editJob(1007, JsonParser.parseString("{\"type\": null, \"videos\": null}").asJsonObject)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aJobsPicturesOpenInTheViewerWhichSwipesToTheThirdAndBackEachPageItsOwnPicture() {
        SignedInSeeker.signIn(app)
        // Seed job 1011 has three pictures, each a plain one-colour PNG of its own colour
        val activity = openDetail(Gson().fromJson(HostApplication.backend().store.job(1011, null).toString(), BaseClassified::class.java))
        val zoomIcon = activity.findViewById<View>(R.id.zoom_icon)
        // getLocationInWindow fills an array of x and y; index 1 is the icon's top edge in window
        // pixels, re-read each time because the drags move it.
        fun top() = IntArray(2).also { zoomIcon.getLocationInWindow(it) }[1]
        // A finger drags the page up until the zoom icon is clear of the screen's bottom bar
        repeat(3) {
            // At most three upward drags of 600 pixels, each made only while the icon's top is
            // still below 1500, with a layout after each so that the next reading sees where the
            // list has moved.
            if (top() > 1500) SignedInSeeker.drag(activity.findViewById(R.id.recommendation_list), 0f, -600f)
            SignedInSeeker.layOut(activity.window.decorView)
        }
        SignedInSeeker.tap(zoomIcon)
        // Tapping the zoom icon starts ZoomActivity with startActivity, which Robolectric only
        // records. The recorded intent is awaited and then used to build and set up the viewer
        // here.
        val zoom = Robolectric.buildActivity(ZoomActivity::class.java, StartApp.waitForNextActivity(activity)).setup().get()
        SignedInSeeker.settle(zoom)
        val pager = zoom.findViewById<ViewPager>(R.id.zoomPanViewPager)

        // The colour at the middle of the picture the page at that place has loaded (Glide's bitmaps are RGB_565)
        fun shows(page: Int, colour: Int) = StartApp.waitFor {
            // ViewPager places page n at left = n × width, so on a 1080-pixel pager page 2 is the
            // child whose left is 2160. A child's index is not its page number, so the match goes
            // by position. The pager has to have been laid out for this to work, which the loop
            // below does before each check.
            val view = (0 until pager.childCount).map(pager::getChildAt).firstOrNull { it.left == page * pager.width }
            // When Glide cross-fades it leaves a TransitionDrawable whose layer 1 is the loaded
            // picture and layer 0 what was shown before; a drawable of any other kind is taken as
            // it is.
            val loaded = view?.findViewById<ImageView>(R.id.zpImageView)?.drawable.let { (it as? TransitionDrawable)?.getDrawable(1) ?: it }
            val pixel = (loaded as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
            // Shifting by 16, 8 and 0 and masking with 0xFF picks out red, green and blue. RGB_565
            // keeps only five bits of red and blue and six of green, so a channel can come back up
            // to 7 away from its true value; the limit of 8 allows for that and still tells
            // different pictures apart.
            pixel != null && listOf(16, 8, 0).all { Math.abs((pixel shr it and 0xFF) - (colour shr it and 0xFF)) <= 8 }
        }
        // The walk goes from page 0 to the third page and back to the first. Each drag is 800
        // pixels toward the wanted page: a negative x drags content left, bringing the next page
        // in.
        for (page in listOf(0, 1, 2, 1, 0)) {
            SignedInSeeker.layOut(zoom.window.decorView)
            if (page != pager.currentItem) SignedInSeeker.drag(pager, if (page > pager.currentItem) -800f else 800f, 0f)
            // Each drag has to move exactly one page, so currentItem must equal the page the loop
            // asked for before that page's colour is checked against its seed colour.
            assertEquals(page, pager.currentItem)
            assertTrue(shows(page, BackendStore.JOB_PICTURE_COLOURS[page]))
        }
    }

    @Test
    fun savingFromTheDetailScreenBookmarksTheJob() {
        SignedInSeeker.signIn(app, 9123400074L)
        completeProfile()
        val activity = openDetail(job())
        activity.findViewById<View>(R.id.jobFavourite).performClick()

        val store = HostApplication.backend().store
        // The user is found from the token the sign-in stored under lokal_token, and !! makes an
        // unknown token fail here rather than further on.
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // The bookmark is written by a request that takes time, so userJobs(user, 1, 1) is
        // awaited, turned into text and searched for the job's title.
        assertTrue(StartApp.waitFor { store.userJobs(user, 1, 1).toString().contains("Cab driver") })
    }

    @Test
    fun feesInfoOnTheDetailScreenPagesThroughTheFeeWarnings() {
        SignedInSeeker.signIn(app)
        val activity = openDetail(job())
        activity.findViewById<View>(R.id.jobFeesDetailsTitle).performClick()
        // A shown DialogFragment builds its view only after its transaction has run, so the sheet
        // is waited for until its view exists before it is bound.
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag("FeesDetailsWarningBottomSheet")?.view != null })

        val sheet = FeesWarningBottomSheetBinding.bind(activity.supportFragmentManager.findFragmentByTag("FeesDetailsWarningBottomSheet")!!.requireView())
        // Three pages, so the last index is 2. On page 0 the back arrow is INVISIBLE: it keeps its
        // space but takes no taps.
        assertEquals(3, sheet.viewPager.adapter?.count)
        assertEquals(View.INVISIBLE, sheet.previousArrow.visibility)
        // Three clicks from page 0: the first two reach pages 1 and 2, and the third finds no page
        // after 2 and leaves the pager where it is, which the next assertions check.
        repeat(3) { sheet.nextArrow.performClick() }
        // Next stops at the last page, where it hides
        assertEquals(2, sheet.viewPager.currentItem)
        assertEquals(View.INVISIBLE, sheet.nextArrow.visibility)
        assertEquals(View.VISIBLE, sheet.previousArrow.visibility)
    }

    @Test
    fun advertiserSeesTheJobAboveItsApplicants() {
        SignedInSeeker.signIn(app, 9000000001L)
        // The applicants screen gets only its action and the job id. The title it shows has to
        // come from its own load of job 1001, which is why titleText4 must read the seed job's
        // title.
        val intent = Intent(app, JobApplicantActivity::class.java).setAction("com.android.localjobs.job.applicant.action.VIEW")
            .putExtra("classified_id_extra", 1001)
        val activity = Robolectric.buildActivity(JobApplicantActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        assertEquals("Cab driver", activity.findViewById<TextView>(R.id.titleText4).text.toString())
        assertTrue(shown(activity.findViewById(R.id.tvAllApplicants)))
        // the list's title reads above its rows, and a finger on Back leaves
        assertTrue(activity.findViewById<View>(R.id.tvAllApplicants).bottom <= activity.findViewById<View>(R.id.recyclerView).top)
        // tapWord taps wherever the given word is drawn, so Back has to show as a word on the
        // laid-out window. isFinishing is read right after, with no wait, so the tap has to finish
        // the screen at once.
        SignedInSeeker.tapWord(activity.window.decorView, app.getString(R.string.back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterACallTheYesCardOpensTheReportSheetWhichSendsTheReport() {
        // JobDescriptionActivity.showFeedbackSheet, the new after-call flow
        SignedInSeeker.signIn(app)
        val activity = openDetail(job())
        // The sheet is shown directly, as the detail screen would show it, with the card and a
        // source string. The 200 ms idle lets the show transaction and the sheet's view creation
        // run before its views are read.
        AfterCallFeedbackBottomSheet.newInstance(job(), "job_detail_screen").show(activity.supportFragmentManager, AfterCallFeedbackBottomSheet.TAG)
        StartApp.idleFor(200)

        val card = activity.supportFragmentManager.findFragmentByTag(AfterCallFeedbackBottomSheet.TAG) as AfterCallFeedbackBottomSheet
        // The sheet's views are bound by id through ProfileDetailBinding: card holds the job's
        // role and company lines, name the question and bar the answer buttons, whose first child
        // reads Yes.
        val cardViews = ProfileDetailBinding.bind(card.requireView())
        assertEquals("Driver", cardViews.card.titleView.text.toString())
        assertEquals("City Cabs", cardViews.card.subtitleView.text.toString())
        assertEquals(app.getString(R.string.job_problem_question), cardViews.name.text.toString())
        assertEquals(app.getString(R.string.yes), (cardViews.bar.getChildAt(0) as TextView).text.toString())
        // The click goes to the bar itself, not to its first child, so this test relies on the bar
        // carrying the Yes action.
        cardViews.bar.performClick()
        StartApp.idleFor(200)

        // The report sheet lists the seed's first reason with its two options
        val report = card.childFragmentManager.findFragmentByTag(ReportJobBottomSheetFragment.getTag()) as ReportJobBottomSheetFragment
        val reportViews = SearchShimmerBinding.bind(report.requireView())
        assertTrue(StartApp.waitFor { shown(reportViews.searchLayout) && reportViews.list.adapter?.itemCount == 2 })
        reportViews.edittext.setText("Asked me for a fee")
        reportViews.submit.performClick()
        // Submitting puts a thank-you sheet into the report sheet's own child manager; finding it
        // there is the sign that the report was accepted.
        assertTrue(StartApp.waitFor { report.childFragmentManager.findFragmentByTag("JobReportThankYouBottomSheetFragment") != null })
    }

    @Test
    fun afterACallYesAsksHowTheCallWentAndSendsTheAnswers() {
        // JobVideoDescriptionActivity.showFeedbackOnStart (the old after-call flow) hands the dialog its job
        SignedInSeeker.signIn(app)
        // A stored phone number is set before the dialog opens, so the number field on the
        // experience step starts filled.
        PrefUtils.putString(app, "phonenumber", "9123400001")
        val dialog = showAfterCallFeedback()

        // Each step of the dialog is a child fragment under a fixed tag: JobCallFeedbackFragment
        // asks whether the call happened, and JobCallExperienceFeedbackFragment asks how it went.
        val question = dialog.childFragmentManager.findFragmentByTag("JobCallFeedbackFragment") as AfterCallFeedbackFragment
        val answers = RadioOptionsBinding.bind(question.requireView())
        assertEquals(app.getString(R.string.call_question), answers.headerText.text.toString())
        assertEquals(app.getString(R.string.yes), answers.radioTwo.text.toString())
        // radioTwo reads Yes here. Choosing it and pressing the action button moves the dialog on
        // to the experience step, which the 200 ms idle lets appear.
        answers.radioTwo.performClick()
        answers.actionButton.performClick()
        StartApp.idleFor(200)

        val experience = dialog.childFragmentManager.findFragmentByTag("JobCallExperienceFeedbackFragment") as FeedbackFragment
        val experienceViews = PaymentOptionsBinding.bind(experience.requireView())
        val reasons = experienceViews.includedBinding.recyclerView
        // The reasons come from the backend, so the list is waited on until its adapter has at
        // least one row.
        assertTrue(StartApp.waitFor { (reasons.adapter?.itemCount ?: 0) > 0 })

        // "bad", the server's second reason and the number the field is filled with, then submit
        assertEquals(app.getString(R.string.bad), experienceViews.radioFirst.text.toString())
        experienceViews.radioFirst.performClick()
        StartApp.idleFor(200)
        SignedInSeeker.layOut(dialog.requireDialog().window!!.decorView)
        // No retry here, the text box spans the sheet, and a submit without a reason says so
        assertFalse(shown(experienceViews.includedBinding.retryButton) || shown(experienceViews.includedBinding.headerBinding.root))
        assertTrue(experienceViews.includedBinding.errorStateBinding.editText.width > 540)
        // A Submit with no reason ticked keeps the sheet open and writes the pick-a-reason text
        // into emptyText; only after that check is a reason ticked and Submit pressed again.
        experienceViews.payButton.performClick()
        assertEquals(app.getString(R.string.pick_a_reason), experienceViews.includedBinding.emptyText.text.toString())
        // Adapter position 1 is the second row. Its reason has id 2, which is why the feedback
        // record's messages must read exactly [2].
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cb_option).performClick()
        experienceViews.payButton.performClick()
        assertTrue(StartApp.waitFor {
            HostApplication.backend().store.feedback.any { it["classified"].asString == "1001" && it["messages"].toString() == "[2]" }
        })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun afterACallAFingerOnGoodThenSubmitSendsTheRating() {
        SignedInSeeker.signIn(app)
        val dialog = showAfterCallFeedback()
        // Yes and Submit, then on "How was your call?" Good and Submit, each a finger on the phone's window
        val sheet = dialog.requireDialog().window!!.decorView
        // Four taps in order. Each comes after a fresh layout, so the word's place is current, and
        // is followed by a second of main-looper time, so the next step's views exist before the
        // next word is looked for.
        for (word in intArrayOf(R.string.yes, R.string.submit, R.string.good, R.string.submit)) {
            SignedInSeeker.layOut(sheet)
            SignedInSeeker.tapWord(sheet, app.getString(word))
            StartApp.idleFor(1000)
        }
        // Good sends no reasons and experience 1 (the first step sends 0)
        assertTrue(StartApp.waitFor {
            // The ?. on both fields lets feedback records from other tests, which may lack them,
            // count as non-matching instead of throwing inside the wait.
            HostApplication.backend().store.feedback.any { it["classified"]?.asString == "1001" && it["experience"]?.asString == "1" }
        })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun afterACallBadAFingerOnTheFourthReasonAfterScrollingAndTheTypedNumberSendThatReason() {
        SignedInSeeker.signIn(app)
        // afterACallBad returns the dialog with its reasons list loaded, four reasons long, and
        // the experience step's binding.
        val (dialog, views) = afterACallBad()
        val reasons = dialog.requireDialog().window!!.decorView
        // fingerOn drags the sheet's content up until the reason's words are inside the 1920-pixel
        // window and then taps them, so a reason laid out below the visible part is still reached.
        fingerOn(dialog) { SignedInSeeker.word(reasons, "Salary differs from the post") }
        fingerOn(dialog) { views.includedBinding.emptyStateBinding.editText }
        // The tap before this one goes to the number field; the number is then typed straight into
        // it.
        views.includedBinding.emptyStateBinding.editText.setText("9123400001")
        fingerOn(dialog) { SignedInSeeker.word(reasons, app.getString(R.string.submit)) }
        assertTrue(StartApp.waitFor {
            // messages [4] means that the fourth reason's id, and nothing else, was sent.
            HostApplication.backend().store.feedback.any { it["classified"]?.asString == "1001" && it["messages"].toString() == "[4]" }
        })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun afterACallBadATickedSubReasonIsSentWithItsReason() {
        SignedInSeeker.signIn(app)
        PrefUtils.putString(app, "phonenumber", "9123400001")
        val (dialog, _) = afterACallBad()
        val reasons = dialog.requireDialog().window!!.decorView
        // The reason, then its sub-reason, then Submit. A sub-reason's row shows only once its
        // reason is ticked, which the expanding-row test below checks, so the order matters.
        for (word in listOf("Job is fake or asks for money", "Asked for a fee", app.getString(R.string.submit))) {
            fingerOn(dialog) { SignedInSeeker.word(reasons, word) }
        }
        assertTrue(StartApp.waitFor {
            // [1,11] is the ticked reason's id followed by its ticked sub-reason's id.
            HostApplication.backend().store.feedback.any { it["classified"]?.asString == "1001" && it["messages"].toString() == "[1,11]" }
        })
    }

    /**
     * FeedbackAdapter as the after-call sheet makes it, in a list 400 pixels high on a laid-out window, with thirty
     * reasons from the server, each with one sub-reason when [subReasons].
     */
    private fun longReasonsList(subReasons: Boolean): RecyclerView {
        // A bare Activity is enough here: the adapter is tried on its own, with no after-call
        // sheet around it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The listener does nothing; these tests read the checkboxes and sub-reason lists straight
        // from the rows.
        val adapter = FeedbackAdapter(activity, ArrayList(), object : FeedbackAdapter.SelectionListener {
            override fun onOptionChecked(optionId: Int, checked: Boolean) {}
        })
        // showList sizes the list at 400 pixels, so thirty rows cannot all be laid out at once and
        // rows have to be reused as it scrolls.
        val list = SignedInSeeker.showList(activity, adapter, 400)
        // For it = 3 with sub-reasons this makes {"id": 3, "title": "Reason 3", "children":
        // [{"id": 300, "title": "Sub-reason 3"}]}; without them children is an empty array.
        // joinToString's prefix and postfix wrap the thirty objects in one JSON array.
        val reasons = (1..30).joinToString(prefix = "[", postfix = "]") {
            """{"id": $it, "title": "Reason $it", "children": [${if (subReasons) """{"id": ${it * 100}, "title": "Sub-reason $it"}""" else ""}]}"""
        }
        // The anonymous TypeToken subclass carries List<FeedbackOption> to Gson, which a plain
        // class literal cannot do because generics are erased at run time.
        adapter.setOptions(Gson().fromJson(reasons, object : TypeToken<List<FeedbackOption>>() {}.type))
        SignedInSeeker.layOut(activity.window.decorView)
        return list
    }

    /** The row that showed the first reason, once a finger has scrolled the list until that row shows another reason. */
    private fun firstRowReused(list: RecyclerView): View {
        // The first child is held by reference. RecyclerView reuses the same View object for
        // another position once it scrolls out, which is the case these tests need.
        val row = list.getChildAt(0)
        repeat(10) {
            // Drag on while the row is detached, waiting to be reused, or is back in the list but
            // still shows Reason 1. At most ten drags of 300 pixels, 3000 pixels in all, each with
            // an idle and a layout so the list settles.
            if (row.parent !== list || row.findViewById<TextView>(R.id.tv_title).text == "Reason 1") {
                SignedInSeeker.drag(list, 0f, -300f)
                StartApp.idleFor(500)
                SignedInSeeker.layOut(list.rootView)
            }
        }
        // After the loop the row has to be back in the list showing another reason; otherwise the
        // reuse these tests are about never took place.
        assertTrue(row.parent === list)
        assertNotEquals("Reason 1", row.findViewById<TextView>(R.id.tv_title).text.toString())
        return row
    }

    @Test
    fun aTickedReasonsRowScrolledOntoAnotherReasonShowsThatReasonUnticked() {
        val list = longReasonsList(subReasons = false)
        // Ticking row 0 ticks Reason 1. Finding the reused row unticked then shows that the ticked
        // state follows the reason and is not left on the view.
        list.getChildAt(0).findViewById<CheckBox>(R.id.cb_option).performClick()
        assertTrue(list.getChildAt(0).findViewById<CheckBox>(R.id.cb_option).isChecked)

        val row = firstRowReused(list)
        assertFalse(row.findViewById<CheckBox>(R.id.cb_option).isChecked)
    }

    @Test
    fun anOpenReasonsRowScrolledOntoAnotherReasonOpensThatReasonsOwnSubReasons() {
        val list = longReasonsList(subReasons = true)
        list.getChildAt(0).findViewById<CheckBox>(R.id.cb_option).performClick()
        SignedInSeeker.layOut(list.rootView)
        // The tap has to open row 0's sub-reason list; the layout before this check is what lets
        // isShown see it.
        assertTrue(shown(list.getChildAt(0).findViewById(R.id.rv_children)))

        val row = firstRowReused(list)
        val reason = row.findViewById<TextView>(R.id.tv_title).text.toString()
        // The reused row shows no sub-reasons before any tap, even though the same view had Reason
        // 1's open a moment earlier.
        assertFalse(shown(row.findViewById(R.id.rv_children)))
        row.findViewById<CheckBox>(R.id.cb_option).performClick()
        SignedInSeeker.layOut(list.rootView)
        val subReasons = ArrayList<View>().also { row.findViewById<View>(R.id.rv_children).findViewsWithText(it, "Sub-reason", View.FIND_VIEWS_WITH_TEXT) }
        // For a row now showing "Reason 7", replace gives "Sub-reason 7": the single sub-reason
        // found must be that row's own, not Reason 1's.
        assertEquals(listOf(reason.replace("Reason", "Sub-reason")), subReasons.map { (it as TextView).text.toString() })
    }

    @Test
    fun backFromACallTheDetailScreensFeedbackNamesItsJobAndSendsTheAnswerForIt() {
        // JobDescriptionActivity.showFeedbackSheet, the older after-call flow, as its A/B flag turns it on
        SignedInSeeker.signIn(app, 9123400013L)
        completeProfile()
        // The after-call sheet on the detail screen appears only with this preference on, so it is
        // set before the screen opens.
        PrefUtils.putBoolean(app, "enable_after_call_feedback", true)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val screen = detailScreen(job(", \"custom_link\": \"tel:9000000001\""))
        screen.get().findViewById<View>(R.id.firstItem).performClick()
        // Apply on a job whose link is tel: starts a call. The dial intent's data must be that
        // link, and the application is recorded as well.
        assertEquals("tel:9000000001", StartApp.waitForNextActivity(screen.get()).dataString)
        assertTrue(StartApp.waitFor { applied(1001) })
        SignedInSeeker.settle(screen.get())
        // the call ends and the screen is back
        screen.pause().stop().restart().resume()
        StartApp.idleFor(200)

        // The dialog is in the activity's manager under ClassifiedJobFeedbackAc, the same tag
        // showAfterCallFeedback uses when it shows the dialog by hand.
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("ClassifiedJobFeedbackAc") as JobCallFeedbackDialog
        val question = dialog.childFragmentManager.findFragmentByTag("JobCallFeedbackFragment") as AfterCallFeedbackFragment
        val answers = RadioOptionsBinding.bind(question.requireView())
        // footerText names the job, which shows the sheet was handed the job that was called.
        assertEquals("Cab driver", answers.footerText.text.toString())
        // radioOne is the No answer here, so the record sent must carry is_call_successful as
        // false.
        answers.radioOne.performClick()
        answers.actionButton.performClick()
        assertTrue(StartApp.waitFor {
            HostApplication.backend().store.feedback.any { it["classified"]?.asString == "1001" && it["is_call_successful"]?.asString == "false" }
        })
    }

    @Test
    fun profileEditShowsTheSeekersProfileAndOpensThePreferenceWizard() {
        // IntentFactory.openJobPreferenceEdit, by a seeker whose profile is complete
        SignedInSeeker.signIn(app, 9123405011L)
        completeProfile()
        // The intent is built as the app builds it, with the action, a source of profile, and the
        // flag saying the screen was not opened from a notification or deep link.
        val intent = Intent(app, JobSeekerEditPreferenceActivity::class.java).setAction("com.android.localjobs.JobSeekerEditPreference.action.VIEW")
            .putExtra("job_pref_source", "profile").putExtra("is_opened_from_notification_or_deeplink", false)
        val activity = Robolectric.buildActivity(JobSeekerEditPreferenceActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // The screen loads the profile itself, so the name is waited for first. The other fields
        // are then read at once: they are the ids completeProfile posted, shown by their names.
        assertTrue(StartApp.waitFor { text(R.id.tvEditPrefUserName) == "Ravi" })
        assertEquals("9123405011", text(R.id.tvEditPrefUserNumber))
        assertEquals("Full time", text(R.id.tvJobTypeValue))
        assertEquals("10th pass", text(R.id.tvEditPrefQualificationValue))
        assertEquals("Driver", text(R.id.tvPreferredJobValue))
        // A width above zero means the premium nudge was laid out with room, not just present in
        // the layout.
        assertTrue(activity.findViewById<View>(R.id.tvJobPremiumPlanNudge).width > 0)

        // the work details' edit opens the wizard at its work step
        activity.findViewById<View>(R.id.tvEditPrefWorkExpEdit).performClick()
        // The edit starts the wizard with startActivity, which is only recorded. The recorded
        // intent's component must be the wizard, and the profile screen must stay open behind it.
        val wizard = shadowOf(activity).nextStartedActivity
        assertEquals(JobSeekerPreferenceV2Activity::class.java.name, wizard.component!!.className)
        assertFalse(activity.isFinishing)
    }

    /** PremiumLauncher.launchPremium, by a seeker (a number of their own: a paid plan stays with it) whose mandatory profile is filled. */
    private fun openPremiumWithAFilledProfile(phone: Long): JobSeekerPaymentsActivity {
        SignedInSeeker.signIn(app, phone)
        val store = start.HostApplication.backend().store
        // The profile is written straight into the store for the signed-in user before the plans
        // screen opens, so the screen finds the mandatory fields already filled.
        store.saveProfile(store.userFor(PrefUtils.getString(app, "lokal_token")), JsonParser.parseString(
            "{\"name\": \"Ravi\", \"job_category\": [\"101\"], \"job_type\": [\"201\"], \"qualification\": [\"301\"], \"experience\": [\"401\"]}").asJsonObject)
        return openPremium().get()
    }

    /** PremiumLauncher.launchPremium's screen, settled. */
    private fun openPremium(): ActivityController<JobSeekerPaymentsActivity> {
        // the page keeps the fetched status process-wide: an earlier screen's status is not this seeker's
        SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.NOT_FETCHED_YET
        val intent = Intent(app, JobSeekerPaymentsActivity::class.java).setAction("com.android.localjobs.jobSeeker.premium.action.VIEW")
            .putExtra("source", JobSeekerScreen.JOB_SEEKER_PROFILE)
        // setup runs create, start, postCreate, resume and visible. The controller is returned,
        // not just the activity, so tests can recreate the screen later.
        val screen = Robolectric.buildActivity(JobSeekerPaymentsActivity::class.java, intent).setup()
        SignedInSeeker.settle(screen.get())
        return screen
    }

    @Test
    fun premiumOrdersThePlanAndAnUnpaidCheckoutShowsTheFailedSheet() {
        val activity = openPremiumWithAFilledProfile(9123400101L)
        val buy = activity.findViewById<View>(R.id.llBuyNow)
        assertTrue(shown(buy))

        // A buy click alone, with no payment ever reported, has to end in the payment error sheet.
        buy.performClick()
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag("PaymentErrorBottomSheet") != null })
    }

    @Test
    fun buyingWithoutAProfileAsksToCreateOneAndOpensTheProfileForm() {
        SignedInSeeker.signIn(app, 9123400063L)
        val activity = openPremium().get()
        try {
            activity.findViewById<View>(R.id.llBuyNow).performClick()
            // The prompt belongs to the preference page, a fragment found by type among the
            // activity's fragments, so it is looked up in that page's child manager.
            val page = activity.supportFragmentManager.fragments.first { it is JobSeekerPreferenceV2Fragment }
            assertTrue(StartApp.waitFor { page.childFragmentManager.findFragmentByTag("CreateJobSeekerProfileDialog")?.isVisible == true })

            val prompt = page.childFragmentManager.findFragmentByTag("CreateJobSeekerProfileDialog") as ProfileCreatedDialog
            val create = JobSummaryBinding.bind(prompt.requireView()).linearLayout
            assertEquals(app.getString(R.string.create_profile), (create.getChildAt(0) as TextView).text.toString())
            create.performClick()
            assertEquals("com.android.localjobs.JobSeekerPreference.action.VIEW", StartApp.waitForNextActivity(activity).action)
            // Opening the form also finishes the plans screen.
            assertTrue(activity.isFinishing)
        } finally {
            // openPremium resets the status as it starts; resetting it here too means a later test
            // that reads it without openPremium does not see this seeker's.
            SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.NOT_FETCHED_YET
        }
    }

    @Test
    fun thePlansPageComesBackWhenTheScreenIsRecreated() {
        SignedInSeeker.signIn(app, 9123400107L)
        val screen = openPremium()
        assertTrue(shown(screen.get().findViewById(R.id.llBuyNow)))
        // recreate destroys the activity and builds a new one from its saved state; the buy row
        // must show again without the screen being opened anew.
        screen.recreate()
        SignedInSeeker.settle(screen.get())
        assertTrue(shown(screen.get().findViewById(R.id.llBuyNow)))
    }

    @Test
    fun aPaymentTheCheckoutDidNotSignIsRefusedAndTheHelpPageEmailsTheHelpline() {
        PrefUtils.putString(app, "helpline_email", "help@jobs.example")
        val activity = openPremiumWithAFilledProfile(9123400102L)
        activity.findViewById<View>(R.id.llBuyNow).performClick()
        // ViewModelProvider(activity) returns the view model the activity already holds, so this
        // is the same order LiveData the buy click filled.
        val orders = ViewModelProvider(activity)[JobSeekerPaymentsViewModel::class.java].jobSeekerPackageOrderData
        assertTrue(StartApp.waitFor { orders.value != null })

        // onPaymentSuccess is called directly with the real order id and a fixed signature string
        // the backend did not compute, so the payment's validation must fail and the help page
        // show.
        activity.onPaymentSuccess("pay_1", PaymentData(orders.value!!.id, "pay_1", "0f0f", JSONObject()))
        assertTrue(StartApp.waitFor { shown(activity.supportFragmentManager.findFragmentByTag("JobSeekerPaymentHelpFragment")?.view) })

        // No mail app here: the email row's tap reaches the mail intent and says so
        val help = activity.supportFragmentManager.findFragmentByTag("JobSeekerPaymentHelpFragment")!!
        SignedInSeeker.layOut(activity.window.decorView)
        // layOut has to give the help page the full 1080-pixel width before the email row is
        // checked.
        assertEquals(1080, help.requireView().width)
        val email = NestedScrollBinding.bind(help.requireView()).footerLayout
        assertEquals(app.getString(R.string.email_us), (email.getChildAt(0) as TextView).text.toString())
        // No installed app handles the mail intent, so it cannot start and the screen shows the
        // no-app toast instead.
        email.performClick()
        assertEquals(app.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePackagesReopenWithTheOrdersStatusAfterAnUnsignedPayment() {
        val activity = openPremiumWithAFilledProfile(9123400104L)
        activity.findViewById<View>(R.id.llBuyNow).performClick()
        val orders = ViewModelProvider(activity)[JobSeekerPaymentsViewModel::class.java].jobSeekerPackageOrderData
        assertTrue(StartApp.waitFor { orders.value != null })
        activity.onPaymentSuccess("pay_1", PaymentData(orders.value!!.id, "pay_1", "0f0f", JSONObject()))
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag("JobSeekerPaymentHelpFragment") != null })

        // The page asks the stand-in about the order it kept (unpaid) and shows the plans again
        val again = Robolectric.buildActivity(JobSeekerPaymentsActivity::class.java, activity.intent).setup().get()
        SignedInSeeker.settle(again)
        assertTrue(shown(again.supportFragmentManager.findFragmentByTag("JobSeekerPaymentFragment")?.view))
        assertEquals(0, PrefUtils.getInt(app, "seeker_razorpay_payment_status"))
    }

    @Test
    fun aPaidPlanIsValidatedAndShowsAsTheActivePackage() {
        val activity = openPremiumWithAFilledProfile(9123400103L)
        activity.findViewById<View>(R.id.llBuyNow).performClick()
        val orders = ViewModelProvider(activity)[JobSeekerPaymentsViewModel::class.java].jobSeekerPackageOrderData
        assertTrue(StartApp.waitFor { orders.value != null })

        // What the checkout reports for a paid order, signed as it signs one (the stand-in checkout never pays)
        val orderId = orders.value!!.id
        // paymentSignature(orderId, paymentId) gives the signature the backend accepts for that
        // pair, so handing it to onPaymentSuccess makes validation pass and the success sheet
        // show.
        val signature = start.HostApplication.backend().store.paymentSignature(orderId, "pay_1")
        activity.onPaymentSuccess("pay_1", PaymentData(orderId, "pay_1", signature, JSONObject()))
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag("JobSeekerPaymentSuccessBottomSheet") != null })

        val again = Robolectric.buildActivity(JobSeekerPaymentsActivity::class.java, activity.intent).setup().get()
        SignedInSeeker.settle(again)
        val active = again.supportFragmentManager.findFragmentByTag("JobSeekerActivePackagesFragment")
        assertTrue(shown(active?.view))
        assertEquals(app.getString(R.string.plan_active), active!!.requireView().findViewById<TextView>(R.id.cardTitle).text.toString())
        val validity = active.requireView().findViewById<TextView>(R.id.secondaryText).text.toString()
        // 30 × 86_400_000L is 2,592,000,000 ms, thirty days. The L makes the product a Long: as an
        // Int it would pass 2,147,483,647 and overflow. The validity text must end with today plus
        // thirty days as dd-MM-yyyy, and putting the text as the message shows it when the check
        // fails.
        assertTrue(validity, validity.endsWith(SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis() + 30 * 86_400_000L))))
    }

    @Test
    fun aPaidOrdersSheetShowsTheConfiguredCongratulationAndBenefitsAndExploreMoreJobsClosesIt() {
        // The start's remote config sync stores the Gold plan's words (job_seeker_monetization_config)
        Robolectric.buildActivity(JobsSplashActivity::class.java).setup()
        assertTrue(StartApp.waitFor { PrefUtils.getLong(app, "remote_config_sync_time", 0L) > 0L })
        val activity = openPremiumWithAFilledProfile(9123400105L)
        activity.findViewById<View>(R.id.llBuyNow).performClick()
        val orders = ViewModelProvider(activity)[JobSeekerPaymentsViewModel::class.java].jobSeekerPackageOrderData
        assertTrue(StartApp.waitFor { orders.value != null })
        val orderId = orders.value!!.id
        activity.onPaymentSuccess("pay_1", PaymentData(orderId, "pay_1", start.HostApplication.backend().store.paymentSignature(orderId, "pay_1"), JSONObject()))
        // sheet() looks the sheet up by tag on every call, so it turns null once the sheet is
        // dismissed.
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("JobSeekerPaymentSuccessBottomSheet") as DialogFragment?
        assertTrue(StartApp.waitFor { sheet()?.view != null })

        val views = LottieListBinding.bind(sheet()!!.requireView())
        assertEquals("Congratulations! Your Gold plan is active", views.titleText.text.toString())
        // The three rows are the plan's benefits from the config that the splash screen's sync
        // stored.
        assertEquals(3, views.itemList.adapter!!.itemCount)
        // A finger on the word closes the sheet, and the page with it
        val window = sheet()!!.requireDialog().window!!.decorView
        SignedInSeeker.layOut(window)
        SignedInSeeker.tapWord(window, app.getString(R.string.explore_more_jobs))
        assertTrue(StartApp.waitFor { sheet() == null })
        // Closing the sheet also finishes the plans screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun preferenceWizardSavesItsThreeStepsAndGoesHome() {
        // JobSeekerEditPreferenceActivity's qualification edit (IntentFactory.openJobSeekerPreferenceV2)
        SignedInSeeker.signIn(app, 9123400053L)
        PrefUtils.putBoolean(app, "show_salary_field", true)
        // A plain caller activity lets IntentFactory build the wizard's intent exactly as the app
        // does; that recorded intent is then used to start the wizard.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentFactory.openJobSeekerPreferenceV2(caller, "jobs_profile_edit", JobPreferenceType.ABOUT_ME, null)
        val activity = Robolectric.buildActivity(JobSeekerPreferenceV2Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // step() reads whatever fragment is in the wizard's container at that moment, since each
        // step replaces the one before.
        fun step() = activity.supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer)

        assertTrue(StartApp.waitFor { step() is JobPreferencePersonalFragment && step()!!.isResumed })
        ContentScreenBinding.bind(step()!!.requireView()).run {
            // the specialisation field shows only when the profile asks for it
            assertFalse(shown(btst.root))
            // bioProfile's field takes the name and birthProfile's the phone; the saved profile
            // later has to hold them under name and phone_number.
            bioProfile.emailField.setText("Ravi Kumar")
            birthProfile.emailField.setText("9123400053")
            actionButton.performClick()
        }
        assertTrue(StartApp.waitFor { step() is ListFragmentBase && step()!!.isResumed })
        // the experience chips all show; the salary field opens its options sheet; Done shows the picked range
        DetailScreenBinding4.bind(step()!!.requireView()).run {
            SignedInSeeker.settle(activity)
            // Three children in the chip list means every experience option was bound.
            assertEquals(3, recyclerView.childCount)
            assertFalse(shown(firstRow.root) || shown(secondRow.root))
            assertTrue(StartApp.waitFor { shown(descriptionText) })
            // the salary row has its title, and its picker reads its placeholder across the row; Skip reads its word
            SignedInSeeker.layOut(activity.window.decorView)
            assertEquals("Expected salary", titleText.text.toString())
            assertEquals(app.getString(R.string.salary_range_placeholder), descriptionText.text.toString())
            // The picker's text spans the whole row: its width equals the row root's width.
            assertEquals(root.width, descriptionText.width)
            assertEquals(app.getString(R.string.skip), activity.findViewById<TextView>(R.id.btnBelriNexSkip).text.toString())
            descriptionText.performClick()
            // the sheet reads its title, its rows, then Save; a finger on a row's words ticks it
            ButtonBarBinding2.bind(openedDialog(step()!!, "BelriNexSalaryDialogFragment")).run {
                // Reading order top to bottom: the title ends above the rows, and the rows end
                // above the Save button's container.
                assertTrue(linkTv.bottom <= linkRv.top && linkRv.bottom <= (btn1.parent as View).top)
                SignedInSeeker.tapWord(root.rootView, "Up to 10,000")
                SignedInSeeker.tapWord(root.rootView, "Save")
            }
            // After Save the picker shows the chosen range; it is later stored as salary 501.
            assertEquals("Up to 10,000", descriptionText.text.toString())
            headerSection.actionButton.performClick()
        }
        assertTrue(StartApp.waitFor { step() is JobPreferenceFragment && step()!!.isResumed })
        // the work locations open the state list; confirming keeps the ticked state
        DetailScreenBinding3.bind(step()!!.requireView()).run {
            // each section's heading stands above its choices
            SignedInSeeker.settle(activity)
            // Each heading's bottom is at or above the top of the list it heads, for all three
            // sections.
            assertTrue(instructionTextTv.bottom <= customizationRv.top && faqTextTv.bottom <= benefitsRecyclerView.top && priceTextTv.bottom <= faqRecyclerView.top)
            selectedItemTv.performClick()
            ButtonBarBinding2.bind(openedDialog(step()!!, "MultiSelectLocation")).run {
                // a row shows its name and box, not the icon nothing binds there
                assertFalse(shown(linkRv.getChildAt(0).findViewById(R.id.stateIcon)))
                // The first state's box is ticked and confirmed; the saved locations later read
                // [1].
                linkRv.getChildAt(0).findViewById<View>(R.id.stateCheckBox).performClick()
                btn1.performClick()
            }
            // the picked location's chip shows its name and remove mark, not the box nothing binds there
            SignedInSeeker.layOut(activity.window.decorView)
            // The chip for the picked state must not show a checkbox.
            assertFalse(shown(contactsRecyclerView.getChildAt(0).findViewById(R.id.stateCheckBox)))
            actionButtonContainer.actionButton.performClick()
        }

        // The wizard finishes after its last step, and only then is the saved profile read from
        // the store.
        assertTrue(StartApp.waitFor { activity.isFinishing })
        val store = HostApplication.backend().store
        val profile = store.profile(store.userFor(PrefUtils.getString(app, "lokal_token"))!!)
        assertEquals("Ravi Kumar", profile.get("name").asString)
        assertEquals("9123400053", profile.get("phone_number").asString)
        assertEquals("501", profile.get("salary").asString)
        assertEquals("[1]", profile.get("locations").toString())
    }

    /** Shows a dialog on a plain screen, lets the system recreate the screen, and finds the dialog by its tag after. */
    private fun afterRecreate(tag: String, show: (FragmentManager) -> Unit): Fragment? {
        // A plain FragmentActivity hosts the dialog, so only the dialog's own saving and restoring
        // is tried, without any screen logic.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        show(host.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // recreate saves the state, destroys the activity and builds a new one. The fragment
        // manager brings the dialog back through its no-argument constructor and its arguments, so
        // any listener or action handed to newInstance is not there afterward.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // A null result means the rebuilt dialog removed itself instead of staying on screen
        // without what it was given.
        return host.get().supportFragmentManager.findFragmentByTag(tag)
    }

    @Test
    fun theSalarySheetClosesWhenTheScreenIsRecreatedWithoutItsOptions() {
        assertNull(afterRecreate("sheet") {
            // The listener is held only by the first instance, so the rebuilt sheet has none.
            JobSeekerOptionsSheet.newInstance(null, Bundle(), object : JobSeekerOptionsSheet.OptionsSheetListener {
                override fun onValueSelected(value: lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue?) {}
            }).show(it, "sheet")
        })
    }

    @Test
    fun theSaveChangesDialogClosesWhenTheScreenIsRecreatedWithoutItsActions() {
        // The two actions are lambdas handed to newInstance, which the rebuilt dialog does not get
        // back.
        assertNull(afterRecreate(SimpleTitleDialog.TAG) { manager -> SimpleTitleDialog.newInstance("Save changes?", {}, { it.dismiss() }).show(manager, SimpleTitleDialog.TAG) })
    }

    @Test
    fun theWorkLocationsDialogClosesWhenTheScreenIsRecreatedWithoutItsListener() {
        // The selection callback is a lambda given to newInstance, which the rebuilt dialog does
        // not have.
        assertNull(afterRecreate("MultiSelectLocation") { StateSelectionDialog.newInstance({}, "Select locations", null).show(it, "MultiSelectLocation") })
    }

    @Test
    fun theCategoryPickerClosesWhenTheScreenIsRecreatedWithoutItsListener() {
        SignedInSeeker.signIn(app, 9123400055L)
        completeProfile()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentFactory.openJobSeekerPreferenceV2(caller, "jobs_profile_edit", JobPreferenceType.OTHER_DETAILS_SCREEN, null)
        val screen = Robolectric.buildActivity(JobSeekerPreferenceV2Activity::class.java, shadowOf(caller).nextStartedActivity).setup()
        fun step() = screen.get().supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer)
        assertTrue(StartApp.waitFor { step() is JobPreferenceFragment && step()!!.isResumed })
        // A click on the category row opens the picker in the step's child manager; openedDialog
        // waits until it is visible.
        DetailScreenBinding3.bind(step()!!.requireView()).selectedItem.performClick()
        openedDialog(step()!!, "JobCategoryMultiSelectDialog")
        // recreate rebuilds the wizard and its step. The step must come back resumed, and the
        // picker must be gone from its child manager.
        screen.recreate()
        assertTrue(StartApp.waitFor { step() is JobPreferenceFragment && step()!!.isResumed })
        assertTrue(StartApp.waitFor { step()!!.childFragmentManager.findFragmentByTag("JobCategoryMultiSelectDialog") == null })
    }

    @Test
    fun theProfilesPhotoDialogLetsTheProfileBeRecreated() {
        // JobProfileFragment's photo tap shows the dialog under itself; the profile screen is no OptionListener
        SignedInSeeker.signIn(app)
        val screen = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup()
        val profile = screen.get().supportFragmentManager.fragments.first { it is JobProfileFragment }
        // The dialog is shown in the profile fragment's child manager, so after restore its parent
        // is that fragment; the profile screen must not finish during the recreate.
        ProfilePhotoDialog().apply { setUseParentFragment(true) }.show(profile.childFragmentManager, "photo")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.get().isFinishing)
    }

    @Test
    fun theActivePackageKeepsItsValidityWhenTheScreenIsRecreated() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The package's expiry is given as 2027-01-25T00:00:00; reformatted as dd-MM-yyyy it is
        // 25-01-2027, which the validity line has to end with after the recreate.
        val active = JobSeekerPackages(1, "Gold", 99, 199, "50%", "2027-01-25T00:00:00")
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ActivePackagesFragment.newInstance(Bundle(), listOf(active)), "active").commitNow()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val validity = host.get().supportFragmentManager.findFragmentByTag("active")!!.requireView().findViewById<TextView>(R.id.secondaryText)
        assertTrue(shown(validity))
        assertTrue(validity.text.toString(), validity.text.endsWith("25-01-2027"))
    }

    @Test
    fun otherDetailsCategoryAndRolePickersListThePicksAndDoneStoresThem() {
        // JobSeekerEditPreferenceActivity's other-details edit, by a seeker who chose the Driver category
        SignedInSeeker.signIn(app, 9123400054L)
        completeProfile()
        // With this preference on, the category picker allows several picks; the role picker still
        // allows one.
        PrefUtils.putBoolean(app, "job_listing_multi_category_selection", true)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentFactory.openJobSeekerPreferenceV2(caller, "jobs_profile_edit", JobPreferenceType.OTHER_DETAILS_SCREEN, null)
        val activity = Robolectric.buildActivity(JobSeekerPreferenceV2Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        fun step() = activity.supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer)
        assertTrue(StartApp.waitFor { step() is JobPreferenceFragment && step()!!.isResumed })
        // each picker's row ticked and saved joins the section's list, every pick shown and counted (several
        // categories as the setting allows, one role by default)
        fun pick(picker: TextView, list: RecyclerView, title: String, picks: List<String>) {
            // pick opens the picker, ticks the row with the given title, saves, waits for the
            // picker to close and then checks both the list below and the count.
            picker.performClick()
            val rows = ButtonBarBinding2.bind(openedDialog(step()!!, "JobCategoryMultiSelectDialog"))
            // The picker's list is laid out before its children are read, so rows that arrive late
            // are picked up on the next poll.
            fun row() = rows.linkRv.let { SignedInSeeker.layOut(it.rootView); (0 until it.childCount).map(it::getChildAt) }
                .firstOrNull { it.findViewById<TextView>(R.id.title).text.toString() == title }
            assertTrue(StartApp.waitFor { row() != null })
            row()!!.findViewById<View>(R.id.check_box).performClick()
            SignedInSeeker.tapWord(rows.root.rootView, "Save")
            assertTrue(StartApp.waitFor { step()!!.childFragmentManager.findFragmentByTag("JobCategoryMultiSelectDialog") == null })
            SignedInSeeker.layOut(activity.window.decorView)
            // The section's list must hold exactly the picks in that order, read from each row's
            // contentTitle.
            assertEquals(picks, (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.contentTitle).text.toString() })
            // The picker's own text is the count, for example "2 selected" once Driver and Sales
            // are picked.
            assertEquals("${picks.size} selected", picker.text.toString())
        }
        DetailScreenBinding3.bind(step()!!.requireView()).run {
            // Driver is already picked, from completeProfile's category 101, so ticking Sales
            // makes two picks.
            pick(selectedItem, checkboxListRecyclerView, "Sales", listOf("Driver", "Sales"))
            // the roles' picker lists the roles of the picked categories once they come
            pick(selectedTextTv, recommendedRv, "Sales executive", listOf("Sales executive"))
            actionButtonContainer.actionButton.performClick()
        }
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // job_role must read [10201] and job_category [101,102], the ids of the picked role and of
        // both categories.
        assertTrue(StartApp.waitFor { store.profile(user).get("job_role")?.toString() == "[10201]" })
        assertEquals("[101,102]", store.profile(user).get("job_category").toString())
    }

    /** The view of the dialog a step has shown under its tag, laid out on a phone-sized window. */
    private fun openedDialog(step: Fragment, tag: String): View {
        // isVisible is true only once the dialog is added and its view attached and visible, so
        // the dialog's window can be laid out next.
        assertTrue(StartApp.waitFor { step.childFragmentManager.findFragmentByTag(tag)?.isVisible == true })
        val dialog = step.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        // measure(0, 0) passes UNSPECIFIED with size 0, then the decor view is placed at 1080 by
        // 1920 pixels so its children have real positions for the top and bottom checks and the
        // taps that follow.
        dialog.dialog!!.window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        return dialog.requireView()
    }

    @Test
    fun seeAllOpensTheSponsoredJobsList() {
        SignedInSeeker.signIn(app)
        val intent = Intent(app, JobsPromotedListActivity::class.java).setAction(JobsPromotedListActivity.ACTION_VIEW)
            .putExtra("category_extra", CategoryProvider.getDefaultCategory(app)).putExtra("source", "feed")
        val activity = Robolectric.buildActivity(JobsPromotedListActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)

        // The sponsored jobs fragment must be in the screen and shown, and the empty state must
        // not be.
        assertTrue(activity.supportFragmentManager.fragments.any { it is PromotedJobsFragment && shown(it.view) })
        assertFalse(shown(activity.findViewById(R.id.empty_container)))
    }

    @Test
    fun aSponsoredJobPostedLateYesterdayWithMicrosecondsSaysItWasPostedYesterday() {
        SignedInSeeker.signIn(app)
        // The server writes six fraction digits; .999999 must not read as 999 999 ms (16 minutes on, past midnight)
        val yesterday = java.time.LocalDate.now().minusDays(1)
        // xx prints the zone offset with no colon, such as +0530. The fraction is the literal
        // .999999, so the time is 23:50 yesterday plus just under a second.
        val postedOn = yesterday.atTime(23, 50).atZone(java.time.ZoneId.systemDefault())
            .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.999999'xx"))
        val store = HostApplication.backend().store
        // Job 1201 is added as a sponsored job for this test only; putJob with null removes it in
        // the finally block.
        store.putJob(1201, JsonParser.parseString("{\"id\": 1201, \"is_promoted\": true, \"title\": \"Night guard\", " +
            "\"company_name\": \"Safe Homes\", \"state_id\": 1, \"location_id\": 11, \"category_id\": 101, " +
            "\"job_role\": \"Security guard\", \"applied_date\": \"$postedOn\"}").asJsonObject)
        try {
            val intent = Intent(app, JobsPromotedListActivity::class.java).setAction(JobsPromotedListActivity.ACTION_VIEW)
                .putExtra("category_extra", CategoryProvider.getDefaultCategory(app)).putExtra("source", "feed")
            val activity = Robolectric.buildActivity(JobsPromotedListActivity::class.java, intent).setup().get()
            val posted = "Posted on " + yesterday.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            fun postedLabels() = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Posted on", View.FIND_VIEWS_WITH_TEXT) }
                .filter { it.isShown }.map { (it as TextView).text.toString() }
            // The labels are laid out and gathered on every poll; only labels shown on screen
            // count.
            assertTrue(StartApp.waitFor { SignedInSeeker.layOut(activity.window.decorView); postedLabels().isNotEmpty() })
            // the newest sponsored job (the highest id) comes first
            assertEquals(posted, postedLabels().first())
        } finally {
            store.putJob(1201, null)
        }
    }

    @Test
    fun csatSheetLoadsTheJobsSurvey() {
        // ClassifiedFragment.showCsatSheet, on the jobs tab of a Hilt screen
        SignedInSeeker.signIn(app)
        val intent = Intent(app, JobsPromotedListActivity::class.java).setAction(JobsPromotedListActivity.ACTION_VIEW)
            .putExtra("category_extra", CategoryProvider.getDefaultCategory(app)).putExtra("source", "feed")
        val activity = Robolectric.buildActivity(JobsPromotedListActivity::class.java, intent).setup().get()
        // The arguments the sheet reads: the survey URL, whether it was opened from an activity,
        // the source screen, and a source-sheet number that is passed as it stands.
        val args = Bundle().apply {
            putString("classified_uri", ClassifiedFeedbackRepository.csatType1Url)
            putBoolean("from_activity", false)
            putString("source", "jobs_listing_screen")
            putInt("source_bottom_sheet", 71)
        }
        CsatBottomSheet.newInstance(args, null).show(activity.supportFragmentManager, "CsatFragment")
        StartApp.idleFor(200)

        val sheet = activity.supportFragmentManager.findFragmentByTag("CsatFragment")!!
        val survey = CsatSheetBinding.bind(sheet.requireView()).webView
        // The sheet's web view must have loaded exactly the survey URL it was given.
        assertEquals(ClassifiedFeedbackRepository.csatType1Url, shadowOf(survey).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theJobsSurveyOpensOnTheFeedOnceTheAppliesReachItsConfigsCountAndAFingerOnCloseClosesIt() {
        // showCsatIfEligible, on each launch's first feed load, counts the jobs applied to (csat_job_seeker_config: at 2, then every 3)
        SignedInSeeker.signIn(app, 9123405010L)
        PrefUtils.putInt(app, "job_onboarding_interest_value", 1)
        completeProfile()
        // the home of a new launch: a new process, whose feed loads are counted afresh
        fun launchHome(): JobsActivity {
            // Setting loadAttempts back to 0 makes the home start as a new launch would, so its
            // first feed load is counted again.
            AdFlagsHolder.loadAttempts = 0
            val intent = Intent(app, JobsActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("is_clear_top", true)
                .putExtra("show_ad_campaign_fetch_waiting_screen", true)
            return Robolectric.buildActivity(JobsActivity::class.java, intent).setup().get().also { SignedInSeeker.settle(it) }
        }
        // The survey is shown inside one of the home's fragments, so each fragment's child manager
        // is searched and the first match returned.
        fun survey(home: JobsActivity) = home.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("CsatFragment") }

        tapApply(job())
        assertTrue(StartApp.waitFor { applied(1001) })
        // After one apply the count is 1, below the first threshold of 2, so no survey; after the
        // second apply it is 2 and the survey shows.
        assertTrue(survey(launchHome()) == null)
        tapApply(job(", \"id\": 1002"))
        assertTrue(StartApp.waitFor { applied(1002) })
        val home = launchHome()
        assertTrue(StartApp.waitFor { survey(home)?.isVisible == true })

        // its web page draws nothing here: its Close reads its word at a finger's height, and a finger on it closes it
        val window = (survey(home) as DialogFragment).requireDialog().window!!.decorView
        SignedInSeeker.layOut(window)
        // A 48dp finger height at xxhdpi is 48 × 3.0 = 144 pixels; the close button has to be at
        // least that tall.
        assertTrue(CsatSheetBinding.bind(survey(home)!!.requireView()).dismissButton.height >= 48 * app.resources.displayMetrics.density)
        SignedInSeeker.tapWord(window, "Close")
        assertTrue(StartApp.waitFor { survey(home) == null })
    }

    @Test
    fun anAdvertiserIsAskedTheSurveyOnAJobAndItsAnswerReachesTheStandIn() {
        // JobDescriptionActivity asks whether the user is to be surveyed (JobsViewModel.requestAdvertiserCsat); AdvertiserCsatHelper shows it
        SignedInSeeker.signIn(app, 9000000001L)
        val activity = openDetail(job())
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag("AdvertiserCsatFragment")?.isVisible == true })
        val sheet = activity.supportFragmentManager.findFragmentByTag("AdvertiserCsatFragment")!!
        val survey = AdvertiserCsatFragmentBinding.bind(sheet.requireView()).csatWebView
        // the error view (RETRY) waits for an error
        assertFalse(shown(sheet.requireView().findViewById(R.id.empty_container)))
        // The survey page is the backend's advertiser_csat path, loaded straight into the sheet's
        // web view.
        val page = shadowOf(survey).lastLoadedUrl
        assertEquals(HostApplication.backend().baseUrl() + "advertiser_csat/", page)

        // What the survey page does on Send: posts the answer with the token the app's bridge gives it, then says it is done
        val bridge = shadowOf(survey).getJavascriptInterface("Android") as WebFormJsInterface
        val answer = FormBody.Builder().add("rating", "4").add("comment", "Good applicants").build()
        // The answer is posted from outside the app with the bridge's user token as Authorization,
        // as the page's script would post it, so the backend records it against the advertiser.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(page).header("Authorization", bridge.userToken).post(answer).build()).execute().isSuccessful)
        bridge.onFinishFlow()
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag("JobAdvertiserSubmissionDialog") != null })
        // The last stored answer must carry the rating that was posted, 4.
        assertEquals(4, HostApplication.backend().store.advertiserCsatAnswers.last()["rating"].asInt)
    }

    @Test
    fun savedJobsOpenOnTheSavedTabAndEachTabListsItsOwnJobs() {
        // IntentUtils.openSavedJobFeed(context, true), for a seeker with 2 saved jobs and 1 applied job
        SignedInSeeker.signIn(app, 9123402203L)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        store.bookmark(user, 1001, true)
        store.bookmark(user, 1002, true)
        store.apply(user, 1003)
        val intent = Intent("com.lokal.localjobs.VIEW_SAVED_JOB_FEED").setClass(app, SavedJobsActivity::class.java)
            .putExtra("pre_selected_job_tab", 0)
        val activity = Robolectric.buildActivity(SavedJobsActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        fun listed(type: TabType): List<String> {
            SignedInSeeker.layOut(activity.window.decorView)
            // Each tab's fragment carries its TabType under tab_extra, which is how the saved and
            // applied lists are told apart.
            val tab = activity.supportFragmentManager.fragments.first { it.arguments?.getSerializable("tab_extra") == type }
            val list = tab.requireView().findViewById<RecyclerView>(R.id.jobList)
            // The titles come back in this fixed order, not in the order of the rows, so the
            // expected lists below are written in the same order.
            return listOf("Delivery boy", "Cab driver", "Sales executive")
                .filter { ArrayList<View>().also { found -> list.findViewsWithText(found, it, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        }

        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(StartApp.waitFor { listed(TabType.SAVE_JOB) == listOf("Delivery boy", "Cab driver") })
        // Each tab's title carries its count: two saved jobs give "Saved jobs (2)". The last
        // checks show that switching tabs changed neither the saved list nor its title.
        assertEquals("Saved jobs (2)", tabs.getTabAt(0)!!.text.toString())
        tabs.getTabAt(1)!!.select()
        assertTrue(StartApp.waitFor { listed(TabType.APPLY_JOB) == listOf("Sales executive") })
        assertEquals("Applied jobs (1)", tabs.getTabAt(1)!!.text.toString())
        assertEquals(listOf("Delivery boy", "Cab driver"), listed(TabType.SAVE_JOB))
        assertEquals("Saved jobs (2)", tabs.getTabAt(0)!!.text.toString())
    }

    @Test
    fun myProfileRowOpensTheProfile() {
        // AppSettingFragment's MY_PROFILE row
        SignedInSeeker.signIn(app)
        val activity = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup().get()
        SignedInSeeker.settle(activity)

        assertFalse(activity.isFinishing)
        // startsWith matches both JobProfileFragment and JobProfileFragment2, so the test passes
        // whichever profile the variant shows.
        assertTrue(activity.supportFragmentManager.fragments.any { it.javaClass.simpleName.startsWith("JobProfileFragment") && shown(it.view) })
    }

    @Test
    fun profileStatsRowsReadTheirWordsAndOpenTheAppliedJobs() {
        // JobProfileFragment's stats (JobStatsSectionAdapter): each count in a row with its word, the row opens its list
        SignedInSeeker.signIn(app, 9123400052L)
        completeProfile()
        val activity = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup().get()
        fun row(): android.view.ViewGroup? {
            // The decor view is laid out on every poll, so a row added after loading gets a real
            // height before it is found.
            activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            return activity.findViewById(R.id.first_row)
        }
        assertTrue(StartApp.waitFor { row() != null })
        assertEquals(app.getString(R.string.applied_jobs), (row()!!.getChildAt(0) as TextView).text.toString())
        assertTrue(row()!!.height > 0)
        row()!!.performClick()
        // generateSequence takes recorded intents until none is left; first skips any others and
        // throws if no saved-jobs intent was started.
        val list = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == "com.lokal.localjobs.VIEW_SAVED_JOB_FEED" }
        // Tab 1 is the applied list; the saved-jobs screen is opened on that tab.
        assertEquals(1, list.getIntExtra("pre_selected_job_tab", -1))
    }

    @Test
    fun nameEditFromTheProfileSavesTheNewName() {
        // JobProfileFragment's name row (its edit icon shows once the profile is complete)
        SignedInSeeker.signIn(app, 9123400051L)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // The profile is written into the store before the screen opens, so the name row's edit
        // icon shows.
        store.saveProfile(user, Gson().fromJson("{\"name\": \"Ravi\", \"job_category\": [101], \"job_type\": [201], " +
            "\"qualification\": [301], \"experience\": [401]}", JsonObject::class.java))
        val activity = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup().get()
        fun edit(): View? {
            SignedInSeeker.layOut(activity.window.decorView)
            // The edit icon counts only once it is shown, after a layout, so the wait ends when
            // the complete profile has loaded.
            return activity.findViewById<View>(R.id.avatar_item_icon)?.takeIf { shown(it) }
        }
        assertTrue(StartApp.waitFor { edit() != null })
        // a tap on the word Edit reaches the edit control under it
        SignedInSeeker.tapWord(activity.window.decorView, app.getString(R.string.edit))

        val profile = activity.supportFragmentManager.fragments.first { it is JobProfileFragment }
        assertTrue(StartApp.waitFor { profile.childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")?.view != null })
        val sheet = InputFormBinding.bind(profile.childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")!!.requireView())
        sheet.inputField.setText("Ravi Kumar")
        sheet.submitButton.performClick()
        // The new name has to reach the backend's profile and then show in the name row; the sheet
        // closes with the success toast.
        assertTrue(StartApp.waitFor { store.profile(user).get("name").asString == "Ravi Kumar" })
        // the sheet closes with its toast, and the name row shows the new name
        assertTrue(StartApp.waitFor { profile.childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment") == null })
        assertEquals(app.getString(R.string.successMessage), ShadowToast.getTextOfLatestToast())
        assertEquals("Ravi Kumar", activity.findViewById<TextView>(R.id.avatar_item_title).text.toString())
    }

    @Test
    fun detailScreenListsRecommendedJobsUnderTheJob() {
        // ArticleFeedActivity's recommendations for seed job 1001 (Driver): the other drivers' jobs first
        SignedInSeeker.signIn(app)
        // The start's remote config sync says where the sponsored strip goes (promoted_jobs_config)
        Robolectric.buildActivity(JobsSplashActivity::class.java).setup()
        assertTrue(StartApp.waitFor { PrefUtils.getLong(app, "remote_config_sync_time", 0L) > 0L })
        val activity = openDetail(job())

        val list = activity.findViewById<RecyclerView>(R.id.recommendation_list)
        // The adapter's items are read anew on each call, so the waits below see rows added after
        // the first load.
        fun rows() = (list.adapter as adapters.JobsAdapter).items
        // The recommendations must include seed jobs 1005 and 1008 once they arrive.
        assertTrue(StartApp.waitFor { rows().filterIsInstance<Classified>().map { it.id }.containsAll(listOf(1005, 1008)) })
        assertTrue(StartApp.waitFor { !shown(activity.findViewById(R.id.main_progress_bar)) })
        // A page of recommendations hands the sponsored jobs (once loaded) to the list: the strip goes five rows
        // down, the shown job still heading the list
        assertTrue(StartApp.waitFor {
            // onPostsUpdated is called on every poll, because the sponsored jobs may not yet be
            // loaded the first time it runs.
            activity.onPostsUpdated()
            // Row 0 must still be the job shown, 1001, and the first row of type 1028, the
            // sponsored strip, must be at index 5.
            rows()[0].id == 1001 && rows().indexOfFirst { it.type == 1028 } == 5
        })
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
        // The incomplete profile sends the apply to the profile form; the form's intent carries a
        // source of apply, and no application is recorded yet.
        val activity = tapApply(job())
        val form = StartApp.waitForNextActivity(activity)
        assertEquals("com.android.localjobs.JobSeekerPreference.action.VIEW", form.action)
        assertEquals("apply", form.getStringExtra("job_profile_source"))
        assertFalse(applied(1001))

        completeProfile()
        // The profile is completed first, then receiveResult hands RESULT_OK to the screen as if
        // the form had closed, which resumes the apply.
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent())
        assertTrue(StartApp.waitFor { applied(1001) })
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(MandatoryProfileSuccessFragment.getTag()) != null })
    }

    @Test
    fun callingOutsideTheAdvertisersCallHoursOffersWhatsAppInstead() {
        // a tel: link, call-and-WhatsApp contact (1) and the WhatsApp test on; the hours 24:00 to 24:00 leave every time outside
        SignedInSeeker.signIn(app, 9123400066L)
        completeProfile()
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        PrefUtils.putBoolean(app, "job_whatsapp_redirection_ab_test", true)
        val activity = tapApply(job(", \"custom_link\": \"tel:9000000001\", \"contact_preference\": {\"preference\": 1, " +
            "\"whatsapp_link\": \"https://wa.me/919000000001\", \"preferred_call_start_time\": \"24:00\", \"preferred_call_end_time\": \"24:00\"}"))

        // The sheet may be shown by any fragment, so each child manager is searched in turn and
        // the first match is returned.
        fun sheet(manager: FragmentManager): Fragment? = manager.findFragmentByTag(JobWhatsappBottomSheetFragment.getTagName())
            ?: manager.fragments.firstNotNullOfOrNull { sheet(it.childFragmentManager) }
        assertTrue(StartApp.waitFor { sheet(activity.supportFragmentManager)?.isVisible == true })
        // it names the advertiser's hours, and its two rows carry their words
        val shown = sheet(activity.supportFragmentManager)!!.requireView()
        SignedInSeeker.layOut(shown.rootView)
        DetailListBinding2.bind(shown).run {
            assertEquals("Call between 12:00 and 12:00", tertiaryText.text.toString())
            for ((row, word) in listOf(firstRow to R.string.call_label, secondRow to R.string.chat_on_whatsapp)) {
                // Each row has to be laid out with a height and its first child has to read its
                // word.
                assertTrue(row.height > 0 && (row.getChildAt(0) as TextView).text.toString() == app.getString(word))
            }
        }
        SignedInSeeker.tapWord(shown.rootView, app.getString(R.string.close))
        assertTrue(StartApp.waitFor { sheet(activity.supportFragmentManager) == null })
    }

    @Test
    fun aJobWithoutCallHoursOffersWhatsAppWithoutAnHoursLine() {
        // the advertiser left both call hours empty, so no time is inside them
        SignedInSeeker.signIn(app, 9123409201L)
        completeProfile()
        PrefUtils.putBoolean(app, "is_search_and_filter_active", true)
        PrefUtils.putBoolean(app, "job_whatsapp_redirection_ab_test", true)
        val activity = tapApply(job(", \"custom_link\": \"tel:9000000001\", \"contact_preference\": {\"preference\": 1, " +
            "\"whatsapp_link\": \"https://wa.me/919000000001\", \"preferred_call_start_time\": \"\", \"preferred_call_end_time\": \"\"}"))

        fun sheet(manager: FragmentManager): Fragment? = manager.findFragmentByTag(JobWhatsappBottomSheetFragment.getTagName())
            ?: manager.fragments.firstNotNullOfOrNull { sheet(it.childFragmentManager) }
        assertTrue(StartApp.waitFor { sheet(activity.supportFragmentManager)?.isVisible == true })
        // With no call hours, the line that would name them stays hidden.
        assertFalse(shown(DetailListBinding2.bind(sheet(activity.supportFragmentManager)!!.requireView()).tertiaryText))
    }

    @Test
    fun anAppliedLeadJobsDetailShowsItAppliedWithoutTheApplyAndChatButtons() {
        // a job taking leads (no link of its own) that the seeker has applied to, with a WhatsApp contact
        SignedInSeeker.signIn(app, 9123409202L)
        val activity = openDetail(job(", \"is_applied\": true, \"enable_lead_collection\": true, " +
            "\"contact_preference\": {\"preference\": 1, \"whatsapp_link\": \"https://wa.me/919000000001\"}"))

        assertTrue(StartApp.waitFor { shown(activity.findViewById(R.id.llApplied)) })
        // An applied job that takes leads shows the applied badge instead of Apply and of the
        // WhatsApp chat button.
        assertFalse(shown(activity.findViewById(R.id.job_apply_button)))
        assertFalse(shown(activity.findViewById(R.id.whatsAppChatButton)))
    }

    @Test
    fun completingTheProfileForAJobWithScreeningShowsTheRelevanceNoteThenTheQuestions() {
        SignedInSeeker.signIn(app, 9123400014L)
        val activity = tapApply(job(", \"id\": 1005, \"question_banks\": [501]"))
        val form = StartApp.waitForNextActivity(activity)
        completeProfile()
        // RESULT_OK after the profile is completed resumes the apply, which leads to the relevance
        // note before the questions.
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent())

        val fragments = activity.supportFragmentManager
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(JobRelevanceRedirectionDialog.TAG)?.isVisible == true })
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(ScreeningQuestionsFragment.getTag())?.isVisible == true })
        // Once the questions show, the relevance note has already gone.
        assertTrue(fragments.findFragmentByTag(JobRelevanceRedirectionDialog.TAG) == null)
    }

    @Test
    fun sendingTheAppToTheBackgroundDuringTheRelevanceNoteStillLeadsToTheQuestions() {
        SignedInSeeker.signIn(app, 9123400015L)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val screen = detailScreen(job(", \"id\": 1005, \"question_banks\": [501]"))
        val activity = screen.get()
        activity.findViewById<View>(R.id.firstItem).performClick()
        val form = StartApp.waitForNextActivity(activity)
        completeProfile()
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, Intent())

        val fragments = activity.supportFragmentManager
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(JobRelevanceRedirectionDialog.TAG)?.isVisible == true })
        // After saveInstanceState the fragment manager refuses ordinary transactions, and stop
        // puts the screen in the background; the note must still go away while the screen is
        // stopped.
        screen.pause().saveInstanceState(Bundle()).stop()
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(JobRelevanceRedirectionDialog.TAG) == null })
        // On return the questions must still show, so the step the note led to was not lost while
        // the screen was in the background.
        screen.restart().resume()
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(ScreeningQuestionsFragment.getTag())?.isVisible == true })
    }

    @Test
    fun applyingToAJobWithScreeningQuestionsAsksThemAndOnlyAPassingSetApplies() {
        // bank 501 of job 1005: a driving licence (Yes) and the vehicles (Car and Van)
        SignedInSeeker.signIn(app, 9123402201L)
        completeProfile()
        val activity = tapApply(job(", \"id\": 1005, \"question_banks\": [501]"))
        val fragments = activity.supportFragmentManager
        fun sheet(): PagerScreenBinding? {
            val sheet = fragments.findFragmentByTag(ScreeningQuestionsFragment.getTag()) as? DialogFragment
            sheet?.dialog?.window?.decorView?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            return sheet?.view?.let { PagerScreenBinding.bind(it) }
        }
        // The sheet's subtitle reads the progress text for question n of 2, which is how the test
        // knows which question is shown.
        fun onQuestion(n: Int) = StartApp.waitFor { sheet()?.subtitleText?.text?.toString() == app.getString(R.string.screening_questions_progress, n, 2) }
        // Options are found by their text in the pager and the first match is clicked, so each
        // option's text has to be unique on the page shown.
        fun pick(option: String) = ArrayList<View>().also { sheet()!!.pager.findViewsWithText(it, option, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        // next presses the action button and then lets 600 ms of main-looper time pass, so the
        // next question or the result panel has time to show.
        fun next() { sheet()!!.actionButton.performClick(); StartApp.idleFor(600) }
        // panel reads the result text only while it is shown, and null otherwise.
        fun panel() = sheet()?.infoInclude?.detailText?.takeIf { shown(it) }?.text?.toString()

        assertTrue(onQuestion(1))
        assertEquals("Do you have a driving licence?", sheet()!!.root.findViewById<TextView>(R.id.recycler_text_title).text.toString())
        // Next with no answer picked leaves the sheet on question 1 and shows a toast with a
        // warning icon.
        next()
        assertEquals(app.getString(R.string.success_screening_submit), ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_warning, shadowOf(ShadowToast.getLatestToast().view!!.findViewById<ImageView>(R.id.iconImage2).drawable).createdFromResId)
        assertTrue(onQuestion(1))

        // The wrong answers, No and then only Car, must show the error panel, and no application
        // may be recorded.
        pick("No"); next()
        assertTrue(onQuestion(2))
        pick("Car"); next()
        assertTrue(StartApp.waitFor { panel() == app.getString(R.string.screening_questions_error_detail) })
        assertFalse(applied(1005))

        // Retry asks again; the right answers apply to the job
        assertEquals(app.getString(R.string.retry), sheet()!!.infoInclude.secondaryButton.text.toString())
        // Retry starts again from question 1.
        sheet()!!.infoInclude.secondaryButton.performClick()
        assertTrue(onQuestion(1))
        pick("Yes"); next()
        assertTrue(onQuestion(2))
        // Yes, then both Car and Van, is the set that passes; the job is then applied to.
        pick("Car"); pick("Van"); next()
        assertTrue(StartApp.waitFor { panel() == app.getString(R.string.screening_questions_success_detail) })
        assertTrue(applied(1005))
        // the passed bank was the job's only one: its button reads Apply and hands the apply on, closing the sheet
        SignedInSeeker.tapWord(sheet()!!.root.rootView, app.getString(R.string.common_apply))
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(ScreeningQuestionsFragment.getTag()) == null })
    }

    @Test
    fun applyingWithAnIncompleteProfileUnderTheOlderVariantOpensItsProfileGate() {
        // ProfileVersion V1: ProfileStateHandler shows MandatoryProfileFragment, whose button opens the profile form
        SignedInSeeker.signIn(app, 9123402202L)
        // The variant preference has to be set before the tap, so the older gate is shown instead
        // of the form.
        PrefUtils.putString(app, "job_seeker_mandatory_profile_variant", ProfileVersion.PROFILE_V1.variantName)
        val fragments = tapApply(job()).supportFragmentManager
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(MandatoryProfileFragment.getTag())?.isVisible == true })
        val gate = fragments.findFragmentByTag(MandatoryProfileFragment.getTag()) as DialogFragment
        SignedInSeeker.layOut(gate.requireDialog().window!!.decorView)
        ActionButtonsBinding.bind(gate.requireView()).run {
            // the sheet says what it asks above its button
            assertEquals(app.getString(R.string.complete_profile_message), textView.text.toString())
            // The message's bottom sits at or above the button's top.
            assertTrue(textView.bottom <= firstButton.top)
            // its button keeps its word (the document confirm dialog, sharing the layout, sets No and Yes itself)
            assertEquals(app.getString(R.string.continue_text), firstButton.text.toString())
            firstButton.performClick()
        }
        // The gate's button opens the profile form; the apply waits, so nothing is recorded.
        assertEquals("com.android.localjobs.JobSeekerPreference.action.VIEW", StartApp.waitForNextActivity(gate.requireActivity()).action)
        assertFalse(applied(1001))
    }

    /** Apply on premium job 1003 by a seeker with a complete profile: the resume dialog shows first. */
    private fun resumeDialogOfAPremiumJob(phone: Long): JobDescriptionActivity {
        // Each caller passes its own number, so the application and the resume go to a seeker of
        // its own.
        SignedInSeeker.signIn(app, phone)
        completeProfile()
        // job_seeker_status 1 marks the card the way the premium flow needs; with a complete
        // profile, Apply opens the resume dialog first.
        val activity = tapApply(job(", \"id\": 1003, \"job_seeker_status\": 1"))
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(ResumeUploadDialog.getTag())?.isVisible == true })
        return activity
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun applyingToAPremiumJobAsksForAResumeWhoseSubmitAfterTheUploadConfirmsTheActionAndApplies() {
        val activity = resumeDialogOfAPremiumJob(9123400011L)
        val fragments = activity.supportFragmentManager
        val sheet = fragments.findFragmentByTag(ResumeUploadDialog.getTag()) as DialogFragment
        val panel = DetailPanelBinding.bind(sheet.requireView())
        assertFalse(panel.actionButton.isShown) // no Submit before a file
        uploadAResume(activity)
        assertTrue(StartApp.waitFor { panel.actionButton.isShown })
        SignedInSeeker.layOut(sheet.requireDialog().window!!.decorView)
        // Submit shows only after the upload, so the tap comes after the wait and a layout of the
        // dialog's window.
        SignedInSeeker.tapWord(sheet.requireDialog().window!!.decorView, app.getString(R.string.submit))
        // Submit leads to the confirm sheet and not yet to an application.
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(JobActionFragment.TAG)?.isVisible == true })
        assertFalse(applied(1003))
        // "Almost there": its Apply sends the apply (job 1003 has no link)
        val almostThere = (fragments.findFragmentByTag(JobActionFragment.TAG) as DialogFragment).requireDialog().window!!.decorView
        SignedInSeeker.layOut(almostThere)
        SignedInSeeker.tapWord(almostThere, app.getString(R.string.apply_button_label))
        assertTrue(StartApp.waitFor { applied(1003) })
    }

    @Test
    fun theResumeDialogShowsItsWordCloseWhichClosesIt() {
        val fragments = resumeDialogOfAPremiumJob(9123405007L).supportFragmentManager
        val dialog = fragments.findFragmentByTag(ResumeUploadDialog.getTag()) as DialogFragment
        val panel = DetailPanelBinding.bind(dialog.requireView())
        assertFalse(panel.imageB.isShown || panel.imageC.isShown) // the dialog uses neither
        val window = dialog.dialog!!.window!!.decorView
        SignedInSeeker.layOut(window)
        SignedInSeeker.tapWord(window, app.getString(R.string.close))
        assertTrue(StartApp.waitFor { fragments.findFragmentByTag(ResumeUploadDialog.getTag()) == null })
    }

    @Test
    fun chattingOnWhatsAppFromTheDetailScreenOpensTheChatAndApplies() {
        SignedInSeeker.signIn(app, 9123400013L)
        completeProfile()
        // secondItem is the second action button, the WhatsApp chat for this card's contact
        // preference.
        val activity = tap(job(", \"contact_preference\": {\"preference\": 1, \"whatsapp_link\": \"https://wa.me/919000000001\"}"), R.id.secondItem)

        // The chat intent's data must be the WhatsApp link, and opening it also records the
        // application.
        assertEquals("https://wa.me/919000000001", StartApp.waitForNextActivity(activity).dataString)
        assertTrue(StartApp.waitFor { applied(1001) })
    }

    /** Opens a job's detail screen from its card and taps one of its buttons (Apply asks for the call permission first: granted). */
    /** The job's detail screen, opened as a feed card opens it. */
    private fun openDetail(card: BaseClassified): JobDescriptionActivity = detailScreen(card).get()

    /** The after-call feedback dialog over the job's detail screen, as JobVideoDescriptionActivity.showFeedbackOnStart shows it. */
    private fun showAfterCallFeedback(): JobCallFeedbackDialog {
        // The dialog is given the job as classified_extra, the parcel its steps read, and shown
        // under the tag the detail-screen flow uses.
        val activity = openDetail(job())
        val dialog = JobCallFeedbackDialog()
        dialog.arguments = Bundle().apply { putParcelable("classified_extra", job()) }
        dialog.show(activity.supportFragmentManager, "ClassifiedJobFeedbackAc")
        StartApp.idleFor(200)
        return dialog
    }

    /** The after-call dialog's "How was your call?" step with a finger on Yes, Submit and Bad, once its reasons are listed. */
    private fun afterACallBad(): Pair<JobCallFeedbackDialog, PaymentOptionsBinding> {
        val dialog = showAfterCallFeedback()
        // Yes, Submit and Bad in order, each through fingerOn so each word is scrolled into view
        // and tapped on the laid-out window.
        for (word in intArrayOf(R.string.yes, R.string.submit, R.string.bad)) fingerOn(dialog) { SignedInSeeker.word(dialog.requireDialog().window!!.decorView, app.getString(word)) }
        val views = PaymentOptionsBinding.bind(dialog.childFragmentManager.findFragmentByTag("JobCallExperienceFeedbackFragment")!!.requireView())
        // Exactly four reasons have to load before the caller taps them.
        assertTrue(StartApp.waitFor { views.includedBinding.recyclerView.adapter?.itemCount == 4 })
        return dialog to views
    }

    /** A finger on a view of the after-call sheet, once a finger has dragged the sheet's content up until the view is within the window. */
    private fun fingerOn(dialog: JobCallFeedbackDialog, view: () -> View) {
        val window = dialog.requireDialog().window!!.decorView
        // bottom is the view's top in the window plus its height, measured after a fresh layout of
        // the window.
        fun bottom() = SignedInSeeker.layOut(window).let { IntArray(2).also(view()::getLocationInWindow)[1] + view().height }
        // Up to eight drags of 600 pixels upward, each only while the view's bottom is past 1920,
        // with half a second of idle after each so the scroll settles.
        repeat(8) { if (bottom() > 1920) SignedInSeeker.drag(dialog.requireView(), 0f, -600f).also { StartApp.idleFor(500) } }
        SignedInSeeker.layOut(window)
        SignedInSeeker.tap(view())
        // A second of idle after the tap lets the sheet move on to its next step.
        StartApp.idleFor(1000)
    }

    /** The same, held by its controller, which takes it through the stop and start of a call. */
    private fun detailScreen(card: BaseClassified): ActivityController<JobDescriptionActivity> {
        // The card goes into the intent the feed uses, with the default category and a source of
        // feed; the controller is returned for tests that drive the screen's lifecycle.
        val intent = IntentFactory.createJobDescriptionIntentWithSource(app, card, CategoryProvider.getDefaultCategory(app), 0, false, "feed")
        val screen = Robolectric.buildActivity(JobDescriptionActivity::class.java, intent).setup()
        SignedInSeeker.settle(screen.get())
        return screen
    }

    /**
     * The call permission is granted first, since a tel: link would otherwise ask for it. The
     * button has to be shown before it is clicked.
     */
    private fun tap(card: BaseClassified, button: Int): JobDescriptionActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val activity = openDetail(card)
        assertTrue(shown(activity.findViewById(button)))
        activity.findViewById<View>(button).performClick()
        return activity
    }

    /**
     * firstItem is the detail screen's Apply button, as the first test checks.
     */
    private fun tapApply(card: BaseClassified) = tap(card, R.id.firstItem)

    /** Whether the backend stand-in holds the signed-in seeker's application to the job. */
    private fun applied(jobId: Int): Boolean {
        // The job record is read for the user behind the lokal_token preference; is_applied has to
        // be present for asBoolean to read it.
        val backend = start.HostApplication.backend()
        return backend.store.job(jobId, backend.store.userFor(PrefUtils.getString(app, "lokal_token"))).get("is_applied").asBoolean
    }

    /** Saves every mandatory field of the signed-in seeker's profile, as the profile form does. */
    private fun completeProfile() {
        // The ids are the ones the profile tests read back by name: category 101, job type 201,
        // qualification 301 and experience 401.
        val fields = "{\"name\": \"Ravi\", \"job_category\": [101], \"job_type\": [201], \"qualification\": [301], \"experience\": [401]}"
        // The request runs on the test's own thread with the signed-in token as Authorization; !!
        // fails if no one is signed in. close releases the response without reading it, and its
        // status is not checked.
        val request = Request.Builder().url(start.HostApplication.backend().baseUrl() + "classifieds/job_seeker/")
            .header("Authorization", PrefUtils.getString(app, "lokal_token")!!).post(fields.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
    }

    /** JobsProfileActivity under profile_v3 for a signed-in seeker with a complete profile, and its JobProfileFragment2. */
    private fun openNewProfile(phone: Long): Pair<JobsProfileActivity, Fragment> {
        SignedInSeeker.signIn(app, phone)
        completeProfile()
        // The variant is set after the profile is complete and before the screen is built, so the
        // screen shows JobProfileFragment2.
        PrefUtils.putString(app, "job_seeker_mandatory_profile_variant", ProfileVersion.PROFILE_V3.variantName)
        val activity = Robolectric.buildActivity(JobsProfileActivity::class.java, Intent(app, JobsProfileActivity::class.java)).setup().get()
        return activity to activity.supportFragmentManager.fragments.first { it is JobProfileFragment2 }
    }

    @Test
    fun profilePhotoFromTheGalleryIsUploadedToTheSeekersRecord() {
        // JobSeekerEditPreferenceActivity's photo: ProfilePhotoDialog's gallery row, then the picker's answer
        SignedInSeeker.signIn(app, 9123405001L)
        shadowOf(app).grantPermissions(*Logger.STORAGE_PERMISSIONS)
        // The device is given a camera feature before the photo dialog opens.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val intent = Intent(app, JobSeekerEditPreferenceActivity::class.java).setAction("com.android.localjobs.JobSeekerEditPreference.action.VIEW")
            .putExtra("job_pref_source", "profile").putExtra("is_opened_from_notification_or_deeplink", false)
        val activity = Robolectric.buildActivity(JobSeekerEditPreferenceActivity::class.java, intent).setup().get()
        SignedInSeeker.settle(activity)
        activity.findViewById<View>(R.id.ivEditPrefUserImage).performClick()
        assertTrue(StartApp.waitFor { activity.supportFragmentManager.findFragmentByTag(ProfilePhotoDialog::class.java.simpleName) != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag(ProfilePhotoDialog::class.java.simpleName) as ProfilePhotoDialog
        // The dialog's window is laid out at 1080 by 1920 and the first RecyclerView in it is
        // taken as the rows.
        val rows = dialog.requireDialog().window!!.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); recycler(it)!! }
        // Row 1's first view with a click listener is clicked; it is the gallery row.
        clickable(rows.getChildAt(1))!!.performClick()

        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CHOOSER }
        val photo = java.io.File(app.filesDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // RESULT_OK with a file URI is handed back as if the picker had closed, and the store's
        // profile_pic must then read the file's name.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        assertTrue(StartApp.waitFor { store.profile(user).get("profile_pic")?.asString == "me.jpg" })
        assertTrue(StartApp.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.comm_post_success_dialog_text) })
    }

    @Test
    fun profilePhotoFromTheNewProfilesPickerSheetIsUploaded() {
        // JobsProfileActivity under profile_v3 (JobProfileFragment2): the header's photo icon, CameraGalleryPickerSheet's gallery row
        shadowOf(app).grantPermissions(*Logger.STORAGE_PERMISSIONS)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val (activity, profile) = openNewProfile(9123405002L)
        fun icon(): View? {
            activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            // The icon counts only once it has a click listener, so the wait ends when the header
            // is fully bound.
            return CollapsingHeaderBinding.bind(profile.requireView()).fab.iconView.takeIf { it.hasOnClickListeners() }
        }
        assertTrue(StartApp.waitFor { icon() != null })
        icon()!!.performClick()
        assertTrue(StartApp.waitFor { profile.childFragmentManager.findFragmentByTag(CameraGalleryPickerSheet.getTag())?.view != null })
        InfoCardBinding.bind(profile.childFragmentManager.findFragmentByTag(CameraGalleryPickerSheet.getTag())!!.requireView()).bodyText.performClick()

        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CHOOSER }
        val photo = java.io.File(app.filesDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        assertTrue(StartApp.waitFor { store.profile(user).get("profile_pic")?.asString == "me.jpg" })
    }

    @Test
    fun theNewProfileReadsItsHeaderAboveItsRowsAndItsCountsOpenMyJobs() {
        // JobsProfileActivity under profile_v3 (JobProfileFragment2): the header card, the titled rows, the stats columns,
        // for a seeker with 2 saved jobs and 1 applied job
        SignedInSeeker.signIn(app, 9123405022L)
        val store = HostApplication.backend().store
        // openNewProfile signs in again with the same number, so the two bookmarks and the one
        // apply made here have to be that same user's for the counts to read 2 and 1.
        store.userFor(PrefUtils.getString(app, "lokal_token"))!!.let { store.bookmark(it, 1001, true); store.bookmark(it, 1002, true); store.apply(it, 1003) }
        val (activity, profile) = openNewProfile(9123405022L)
        val screen = CollapsingHeaderBinding.bind(profile.requireView())
        fun shows(word: String) = ArrayList<View>().also {
            SignedInSeeker.layOut(activity.window.decorView)
            activity.window.decorView.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT)
        }.any { shown(it) }
        assertTrue(StartApp.waitFor { shows("Applied 1") && shows("Saved 2") && shows("Qualification") })
        // The header card's bottom is at or above the top of the row list.
        assertTrue(screen.fab.root.bottom <= screen.list.top)
        for (title in intArrayOf(R.string.personal_details_title, R.string.preferences_title, R.string.documents_and_assets_title)) {
            assertTrue(shows(app.getString(title)))
        }
        for ((word, tab) in listOf("Applied 1" to 1, "Saved 2" to 0)) {
            // Tapping each count opens the saved-jobs screen on its own tab: Applied on tab 1,
            // Saved on tab 0.
            SignedInSeeker.tapWord(activity.window.decorView, word)
            val jobs = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == "com.lokal.localjobs.VIEW_SAVED_JOB_FEED" }
            assertEquals(tab, jobs.getIntExtra("pre_selected_job_tab", -1))
        }
    }

    @Test
    fun aResumeIsUploadedReplacedAndDeletedFromTheNewProfile() {
        // JobsProfileActivity under profile_v3 (JobProfileFragment2): the resume row's button and its delete icon (ResumeActionHelper)
        val (activity, profile) = openNewProfile(9123405012L)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        val pdf = java.io.File(app.cacheDir, "cv.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        fun row(): BarrierLayoutBinding? {
            activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            // The row is the parent of leftPanel, bound through BarrierLayoutBinding, after a
            // layout so isShown and visibility are current.
            return activity.findViewById<View>(R.id.leftPanel)?.let { BarrierLayoutBinding.bind(it.parent as View) }
        }
        fun sheet() = profile.childFragmentManager.findFragmentByTag(ActionSheet.getTag()) as DialogFragment?
        fun openTheSheet(): View {
            row()!!.actionButton.performClick()
            assertTrue(StartApp.waitFor { sheet()?.view != null })
            return sheet()!!.requireDialog().window!!.decorView.also { SignedInSeeker.layOut(it) }
        }
        fun pickTheFile(upload: (View) -> Unit) {
            upload(openTheSheet())
            // The resume picker is an ACTION_GET_CONTENT request; its result is handed back with
            // the PDF's file URI.
            val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        }
        // no resume yet: the row offers the upload
        assertTrue(StartApp.waitFor { row()?.leftPanel?.visibility == View.VISIBLE })

        // the sheet reads Close, which closes it, and Upload on its picture, which a finger there runs
        SignedInSeeker.tapWord(openTheSheet(), app.getString(R.string.close))
        assertTrue(StartApp.waitFor { sheet() == null })
        // A second of idle after the close lets the sheet be fully removed before it is opened
        // again.
        StartApp.idleFor(1000)
        pickTheFile { SignedInSeeker.tapWord(it, app.getString(R.string.upload)) }
        // The upload has to leave exactly one seeker file with a file field, and the row then
        // shows a non-empty name.
        assertTrue(StartApp.waitFor { store.seekerFiles(user).singleOrNull()?.has("file") == true })
        assertTrue(StartApp.waitFor { row()?.linkText?.isShown == true && row()!!.linkText.text.isNotEmpty() })
        val uploaded = store.seekerFiles(user).single().get("id")

        // replacing keeps the record and puts the new file at its place
        val states = (profile as JobProfileFragment2).getResumeActionHelper().getStateValue()
        val first = states.value
        // its confirm reads Upload too
        pickTheFile { ListingCardBinding.bind(sheet()!!.requireView()).subtitleText.run {
            assertEquals(app.getString(R.string.upload), text.toString())
            performClick()
        } }
        assertTrue(StartApp.waitFor { states.value is ResumeUiState.ResumeUploadedState && states.value !== first })
        // Replacing keeps the same record id; only its file changes.
        assertEquals(uploaded, store.seekerFiles(user).single().get("id"))
        assertTrue(StartApp.waitFor { store.seekerFiles(user).single().has("file") && row()?.linkText?.isShown == true })

        row()!!.logo.performClick()
        assertTrue(StartApp.waitFor { (profile.childFragmentManager.findFragmentByTag(SimpleTitleDialog.TAG) as? DialogFragment)?.dialog?.isShowing == true })
        val confirm = (profile.childFragmentManager.findFragmentByTag(SimpleTitleDialog.TAG) as DialogFragment).requireDialog()
        // only the dialog's own buttons show
        assertEquals(null, confirm.findViewById<View>(R.id.primaryButton))
        // second_button confirms the delete, after which the store holds no seeker file.
        confirm.findViewById<View>(R.id.second_button).performClick()
        assertTrue(StartApp.waitFor { store.seekerFiles(user).isEmpty() })
        // the row offers the upload again, with no file name
        assertTrue(StartApp.waitFor { row()?.leftPanel?.visibility == View.VISIBLE && !row()!!.linkText.isShown })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theAdvertiserReadsAnApplicantsResumeAndAFingerOnViewResumeOpensIt() {
        // ViewProfileActivity's resume block: one applicant of job 1001 uploaded a resume on the new profile, the other none
        val (profile, page) = openNewProfile(9123405013L)
        SignedInSeeker.settle(profile)
        // The profile list is dragged up so the resume row is laid out within the window before
        // its button is tapped.
        SignedInSeeker.drag(profile.findViewById(R.id.collapsing_header_list), 0f, -1200f)
        SignedInSeeker.settle(profile)
        SignedInSeeker.tap(BarrierLayoutBinding.bind(profile.findViewById<View>(R.id.leftPanel).parent as View).actionButton)
        assertTrue(StartApp.waitFor { page.childFragmentManager.findFragmentByTag(ActionSheet.getTag()) != null })
        val sheet = (page.childFragmentManager.findFragmentByTag(ActionSheet.getTag()) as DialogFragment).requireDialog().window!!.decorView
        SignedInSeeker.layOut(sheet)
        SignedInSeeker.tapWord(sheet, app.getString(R.string.upload))
        val picker = generateSequence { shadowOf(profile).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        val pdf = java.io.File(app.cacheDir, "cv.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        val store = HostApplication.backend().store
        val seeker = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        assertTrue(StartApp.waitFor { store.seekerFiles(seeker).singleOrNull()?.has("file") == true })
        val record = store.seekerFiles(seeker).single()
        // The first number is already signed in with a complete profile from openNewProfile; only
        // the second is signed in here. Each applies to job 1001, and its lokal_id is kept as the
        // applicant id.
        val applicants = listOf(9123405013L, 9123405014L).map { phone ->
            if (phone != 9123405013L) SignedInSeeker.signIn(app, phone).also { completeProfile() }
            tapApply(job())
            assertTrue(StartApp.waitFor { applied(1001) })
            PrefUtils.getString(app, "lokal_id")!!.toInt()
        }
        // job 1001's advertiser opens each from its applicants, as a finger on an applicant's row does
        SignedInSeeker.signIn(app, 9000000001L)
        val list = Robolectric.buildActivity(JobApplicantActivity::class.java, Intent(app, JobApplicantActivity::class.java)
            .setAction("com.android.localjobs.job.applicant.action.VIEW").putExtra("classified_id_extra", 1001)).setup().get()
        val rows = list.supportFragmentManager.fragments.first { it is JobSeekerPreferenceFragment } as JobSeekerPreferenceFragment
        fun open(applicant: Int): ViewProfileActivity {
            // This call takes the place of a finger on an applicant's row, and the screen it
            // starts is read from the recorded intents.
            rows.onStateChanged(0, applicant, "Hyderabad", false)
            // setClass points the recorded intent at ViewProfileActivity so it can be built here.
            val screen = Robolectric.buildActivity(ViewProfileActivity::class.java, shadowOf(list).nextStartedActivity.setClass(app, ViewProfileActivity::class.java)).setup().get()
            assertTrue(StartApp.waitFor { screen.findViewById<TextView>(R.id.tvEditPrefUserName).text.toString() == "Ravi" })
            SignedInSeeker.drag(screen.findViewById(R.id.nvEditJobPrefRootLayout), 0f, -1500f)
            SignedInSeeker.settle(screen)
            return screen
        }
        val withResume = open(applicants[0])
        // The applicant with a resume shows the stored file name, and View resume opens the stored
        // presigned URL.
        assertEquals(record.get("file_name").asString, withResume.findViewById<TextView>(R.id.tvEditJobPrefResume).text.toString())
        SignedInSeeker.tapWord(withResume.window.decorView, app.getString(R.string.view_resume))
        val resume = shadowOf(withResume).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, resume.action)
        assertEquals(record.get("presigned_url").asString, resume.dataString)
        val without = open(applicants[1])
        // The applicant without a resume shows an empty name and no View resume button.
        assertEquals("", without.findViewById<TextView>(R.id.tvEditJobPrefResume).text.toString())
        assertFalse(shown(without.findViewById(R.id.tvEditJobPrefViewResume)))
    }

    /**
     * Depth-first: the view itself if it has a click listener, or else the first such view among
     * its children, in child order.
     */
    private fun clickable(view: View): View? = when {
        view.hasOnClickListeners() -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first: the view itself if it is a RecyclerView, or else the first one found among its
     * children.
     */
    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aFirstApplyWhileTheFraudPromptIsOnShowsTheServersWarningThenApplies() {
        // ClassifiedActionHelper: the fraud prompt as the remote config (stored by RemoteConfigHelper) turns it on
        SignedInSeeker.signIn(app, 9123405004L)
        completeProfile()
        // The fraud prompt's config is stored as JSON under the key the remote config fills.
        PrefUtils.putString(app, "job_fraud_awareness_config", "{\"show_bottom_sheet\": true, \"frequency_per_day\": 5, \"apply_count_interval\": 1}")
        val fragments = tapApply(job(", \"custom_link\": \"https://jobs.example/apply/1001\"")).supportFragmentManager
        fun sheet() = fragments.findFragmentByTag(JobFraudAwarenessBottomSheet.TAG)?.view?.let { ProgressPanelBinding.bind(it) }
        // A null title turns into the text "null" through toString, which does not match, so the
        // wait goes on until the sheet is shown.
        assertTrue(StartApp.waitFor { sheet()?.titleText?.text.toString() == "Stay safe" })
        assertFalse(applied(1001))
        // The primary button carries the apply on, which is then recorded.
        sheet()!!.primaryButton.performClick()
        assertTrue(StartApp.waitFor { applied(1001) })
    }

    @Test
    fun aResumePickedForAPremiumJobIsSentByTheUploadService() {
        // ResumeUploadDialog's upload area → IntentUtils.uploadSubmission → LokalUploadServiceV2, whose broadcast shows the success
        val activity = resumeDialogOfAPremiumJob(9123405005L)
        val dialog = DetailPanelBinding.bind(activity.supportFragmentManager.findFragmentByTag(ResumeUploadDialog.getTag())!!.requireView())
        uploadAResume(activity)
        // textE shows after a successful upload, and textG, the error text, stays hidden.
        assertTrue(StartApp.waitFor { dialog.textE.isShown }) // its upload-success text
        assertFalse(dialog.textG.isShown) // the error text, in its hidden footer
    }

    /** Picks a PDF in the open resume dialog's upload area and runs the upload service until the backend stores it. */
    private fun uploadAResume(activity: JobDescriptionActivity) {
        // A tap on the upload area asks for a document through a chooser, whose request is taken
        // from the recorded results.
        DetailPanelBinding.bind(activity.supportFragmentManager.findFragmentByTag(ResumeUploadDialog.getTag())!!.requireView()).contentLayout.performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CHOOSER }
        val resume = java.io.File(app.filesDir, "resume.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The file is handed out through the app's FileProvider, as a picker would hand out a
        // content URI, not a file path.
        val picked = FileProvider.getUriForFile(app, ImageFileSaver.getFileProviderAuthority(app), resume)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        val upload = shadowOf(app).nextStartedService
        assertEquals(LokalUploadServiceV2::class.java.name, upload.component!!.className)
        // The upload intent has to name LokalUploadServiceV2; the service is then built and
        // created by hand, since Robolectric does not run it.
        val service = Robolectric.buildService(LokalUploadServiceV2::class.java, upload).create()
        // the picked document's bytes, as the device's content resolver hands them to the service
        shadowOf(service.get().contentResolver).registerInputStreamSupplier(picked) { resume.inputStream() }
        service.startCommand(0, 1)
        val store = HostApplication.backend().store
        val user = store.userFor(PrefUtils.getString(app, "lokal_token"))!!
        // The store's profile must name the resume file once the upload finishes.
        assertTrue(StartApp.waitFor { store.profile(user).get("resume")?.asString == "resume.pdf" })
    }

    @Test
    fun aSubmissionStartedByHandIsSentByTheUploadServiceToItsAdsRoute() {
        // nothing in the app starts LokalUploadService; category 4's submissions go to submissions/attachments/<id>/
        SignedInSeeker.signIn(app, 9123405006L)
        val photo = java.io.File(app.filesDir, "shop.jpg").apply { writeBytes(byteArrayOf(1, -1, 13, 10)) }
        val picked = FileProvider.getUriForFile(app, ImageFileSaver.getFileProviderAuthority(app), photo)
        val submission = Submission().apply {
            // Submission 31, category 4, with one attachment, id 901, that points at the file's
            // content URI.
            setSubmissionId(31)
            setSubmissionCategoryId(4)
            setAttachments(listOf(Attachment().apply { id = 901; contentUri = picked.toString() }))
        }
        // The service is started by hand with the intent IntentFactory builds for the submission.
        val service = Robolectric.buildService(LokalUploadService::class.java, IntentFactory.createSubmissionUploadIntent(app, submission)).create()
        // The stream is registered before startCommand, so the service reads these bytes for the
        // attachment's URI.
        shadowOf(service.get().contentResolver).registerInputStreamSupplier(picked) { photo.inputStream() }
        service.startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is looked up under the submission's id, 31, and its text must be the
        // upload-complete message at 100.
        assertTrue(StartApp.waitFor { notifications.getNotification(app.packageName, 31)?.extras?.getCharSequence(Notification.EXTRA_TEXT)
            ?.toString() == app.getString(R.string.upload_complete_format, 100) })
        // The backend must hold exactly the file's bytes for attachment 901.
        assertTrue(HostApplication.backend().store.attachmentFile(901).contentEquals(photo.readBytes()))
    }
}
