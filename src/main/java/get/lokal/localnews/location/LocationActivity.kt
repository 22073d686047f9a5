/*
 * Drives the end of location and language onboarding. It routes on the launching intent's action,
 * confirms the chosen location through LocationViewModel, and then hands off to a deep link or the
 * jobs home screen. Clicks from LocationClickViewModel either confirm directly or swap the intent
 * action and recreate the activity, so onCreate runs handleIntentAction again on the new action.
 * Every path through scheduleUnreadNotifications schedules UnReadNotificationsWorker and then runs
 * handleDeepLink, which always finishes this activity. A Firebase Performance trace spans onCreate
 * to onStop.
 */
package get.lokal.localnews.location

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.ads.loading.ActionEvent
import app.binding3.LocationActivityBinding
import app.analytics2.AnalyticsEventBuilder
import app.media.DeviceInfoUtils
import app.media.WorkerScheduler
import app.navigation.IntentFactory
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import deeplink.DeeplinkHelper
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.JobsActivity
import get.lokal.localnews.notification.UnReadNotificationsWorker
import logging.DebugLogger
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.viewmodel.LocationClickViewModel

class LocationActivity : BaseLocationActivity() {
    private lateinit var binding: LocationActivityBinding
    private val locationViewModel by viewModels<LocationViewModel>()
    private val clickViewModel by viewModels<LocationClickViewModel>()
    private var performanceTrace: Trace? = null

    override fun getScreenName(): String {
        return "new_onboarding_screen"
    }

    fun isNavigationEnabled(): Boolean = false
    fun isBackEnabled(): Boolean = false
    fun isSearchEnabled(): Boolean = false
    fun isTitleVisible(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics.setGroup(8)
        DebugLogger.log("LocationActivity onCreate")
        init()
        handleIntentAction()

        // The trace is started here and stopped in onStop, so each recreate starts a fresh trace.
        performanceTrace = FirebasePerformance.getInstance().newTrace("location_screen")
        performanceTrace?.start()
    }

    override fun onStop() {
        super.onStop()
        performanceTrace?.stop()
    }

    fun init() {
        clickViewModel.clickActionEventStream.observe(this) {
            handleClickAction(this, it)
        }
    }

    /**
     * A null or unlisted action matches no branch, so nothing is confirmed and the activity stays
     * open on its layout.
     */
    fun handleIntentAction() {
        when (intent.action) {
            "user.location.action.SELECT_STATE" -> {
                // Sub-language choices take priority: when the stored location carries language
                // configs, the user is sent to pick one instead of confirming.
                if (!locationViewModel.userLocation.value?.languageConfigs.isNullOrEmpty()) {
                    navigateToSubLanguage(locationViewModel.userLocation.value?.languageConfigs)
                } else if (intent.getBooleanExtra("is_edit", false)) {
                    if (DeviceInfoUtils.getStateId(this) != -1) {
                        locationViewModel.confirm()
                        getLanguageSwitchViewModel().onLanguageChange(FontUtils.getSelectedLanguage(this@LocationActivity))
                        scheduleUnreadNotifications()
                    }
                } else {
                    // A first-time pick logs onboarding_complete before confirming, so the event
                    // reads the location values the view model holds at that moment.
                    saveOnboardingCompleteEvent()
                    locationViewModel.confirm()
                    scheduleUnreadNotifications()
                }
            }
            "user.location.action.SELECT_LANGUAGE" -> {
                saveOnboardingCompleteEvent()
                locationViewModel.confirm()
                // The language switch is applied here only when the is_auth flag is set.
                if (PrefUtils.getBoolean(this, "is_auth")) {
                    getLanguageSwitchViewModel().onLanguageChange(FontUtils.getSelectedLanguage(this@LocationActivity))
                }
                scheduleUnreadNotifications()
            }
            "user.job.location.action.VIEW",
            "user.localjobs.location.action.PUSH",
            -> {
                // Job-location intents confirm without an onboarding event, and only outside edit
                // mode and when getStateId is not -1.
                if (DeviceInfoUtils.getStateId(this) != -1 && !intent.getBooleanExtra("is_edit", false)) {
                    locationViewModel.confirm()
                    scheduleUnreadNotifications()
                }
            }
        }
    }

    /** The screen where a location is chosen, so it is the one screen that needs none. */
    override fun isLocationRequired() = false

    private fun handleClickAction(activity: LocationActivity, event: ActionEvent) {
        when (event.action) {
            "confirm" -> {
                DebugLogger.log("LocationActivity confirm is clicked")
                activity.locationViewModel.confirm()
            }

            "select_state" -> {
                DebugLogger.log("LocationActivity select state is clicked")
                // The changed action survives recreate because the activity keeps the same Intent
                // object, so the rebuilt activity takes the SELECT_STATE branch.
                activity.intent.action = "user.location.action.SELECT_STATE"
                activity.recreate()
            }

            "select_language" -> {
                activity.intent.action = "user.location.action.SELECT_LANGUAGE"
                activity.recreate()
            }
        }
    }

