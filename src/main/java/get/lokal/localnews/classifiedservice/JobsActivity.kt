/*
 * Runs the jobs home screen. It decides between a login fragment, an interest onboarding fragment
 * and the main tabbed content, then loads the jobs category and builds a bottom navbar over a
 * ViewPager2 of tab pages. Control flows from onCreate to showAuthOrLogin (gated on "is_auth"),
 * then showOnboarding (gated on the stored interest), then handleIntent (asks CategoryViewModel to
 * load). The category observer calls setupNavbar, which may first require a job seeker preference
 * check before onRetryAction builds the tabs and routeNewsIntent jumps to the news tab. State
 * shared across these steps includes onRetryAction, navItems, categoryId and source.
 *
 * Groups helpers for a jobs screen whose ViewPager2 pages correspond one-to-one with navbar filter
 * keys. Page changes push the selected key to the navbar, and category selections move the pager
 * to that key's page and set the title from it. The provider classes turn a ComponentActivity into
 * the lambdas that supply a ViewModel factory, store and creation extras; the three sets behave
 * identically. A comparator orders navbar items, and an observer logs each category it receives.
 */
package get.lokal.localnews.classifiedservice

import io.reactivex.schedulers.Schedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import logging.DebugLogger
import app.ads.loading.FeedEventPayload
import app.analytics2.AnalyticsEventBuilder
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Data
import bundles.AnalyticsBundles
import filters.CategoryFilter
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.binding3.JobsActivityBinding
import dialogs.AppRatingDialogFragment
import app.ads.ConnectionStatusView
import app.feed.events.AppEvent
import app.feed.events.DebouncedClickListener
import app.feed.events.OnRefreshFragment
import app.feed.events.RecreateActivity
import app.feed.events.ToggleListener
import get.lokal.localjobs.R
import get.lokal.localnews.aaa_new.ui.activity.AppExitActivity
import get.lokal.localnews.aaa_new.viewmodel.SwipeFeedViewModel
import get.lokal.localnews.classifiedservice.viewmodels.CategoryViewModel
import get.lokal.localnews.workers.FirebaseTokenPatchWorker
import app.navigation.IntentFactory.openJobProfileFormForResult
import app.navigation.ShareHelper.shareApp
import app.navigation.Logger.showNoNetworkError
import app.navigation.Logger.showToast
import app.helpers.DeviceMetadata.isFromNotification
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import injection.JobsProfileRedirectionDialogFragment
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.setup.LocaleUtils.storePreferredLocale
import app.hilt.fragments.LoginFragment
import lokal.feature.jobs.viewmodel.JobsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.dynamic.content.navbar.DynamicNavbarItem
import lokal.libraries.common.api.datamodels.jobs.JobsNavbarConfig
import lokal.libraries.common.ui.activities.BaseActivity
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.workers.NotificationsDataIngestionWorker
import app.network2.LokalApiRepository
import repository.NotificationRepository
import app.obvaro.JobsOnboardingFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.data.PreferencesStore
import deeplink.AppRatingHelper
import tracking.TrafficSource
import app.media.AppInfoUtils.incrementIntPref
import app.media.IntentUtils.openCategoriesClearTop
import app.media.IntentUtils.openPostPage
import app.media.IntentUtils.openUri
import app.media.NotificationUtils.getNotificationId
import app.media.ShareTextBuilder.parseIdFromUrl
import app.media.ShareTextBuilder.setHtmlText
import app.media.WorkerScheduler
import utils.animateBadge

/**
 * Besides the screen flow, the class logs analytics and Firebase Performance traces, keeps a
 * notification badge live through an Rx subscription that onDestroy disposes, and handles back
 * presses tab by tab.
 */