    private fun saveOnboardingCompleteEvent() {
        val reinstallUser = PrefUtils.getBoolean(this, "is_reinstall_user", false)

        // Missing location, sublocation or micro location values are logged as -1, and the
        // reinstall flag as yes or no.
        val completeBundle = AnalyticsEventBuilder()
            .setLocationId(locationViewModel.userLocation.value?.locationId ?: -1)
            .setSublocationId(locationViewModel.userSubLocation.value?.locationId ?: -1)
            .setMicrolocationId(locationViewModel.userMicroLocation.value?.locationId ?: -1)
            .setSource("manual")
            .putString("reinstall", if (reinstallUser) "yes" else "no")
            .bundle

        analytics.logEvent("onboarding_complete", completeBundle)
    }

    private fun navigateToSubLanguage(sublangConfigs: List<SubLanguage>?) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val subLangBundle = Bundle().apply {
            putParcelableArrayList("subLanguageConfigs", ArrayList(sublangConfigs ?: emptyList()))
        }
        // Navigation happens only from the state screen. From any other destination the call does
        // nothing, which avoids navigating with an action the current destination does not own.
        if (navController.currentDestination?.id == R.id.LocationStateFragment) {
            navController.navigate(R.id.action_LocationStateFragment_to_subLanguageChoiceFragment, subLangBundle)
        }
    }

    private fun handleDeepLink() {
        if (intent != null && intent.hasExtra("uri") && !intent.getStringExtra("uri").isNullOrEmpty()) {
            val uri = Uri.parse(intent.getStringExtra("uri"))
            val segment = uri.pathSegments
            if (segment != null && segment.isNotEmpty()) {
                // A path like /news/category/42 has the segments [news, category, 42]. Its size 3
                // is over 2 and the second-to-last segment is category, so category id 42 opens
                // directly.
                if (segment.size > 2 && segment[segment.size - 2] == "category") {
                    IntentFactory.startActionWithCategoryId(this, Intent.ACTION_VIEW, uri.lastPathSegment)
                    finish()
                    return
                }
                val deepLinkString = uri.toString()
                // Web links are rewritten to the app's own scheme before being opened.
                if (!TextUtils.isEmpty(deepLinkString) && !IntentFactory.openUri(
                        this,
                        deepLinkString.replaceFirst(Regex("^https", RegexOption.IGNORE_CASE), "lokal").replaceFirst(Regex("^http", RegexOption.IGNORE_CASE), "lokal"),
                    )
                ) {
                    // When the rewritten link cannot be opened, the jobs screen opens instead,
                    // cleared to the top.
                    val homeIntent = Intent(this, JobsActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        action = Intent.ACTION_VIEW
                        putExtra("is_clear_top", true)
                        putExtra("show_ad_campaign_fetch_waiting_screen", true)
                    }
                    startActivity(homeIntent)
                }
                finish()
                return
            }
            // A uri with no path segments falls back to any pending ad campaign. Only if none is
            // consumed does the home screen open, here also marked as not needing the language
            // API.
            if (!DeeplinkHelper.consumeAdCampaign(this)) {
                val homeIntent = Intent(this, JobsActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    action = Intent.ACTION_VIEW
                    putExtra("is_clear_top", true)
                    putExtra("is_language_api_not_required", true)
                    putExtra("show_ad_campaign_fetch_waiting_screen", true)
                }
                startActivity(homeIntent)
            }
            finish()
            return
        }
        // With no uri extra the same fallback runs, but without the is_language_api_not_required
        // extra.
        if (!DeeplinkHelper.consumeAdCampaign(this)) {
            val homeIntent = Intent(this, JobsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                action = Intent.ACTION_VIEW
                putExtra("is_clear_top", true)
                putExtra("show_ad_campaign_fetch_waiting_screen", true)
            }
            startActivity(homeIntent)
        }
        finish()
    }

    fun scheduleUnreadNotifications() {
        // Besides scheduling the worker, this always ends in handleDeepLink, so the activity is
        // finished once it returns.
        WorkerScheduler.schedule(
            this,
            UnReadNotificationsWorker::class.java,
            60,
            60 * 60,
        )
        handleDeepLink()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Replacing the stored intent makes handleIntentAction and handleDeepLink read the new
        // action and extras instead of those of the original launch intent.
        intent = newIntent
        handleIntentAction()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
        }
    }

    companion object
}