class JobsActivity: JobsActivityInjector(), AbsListView.OnScrollListener,
    CategoryFilter {

    private val categoryViewModel: CategoryViewModel by viewModels()
    private val jobsViewModel: JobsViewModel by viewModels()
    private val swipeFeedViewModel: SwipeFeedViewModel by viewModels()

    private var binding: JobsActivityBinding? = null
    /**
     * Starts at -1, is set to the jobs_id resource in onCreate, and is replaced by the loaded
     * category's id. The error view's retry button reloads with whatever value it holds at click
     * time.
     */
    private var categoryId = -1
    /**
     * Built by setupNavbar once a category and config arrive. Until then it is null, so the
     * invocations in setupNavbar, onActivityResult and elsewhere do nothing.
     */
    private var onRetryAction: (() -> Unit)? = null
    /**
     * Each tab page gets these arguments: two fixed flags, the intent uri as a string (empty when
     * there is none), a fixed label and the source from sourceExtra.
     */
    private val navbarAdapter:  MainPagerAdapter = MainPagerAdapter(this ) {
            putBoolean("bottom_padding_visible", false)
            putBoolean("is_scroll_to_top_active", true)
            val uri = intentUri
            putString("uri", uri?.toString() ?: "")
            putString("label_extra", "tag_screen")
            putString("source", sourceExtra)
        }

    /**
     * The visible tabs in display order. Pager position i is matched to navItems[i] in
     * onPageSelected and openNewsTab.
     */
    private var navItems: List<DynamicNavbarItem>? = null

    /**
     * Kept so that a later connected state can act on the same snackbar shown when the connection
     * dropped.
     */
    private var snackbar: Snackbar? = null

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var sharedPrefHelper: PreferencesStore

    @Inject
    lateinit var appRatingHelper: AppRatingHelper

    @Inject
    lateinit var lokalRetrofitClient: LokalApiRepository
    /**
     * Holds the badge subscription from observeBadgeCount so onDestroy can dispose it.
     */
    private var notificationDisposable: Disposable? = null
    /**
     * Empty until trackCategoryView or trackAppOpen stores a value. While it is empty, sourceExtra
     * falls back to the intent's "source" extra.
     */
    private var source: String = ""

    private var notificationHubOpen: Boolean = false
    /**
     * The load trace starts in handleIntent and stops on the first category data, or on a
     * no-internet or error state. The session trace is stopped in onStop.
     */
    private var homeFeedLoadTrace : Trace? = null
    private var homeFeedSessionTrace: Trace? = null

    /**
     * Example: with source "" and the extra "push" this returns "push". Once source is "link", the
     * extra is ignored and "link" is returned.
     */
    private val sourceExtra: String
        get() {
            if (source.isEmpty()) {
                val source = this.intent.getStringExtra("source")
                return source ?: ""
            }
            return source
        }

    /**
     * Intent data wins. Otherwise the "uri" string extra is parsed. A null or empty extra gives
     * null.
     */
    private val intentUri: Uri?
        get() {
            var uri = this.intent.data
            if (uri == null) {
                val uriString: String? = this.intent.getStringExtra("uri")
                if (!TextUtils.isEmpty(uriString)) {
                    uri = Uri.parse(uriString)
                }
            }
            return uri
        }

    override fun getScreenName(): String = "home_screen"

    /**
     * Every call creates fresh traces, so a rerun through onNewIntent replaces the earlier ones.
     * The action picks the branch. View-category, swipe-news, posts-main and submission actions
     * load a passed Category or the jobs id. Generic VIEW, push and news-content actions load the
     * jobs id and may log an app open. Any other action loads nothing.
     */
    private fun handleIntent() {
        homeFeedLoadTrace = FirebasePerformance.getInstance().newTrace("job_home_feed_load")
        homeFeedSessionTrace = FirebasePerformance.getInstance().newTrace("job_home_feed_session")
        homeFeedLoadTrace?.start()
        homeFeedSessionTrace?.start()
        val action = this.intent?.action
        val isViewCategory: Boolean = action == viewCategoryAction
        val isLegacy =
                action == "android.intent.action.VIEW" ||
                        action == pushCategoryAction
        // The local categoryId here shadows the field, so the field keeps its old value until the
        // loaded category sets it in observeViewModels.
        if (isViewCategory || action == jobSwipeNewsViewAction || action == "posts.main.action.VIEW"
                || action == "com.android.local.submission.list.action.VIEW"
                || action == "com.android.local.submission.action.VIEW") {
            val category =
                this.intent.getParcelableExtra<Category>("category_extra")
            if (category == null) {
                val categoryId = resources.getInteger(R.integer.jobs_id)
                categoryViewModel.onCategoryLoaded(categoryId, null as Category?)
            } else {
                // With a Category object supplied, -1 is passed as the id alongside it.
                categoryViewModel.onCategoryLoaded(-1, category as Category?)
            }
            this.stopLoading()
        } else if (isLegacy || action == pushCategoryStickyAction || action == pushNewsContentAction) {
            val isOpenedFromAd: Boolean = this.intent.getBooleanExtra("is_opened_from_ad", false)
            val isInternalUri: Boolean = this.intent.getBooleanExtra("is_internal_uri", false)
            this.notificationHubOpen = this.intent.getBooleanExtra("is_notification_hub_open", false)
            val uri: Uri? = this.intentUri
            this.categoryId = resources.getInteger(R.integer.jobs_id)
            this.stopLoading()
            categoryViewModel.onCategoryLoaded(this.categoryId, null)
            // Opens that come from the notification hub, an ad or an internal uri are not logged
            // as app opens.
            if (!this.notificationHubOpen && !isOpenedFromAd && !isInternalUri) {
                this.trackAppOpen(uri)
            }
        }
        // Runs for every action, including ones matched by neither branch, so the login fragment
        // is always removed once the intent is handled.
        this.removeLoginFragment()
    }
    /**
     * Without "is_auth", every content view is hidden and a LoginFragment is added, unless one
     * with the same tag is already visible. This stops repeated calls from onNewIntent stacking
     * duplicates. When the login reports visible true, the language is reapplied, token work is
     * scheduled, the token is refreshed and onboarding follows. When it reports false, the login
     * stays on screen with the app bar and navbar hidden. Authenticated users skip straight to
     * showOnboarding.
     */
    private fun showAuthOrLogin() {
        if (!this.sharedPrefHelper.getBoolean("is_auth")) {
            val fragmentManager = this.supportFragmentManager
            binding?.onboardingFrameLayout?.visibility = View.GONE
            binding?.loginFrameLayout?.visibility = View.VISIBLE
            binding?.appbar?.visibility = View.GONE
            binding?.errorView?.root?.visibility = View.GONE
            binding?.progressBar?.visibility = View.GONE
            binding?.containerViewPager?.visibility = View.GONE
            binding?.jobsNavbar?.visibility = View.GONE
            val fragment = fragmentManager.findFragmentByTag(LoginFragment::class.java.simpleName)
            if(fragment == null || !fragment.isVisible) {
                val loginExtras = Bundle()
                loginExtras.putBoolean("shouldShowLanguageIcon", true)
                val fragmentToLaunch = LoginFragment.newInstance(object : ToggleListener {
                    // Any enabled change from the login is routed through this activity's back
                    // press handling.
                    override fun onEnabledChanged(b: Boolean) {
                        onBackPressed()
                    }

                    override fun onVisibilityChanged(b: Boolean) {
                        if (b) {
                            getLanguageSwitchViewModel().onLanguageChange(
                                FontUtils.getSelectedLanguage(
                                    this@JobsActivity
                                )
                            )
                            WorkerScheduler.schedule(
                                this@JobsActivity,
                                FirebaseTokenPatchWorker::class.java,
                                TimeUnit.MINUTES.toSeconds(2).toInt(),
                                TimeUnit.MINUTES.toSeconds(20).toInt()
                            )
                            lokalRetrofitClient.refreshFirebaseToken("home_screen")
                            showOnboarding()
                        } else {
                            binding?.loginFrameLayout?.visibility = View.VISIBLE
                            binding?.appbar?.visibility = View.GONE
                            binding?.jobsNavbar?.visibility = View.GONE
                        }
                    }
                }, null, "jos_profile", loginExtras, null)
                fragmentManager?.beginTransaction()
                    ?.replace(R.id.loginFrameLayout, fragmentToLaunch, LoginFragment::class.java.simpleName)
                    ?.commitNowAllowingStateLoss()
                fragmentToLaunch.resetLoginIfNeeded()
            }
        } else {
            // Already signed in, so the login container is hidden and the flow continues with the
            // interest check.
            binding?.loginFrameLayout?.visibility = View.GONE
            this.showOnboarding()
        }
    }

    /**
     * Only changes visibility. The caller in observeViewModels runs handleIntent right after it to
     * load content.
     */
    private fun showHomeContent() {
        binding?.loginFrameLayout?.visibility = View.GONE
        binding?.onboardingFrameLayout?.visibility = View.GONE
        binding?.appbar?.visibility = View.VISIBLE
        binding?.jobsNavbar?.visibility = View.VISIBLE
    }
    /**
     * Does nothing when category is null. It first stores the tab-building step in onRetryAction,
     * then decides when to run it. Past 100 recorded visits it runs at once. Otherwise it waits
     * for the job seeker preference status. Example: a count of 100 still triggers the check,
     * because 100 is not greater than 100, while 101 skips it. A missing preference opens the
     * profile form instead, and the tabs are then built from onActivityResult.
     */
    private fun setupNavbar(category: Category?, config: JobsNavbarConfig) {
        if (category != null) {
            // The same sorted list feeds both the navbar and the adapter, which keeps pager
            // positions aligned with navItems. Example: config [NEWS position 2, SEARCH position
            // 1, an id the adapter lacks] becomes [SEARCH, NEWS].
            onRetryAction = {
                this.trackCategoryView(category)
                val navList = config.configValues ?: emptyList()
                // Only the tabs the pager adapter knows about are shown
                val activeNavList: List<DynamicNavbarItem> = navList.filter { navItem ->
                    navbarAdapter.getNavIds().contains(navItem.enumId)
                }
                val sortedNavList = activeNavList.sortedBy { it.orderId }
                navItems = sortedNavList
                binding?.jobsNavbar?.setNavItems(sortedNavList)
                navbarAdapter.setCategory(category)
                val navIds = sortedNavList.map { it.enumId ?: "" }
                navbarAdapter.submitList(navIds)
            }
            val visitCount = sharedPrefHelper.getInt("user_job_home_visit_count", 0)
            // After 100 visits the job seeker preference check is skipped
            if (visitCount > 100) {
                onRetryAction?.invoke()
                routeNewsIntent()
            } else {
                binding?.progressBar?.setVisibility(View.VISIBLE)
                // The progress bar covers the wait, and a duration of three seconds is passed to
                // the status request.
                jobsViewModel.getJobProfileStatusWithTimeout(3.toDuration(DurationUnit.SECONDS).inWholeMilliseconds).observe(this) { jobSeekerPreferenceStatusData ->
                    binding?.progressBar?.visibility = View.GONE
                    val data = jobSeekerPreferenceStatusData.data
                    // A null payload is treated the same as a false status, so either one sends
                    // the user to the profile form.
                    val isPreferenceMissing: Boolean = data == null || !data.status
                    // The visit counter grows on every status response, whatever the outcome. This
                    // is what eventually moves the user past the check above.
                    incrementIntPref(this@JobsActivity, "user_job_home_visit_count")
                    if (isPreferenceMissing) {
                        openJobProfileFormForResult(this@JobsActivity, "job_listing", false)
                    } else {
                        onRetryAction?.invoke()
                        routeNewsIntent()
                    }
                }
            }
        }
    }

    /**
     * The condition is a negated conjunction. It passes when the action is the swipe-news or
     * push-news-content action, or when the uri text starts with the news share prefix. A post id
     * of -1 from parseIdFromUrl opens the news tab without a specific post.
     */
    private fun routeNewsIntent() {
        val uri: Uri? = this.intentUri
        val action = this.intent.action
        if (!(action != jobSwipeNewsViewAction && action != pushNewsContentAction
                    && !uri.toString().startsWith(newsShareUrlPrefix()))
        ) {
            val postId = parseIdFromUrl(this.intentUri.toString())
            if (postId == -1) {
                openNewsTab(null)
            } else {
                openNewsTab(postId)
            }
        }
    }
    /**
     * Needs binding to be inflated first and silently returns otherwise, which is why onCreate
     * calls it after setContentView. Swiping is disabled, so pages change only through the navbar.
     * A selected page is mapped back through navItems to highlight the navbar item. The navbar
     * selection listener returns true only when the item's enumId is known to the adapter.
     */
    private fun setupViews() {
        val binding = this.binding ?: return
        setSupportActionBar(binding.toolbar)
        // The retry button reloads the jobs category by the categoryId field.
        binding.errorView.emptyButtonClick.setOnClickListener(DebouncedClickListener {
            categoryViewModel.onCategoryLoaded(this.categoryId, null)
        })
        binding.containerViewPager.isUserInputEnabled = false
        binding.containerViewPager.adapter = navbarAdapter
        binding.containerViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val selectedEnumId = navItems?.getOrNull(position)?.enumId
                if (selectedEnumId != null) {
                    binding.jobsNavbar.selectItem(selectedEnumId)
                }
            }
        })
        binding.jobsNavbar.onNavSelected = { item ->
            val position = navbarAdapter.getCurrentList().indexOf(item)
            if (position != -1) {
                binding.containerViewPager.setCurrentItem(position)
                true
            } else {
                false
            }
        }
        // Opens the notification hub through its action string with an organic traffic source.
        binding.ivNotification.setOnClickListener(DebouncedClickListener {
            openPostPage(
                this@JobsActivity,
                "com.android.localjobs.NotificationHubActivity.action.VIEW",
                TrafficSource.ORGANIC,
                -1
            )
        })
    }

    /**
     * Copies sourceExtra into source first, so later reads return the stored value instead of
     * rereading the intent. The source is added to the screen-view bundle only when non-empty.
     */
    private fun trackCategoryView(category: Category) {
        val ct = AnalyticsEventBuilder()
            .setCategoryNameEng(category.englishName)
        val extra = ct.bundle
        source = sourceExtra
        addSourceExtra(extra)
        analytics.logViewEvent(
            "viewed_screen_home",
            "job_tag_screen",
            extra
        )
    }

    /**
     * Posts a refresh for the "SEARCH" tab on the shared event stream. onNewIntent calls this
     * after rerunning the login and onboarding flow.
     */
    private fun sendSearchEvent() {
        singleClickViewModel.lokalEvent.value = OnRefreshFragment("SEARCH")
    }
    /**
     * The stored default of -1 means no interest was chosen yet, so onboarding shows. A stored
     * seeker value shows the home views and goes to handleIntent. A choice made in JobsOnboardingFragment comes back
     * through clickActionEventStream in observeViewModels.
     */
    private fun showOnboarding() {
        val selection = this.sharedPrefHelper.getInt("job_onboarding_interest_value", -1)
        if (selection == JobsOnboardingFragment.SEEKER_VALUE) {
            this.showHomeContent()
            this.handleIntent()
        } else {
            this.binding?.appbar?.setVisibility(View.GONE)
            this.binding?.jobsNavbar?.setVisibility(View.GONE)
            this.binding?.onboardingFrameLayout?.setVisibility(View.VISIBLE)
            val fragmentToLaunch = JobsOnboardingFragment.newInstance()
            this.supportFragmentManager
                .beginTransaction()
                .replace(R.id.onboardingFrameLayout,fragmentToLaunch, JobsOnboardingFragment.getTag())
                .commit()
        }
    }

    /**
     * Needs both the navbar to contain "NEWS" and navItems to be set. It returns quietly when
     * navItems is null. The post id, or null for no specific post, goes to swipeFeedViewModel
     * before the pager switches to the news position. Without a news tab only a toast is shown.
     */
    private fun openNewsTab(postId: Int?) {
        if (binding?.jobsNavbar?.containsEnumId("NEWS") == true) {
            val items = navItems ?: return
            val newsPosition =
                items.indexOfFirst { dynamicNavbarItem -> dynamicNavbarItem.enumId == "NEWS" }
            swipeFeedViewModel.openPost(postId)
                binding?.apply {
                    containerViewPager.setCurrentItem(newsPosition)
                }

        } else {
            Toast.makeText(this, "No News Tab Active", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Looks the login fragment up by its class-name tag and removes it if one is attached.
     */
    private fun removeLoginFragment() {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(LoginFragment::class.java.simpleName)
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

    }

    /**
     * While offline, the no-network snackbar is shown and stored. On reconnect, the stored
     * snackbar is acted on.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        super.onConnectivityChanged(isConnected)
        if (!isConnected) {
            snackbar = showNoNetworkError(this, binding?.mainLayout, false)
        } else {
            snackbar?.dismiss()
        }
    }

    /**
     * Mutates and returns the same bundle, so callers can use either reference.
     */
    private fun addSourceExtra(bundle: Bundle): Bundle {
        if (source.isNotEmpty()) {
            bundle.putString("source", this.source)
        }
        return bundle
    }

    /**
     * Reacts only to "action_language_changed" events whose data is a String. It stores the
     * locale, notifies the view model and recreates the activity, so onCreate runs again with the
     * new language.
     */
    private fun observeLanguageChanges() {
        getLanguageSwitchViewModel().languageClickEventStream.observe(this) { actionEvent ->
            if (actionEvent != null &&
                actionEvent.action == "action_language_changed" &&
                actionEvent.data is String
            ) {
                val selectedLocale = actionEvent.data as String
                storePreferredLocale(this@JobsActivity, selectedLocale)
                getLanguageSwitchViewModel().onLanguageChange(selectedLocale)
                recreate()
            }
        }
    }

    /**
     * An unauthenticated user gets no startup config. The shared BaseActivity.configApplied flag
     * is marked true anyway, and false is returned.
     */
    override fun shouldLoadStartUpConfig(): Boolean {
        val isAuthenticated = sharedPrefHelper.getBoolean("is_auth")
        if (!isAuthenticated) {
            BaseActivity.configApplied = true
        }

        return isAuthenticated
    }

    override fun shouldCollectUserInterest(): Boolean {
        return true
    }

    /**
     * EventBus delivers this on the main thread. Only ACTION_CONTINUE_BACK_PRESS is handled; every
     * other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventBusEvents(applicationObject: FeedEventPayload) {
        if (applicationObject.event == FeedEventPayload.FeedEvent.ACTION_CONTINUE_BACK_PRESS) {
            this.onBackPressed()
        }
    }

    /**
     * Handles request code 10 only. RESULT_OK shows the redirection sheet, builds the tabs and
     * routes any news intent. Any other result, including a cancelled form, finishes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 ) {
            if (resultCode == Activity.RESULT_OK) {
                showAppHubSheet()
                onRetryAction?.invoke()
                routeNewsIntent()
            } else {
                this.finish()
            }
        }
    }

    /**
     * Two independent checks. A VIEW action sets source to "notification" or "link" and logs
     * app_open with the uri. The push category and sticky actions set source to "notification",
     * log a notification event and then app_open with channel, importance and personalization.
     * When the ingestion preference is on, they also queue a worker with the click data.
     */
    private fun trackAppOpen(uri: Uri?) {
        val action = intent.action
        if ("android.intent.action.VIEW" == action) {
            source =
                if (isFromNotification(intent)) "notification" else "link"
            analytics.logEvent(
                "app_open",
                "app_open",
                AnalyticsBundles.withUri(AnalyticsEventBuilder()
                        .setSource(source)
                        .bundle, uri))
        }
        if ((pushCategoryAction == (action)) ||
            (pushCategoryStickyAction == (action))
        ) {
            source = "notification"
            val notificationId: String = getNotificationId(this, intent).toString()
            val channel = intent.getStringExtra("channel")
            // A missing importance extra is logged as -1, and a missing channel passes null to
            // setChannel.
            val importance = intent.getIntExtra("importance", -1)
            val isPersonalized = intent.getBooleanExtra("is_personalized", false)
            val extra = AnalyticsEventBuilder().setNotificationId(notificationId)
                .bundle
            analytics.logNotificationEvent(
                "notification",
                action,
                extra
            )
            val appOpen = AnalyticsEventBuilder()
                .setSource("notification")
                .setNotificationId(notificationId)
                .setChannel(channel)
                .setImportance(importance)
                .setPersonalized(isPersonalized)
                .bundle
            analytics.logEvent(
                "app_open",
                "app_open",
                appOpen
            )
            if (PrefUtils.getBooleanOrDefault(
                    this,
                    "is_notification_ingestion_enabled",
                    false
                )
            ) {
                val inputData = Data.Builder()
                inputData.putString("event_name", "notification_click")
                inputData.putString("action", action)
                inputData.putString(
                    "label",
                    screenName
                )
                // A null uri is stored as the text "null", because toString is called on the
                // nullable value.
                inputData.putString("uri", uri.toString())
                inputData.putString(
                    "time_stamp",
                    System.currentTimeMillis().toString()
                )
                WorkerScheduler.scheduleOneTime(
                    this,
                    inputData.build(),
                    NotificationsDataIngestionWorker::class.java
                )
            }
        }
    }

    /**
     * Added only when no fragment with this tag exists, so repeated back presses do not stack
     * rating dialogs.
     */
    private fun showRatingDialog() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag(AppRatingDialogFragment::class.java.simpleName) == null) {
            val ratingDialogFragment = AppRatingDialogFragment()
            fragmentManager
                .beginTransaction()
                .add(ratingDialogFragment, AppRatingDialogFragment::class.java.simpleName)
                .commit()
        }
    }

    /**
     * Shown when no sheet with this tag exists or when the existing one is not visible.
     */
    private fun showAppHubSheet() {
        val fragment =
            this.supportFragmentManager.findFragmentByTag(JobsProfileRedirectionDialogFragment::class.java.simpleName)
        if(fragment == null || !fragment.isVisible){
            JobsProfileRedirectionDialogFragment
                .createInstance()
                .show(supportFragmentManager, JobsProfileRedirectionDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Returns early if binding is null. Category data with a non-null category takes priority. It
     * stops the load trace, shows the pager, sets the shared rating flag, builds the navbar when a
     * config is present, updates categoryId, and returns before the status is looked at. Data
     * without a category falls through to the status switch, which drives the progress and error
     * views.
     */
    private fun  observeViewModels(){
        val binding = binding ?: return
        categoryViewModel.navigationLiveData.observe(this) { resource ->
            val categoryData = resource.data
            if (categoryData != null) {
                val category = categoryData.first
                val config = categoryData.second
                homeFeedLoadTrace?.stop()
                binding.errorView.root.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.containerViewPager.setVisibility(View.VISIBLE)
                if (category != null) {
                    setRatingPromptEnabled(category.showInAppRating)
                    if (config != null) {
                        setupNavbar(category, config)
                    }
                    this.categoryId = category.id
                    // Returning here skips the status handling below, so a LOADING status
                    // delivered alongside cached data does not hide the pager.
                    return@observe
                }
            }
            when (resource.status) {
                ApiCallStatus.IDLE -> {
                }

                ApiCallStatus.LOADING -> {
                    binding.errorView.root.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.containerViewPager.setVisibility(View.GONE)
                }

                ApiCallStatus.NO_INTERNET -> {
                    ConnectionStatusView.setState(binding.errorView.header, ConnectionStatusView.ConnectionState.NO_CONNECTION)
                    binding.errorView.root.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.containerViewPager.setVisibility(View.GONE)
                    homeFeedLoadTrace?.stop()
                }

                ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                    ConnectionStatusView.setState(binding.errorView.header, ConnectionStatusView.ConnectionState.ERROR)
                    binding.errorView.root.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.containerViewPager.setVisibility(View.GONE)
                    homeFeedLoadTrace?.stop()
                }

                ApiCallStatus.SUCCESS, ApiCallStatus.LOCAL -> {}
            }
        }

        // Share taps share the app and log "tap_share" with a "whatsapp" source. A
        // RecreateActivity event with fragment type "APP_SETTING" finishes this screen and reopens
        // categories with clear-top. Other fragment types and other app events are ignored.
        singleClickViewModel?.lokalEventStream?.observe(this) {
            if (it is AppEvent) {
                when (it) {
                    is AppEvent.OnShareAppClicked -> {
                        shareApp(this, true)
                        val bundle = AnalyticsBundles.createCardBundle(
                            null,
                            null,
                            "app_share_icon",
                            null,
                        ).let {
                            AnalyticsBundles.addSource(it, "whatsapp", null)
                        }
                        analytics.logTapEvent(
                            "tap_share", bundle
                        )
                    }

                    is AppEvent.SendRating -> {
                        appRatingHelper.sendRating(it.message, it.rating)
                    }

                    else -> {}
                }
            } else if (it is RecreateActivity) {
                val fragmentType = it.fragmentType
                if (!fragmentType.isNullOrEmpty()) {
                    if (fragmentType == "APP_SETTING") {
                        this.finish()
                        openCategoriesClearTop(this)
                    }
                }
            }
        }


        // From onboarding: a recruiter selection opens the hiring web page. Any other value shows
        // the home views and starts handleIntent.
        singleClickViewModel.clickActionEventStream.observe(this) { actionEvent ->
            if (actionEvent != null) {
                if (actionEvent.action == "action_job_interest_selection") {
                    if (actionEvent.data == JobsOnboardingFragment.RECRUITER_VALUE) {
                        openUri(this@JobsActivity, "https://jobs.example/hire/")
                    } else {
                        showHomeContent()
                        handleIntent()
                    }
                }
            }
        }

        categoryViewModel.categoryLiveData.observe(this) { }
    }

    /**
     * Each unread count from the repository goes to updateBadge. Errors and completion are
     * ignored.
     */
    private fun observeBadgeCount() {
        notificationDisposable = notificationRepository.getUnreadNotificationCount(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<Int>() {
                public override fun onNext(badgeCount: Int) {
                    updateBadge(badgeCount)
                }

                public override fun onError(e: Throwable) {}

                override fun onComplete() {}

                // Returns without change when the badge is already visible with the same number. A
                // parse failure, as when the max-count text is shown, falls through and redraws.
                // Example: 0 hides the badge, 7 shows "7" and animates, and 15 shows the max-count
                // text and animates.
                private fun updateBadge(count: Int) {
                    if (binding?.tvBadgeCount?.visibility == View.VISIBLE) {
                        try {
                            val existingCount: Int = binding?.tvBadgeCount?.text.toString()
                                .toInt()
                            if (existingCount == count) {
                                return
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    if (count <= 0) {
                        binding?.tvBadgeCount?.visibility = View.GONE
                    } else if (count <= 10) {
                        binding?.tvBadgeCount?.text = count.toString()
                        binding?.tvBadgeCount?.visibility = View.VISIBLE
                        animateBadge(this@JobsActivity, binding?.tvBadgeCount)
                    } else {
                        setHtmlText(
                            binding?.tvBadgeCount,
                            getString(R.string.jobs_app_hub_badge_max_count_text)
                        )
                        binding?.tvBadgeCount?.visibility = View.VISIBLE
                        animateBadge(this@JobsActivity, binding?.tvBadgeCount)
                    }
                }
            })
    }

    /**
     * Disposing here ends badge updates, which would otherwise keep reaching a destroyed
     * activity's binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposeNotificationSubscription()
    }

    private fun disposeNotificationSubscription() {
        if (notificationDisposable != null) {
            notificationDisposable!!.dispose()
        }
    }

    /**
     * Both scroll callbacks are required by AbsListView.OnScrollListener and are empty here.
     */
    public override fun onScroll(
        view: AbsListView?,
        firstVisibleitem: Int,
        visibleitemcount: Int,
        totalitemcount: Int
    ) {
    }

    public override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
    }

    /**
     * The order matters. Binding must exist before setupViews and showAuthOrLogin touch views. The
     * launcher is registered during onCreate, which the Activity Result API requires before the
     * activity is started. A RESULT_OK from that launcher reselects the current navbar item.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.categoryId = resources.getInteger(R.integer.jobs_id)
        this.binding = JobsActivityBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding?.root)
        this.analytics.setMaxBatchSize(8)
        this.setupViews()
        this.showAuthOrLogin()
        this.observeViewModels()
        activityResultLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
                result: ActivityResult ->
            if(result.resultCode == Activity.RESULT_OK){
                binding?.jobsNavbar?.selectItem(binding?.jobsNavbar?.selectedEnumId?:"")
            }
        }
        this.observeBadgeCount()
        this.observeLanguageChanges()
    }


    /**
     * setIntent comes first so that intentUri, sourceExtra and handleIntent read the new intent.
     * Then the login and onboarding flow reruns and the search tab is told to refresh.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.setIntent(intent)
        this.showAuthOrLogin()
        sendSearchEvent()
    }

    /**
     * Priority order: dismiss a visible notification, show the rating dialog if enabled and due,
     * defer to the default when a login fragment exists, then navigate tabs. Example: on NEWS,
     * back selects SEARCH. On SEARCH with selected position 1, back shows a toast and drops to 0.
     * The next back opens AppExitActivity and finishes this screen.
     */
    override fun onBackPressed() {
        analytics.logTapEvent("tap_back",null)
        if (notificationHelper.isShowing()) {
            notificationHelper.dismiss()
        } else if (ratingPromptEnabled && appRatingHelper.maybeShowAppRatingDialog()) {
            showRatingDialog()
        } else if (supportFragmentManager.findFragmentByTag(LoginFragment::class.java.simpleName) != null) {
            super.onBackPressed()
        } else {
            val currentEnumId = this.binding?.jobsNavbar?.selectedEnumId
            if (currentEnumId == "SEARCH") {
                if (categoryViewModel.selectedPosition == 1) {
                    showToast(this, this.getResources().getString(R.string.please_press_back_again))
                    categoryViewModel.selectedPosition = categoryViewModel.selectedPosition - 1
                } else {
                    this.startActivity(Intent(this, AppExitActivity::class.java))
                    this.finish()
                }
            } else {
                this.binding?.jobsNavbar?.selectItem("SEARCH")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        homeFeedSessionTrace?.stop()
    }

    companion object {
        private var ratingPromptEnabled = false
        @JvmField
        var viewCategoryAction = "com.lokal.localjobs.VIEW_CATEGORY"
        @JvmField
        var pushCategoryAction: String = "com.lokal.localjobs.PUSH_CATEGORY"
        @JvmField
        var pushCategoryStickyAction: String = "com.lokal.localjobs.PUSH_CATEGORY_STICKY"
        @JvmField
        var jobSwipeNewsViewAction = "com.android.localjobs.jobswipenewspost.action.VIEW"
        @JvmField
        var pushNewsContentAction = "com.lokal.localjobs.PUSH_NEWS_CONTENT"
        /** A job's internal link: this prefix and the job id (IntentFactory.openJobById). */
        @JvmField
        val JOB_DEEP_LINK_PREFIX = "app://app.example/share/classifieds/articles/"
        @JvmField
        var categoryShareUriPrefix: String = "app://share.example/share/classifieds_category/"

        /** Links to a shared news post start with this; see ShareHelper. */
        private fun newsShareUrlPrefix() = "https://careerboard.example/share/posts/"

        fun setRatingPromptEnabled(enabled: Boolean){
            ratingPromptEnabled=enabled
        }
    }

    /**
     * The filter selection required by CategoryFilter is accepted and ignored here.
     */
    override fun onFilterSelected(filterId: Int) {

    }

    // Helpers of the same screen: navbar order, page and category sync, ViewModel lambdas, category log.
    /**
     * Sorts navbar items by ascending order value.
     */
    class NavbarItemComparator: Comparator<DynamicNavbarItem> {
        override fun compare(o1: DynamicNavbarItem, o2: DynamicNavbarItem) =
            compareValues(o1.orderId, o2.orderId)
    }

    class PageChangeListener(private val binding: JobsActivityBinding, private val activity: JobsActivity) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // position indexes getCurrentList() directly, so the key list must be in the same order
            // and have the same count as the pager's pages.
            binding.jobsNavbar.selectItem(activity.navbarAdapter.getCurrentList()[position])
        }
    }

    class CategorySelectionHandler(private val binding: JobsActivityBinding, private val activity: JobsActivity) :
        (String?) -> Unit {
        override fun invoke(categoryId: String?) {

            // indexOf gives -1 when categoryId, including null, is not among the keys; passing
            // false jumps to the page without the scroll animation.
            binding.containerViewPager.setCurrentItem(activity.navbarAdapter.getCurrentList().indexOf(categoryId), false)
            // A null id is looked up as an empty key; when no title is found for it, the app name
            // string resource is shown instead.
            binding.tvTitle.text = activity.navbarAdapter.getTitle(categoryId ?: "") ?: binding.tvTitle.resources.getString(com.facebook.R.string.app_name)
        }
    }

    class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelProvider.Factory {
        /**
         * Each call reads the activity's default factory at that moment rather than caching it.
         */
        override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
    }

    class ActivityCreationExtrasProvider(
        private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        /**
         * A supplied producer always wins; only when it is null are the activity's default
         * creation extras used.
         */
        override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }


    class ActivityViewModelFactoryProviderAlt(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelProvider.Factory {
        override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreProviderAlt(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
    }

    class ActivityCreationExtrasProviderAlt(
        private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }


    class ActivityViewModelFactoryProviderSecond(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelProvider.Factory {
        override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreProviderSecond(private val activity: ComponentActivity) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
    }

    class ActivityCreationExtrasProviderSecond(
        private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

    class CategoryLogger : Observer<Category>{
        override fun onChanged(value: Category) {
            // A null value appears as "null" in the logged message.
            DebugLogger.log("Category: $value")
        }

    }
}
