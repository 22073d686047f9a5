/*
 * Runs a three-step job seeker preference flow (personal details, work details, then other
 * details), showing one step at a time as a fragment in a single container. On create it asks the
 * view model to load the saved preference and reads the launch intent. It attaches observers and
 * click listeners only for a signed-in user, either right away or later through
 * onVisibilityChanged. The first SUCCESS response picks the starting step from the intent's
 * "screen_name" extra. Each onReset call then moves to the next step, and after the last step it
 * opens a follow-up screen and finishes.
 */
package get.lokal.localnews.classifiedservice.jobs

import app.analytics2.AnalyticsEventBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import bundles.AnalyticsBundles
import app.binding3.JobSeekerPreferenceBinding
import app.hilt.fragments.LanguageSwitchHostDialog
import app.feed.events.ResetListener
import app.feed.events.ToggleListener
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.JobsActivity
import javax.inject.Inject
import app.belrinex.JobPreferenceFragment
import app.belrinex.JobPreferencePersonalFragment
import app.belrinex.ListFragmentBase
import app.jobseeker.JobPreferenceType
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.utils.PrefUtils
import app.navigation.IntentFactory
import app.media.NotificationUtils
import app.jobseeker.SeekerPreferenceManager
import app.analytics4.BundleKeys
import app.analytics4.SeekerPreferenceStatus
import analytics.AnalyticsEventsTracker

/**
 * The activity is the click listener for its own buttons and the ResetListener/ToggleListener
 * passed to every step fragment and to the login dialog, so step and login callbacks all come back
 * here.
 */
class JobSeekerPreferenceV2Activity : JobSeekerPreferenceV2InjectingActivity(), View.OnClickListener, ResetListener, ToggleListener {
    companion object {}

    @Inject
    lateinit var analyticsTracker: AnalyticsEventsTracker

    /**
     * Assigned first in onCreate; every other method assumes it is already set.
     */
    private lateinit var binding: JobSeekerPreferenceBinding

    /**
     * Holds the last model delivered with a SUCCESS status and stays null until then; onReset
     * hands this value, possibly null, to the next step.
     */
    private var jobPreference: JobPreferenceModel? = null
    /**
     * Set only for the in-app VIEW action. When non-null, the skip button is hidden and finishing
     * the last step opens the edit screen for this classified.
     */
    private var classified: Classified? = null
    /**
     * Like classified, this hides the skip button, and it is copied into every step's arguments.
     */
    private var isProfileMandatory = false

    private val viewModel: JobPreferenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JobSeekerPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics.setGroup(8)
        analyticsTracker.trackScreen("jobs_profile")
        // The load starts before the auth check, so it also runs for signed-out users; observers
        // attached later still receive the current LiveData value.
        init()
        // Must run before hideSkipButtonIfNeeded, because it sets classified and
        // isProfileMandatory, which that check reads.
        handleLaunchIntent()
        hideSkipButtonIfNeeded()
    }

    private fun init() {
        // Only starts the request; its status and result reach the activity through the two
        // LiveData streams observed in observeViewModel.
        viewModel.getUserJobPreference()
    }

    /**
     * The container holds one step at a time. With addToBackStack true, back pops to the previous
     * step; without it, the new fragment becomes the root.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.belriNexFragmentContainer, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    private fun observeViewModel() {
        // Null statuses are ignored. Any status other than SUCCESS or LOADING, such as a failure,
        // shows the empty container, whose button retries the load through onClick.
        viewModel.jobPreferenceLoadStatus.observe(this, Observer { status: ApiCallStatus? ->
            if (status != null) {
                when (status) {
                    ApiCallStatus.SUCCESS -> {
                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.hideShimmer()
                        binding.shimmerLayout.visibility = View.GONE
                        binding.appBar.visibility = View.VISIBLE
                    }
                    ApiCallStatus.LOADING -> {
                        binding.emptyContainer.root.visibility = View.GONE
                        binding.shimmerLayout.showShimmer(true)
                        binding.shimmerLayout.startShimmer()
                    }
                    else -> {
                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.hideShimmer()
                        binding.emptyContainer.root.visibility = View.VISIBLE
                    }
                }
            }
        })

        viewModel.jobPreferenceResponse.observe(this, Observer { model: JobPreferenceModel? ->
            if (viewModel.jobPreferenceLoadStatus.value === ApiCallStatus.SUCCESS && model != null) {
                jobPreference = model
                if (supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer) == null) {
                    replaceFragment(
                        createFragmentForScreen(jobPreference),
                        false,
                        getFragmentTagForScreen(jobPreference)
                    )
                }
            }
        })
    }

    // Shows the login dialog for signed-out users, otherwise starts loading the preference screens.
    private fun checkAuthAndLoad() {
        // A missing "is_auth" flag reads as false, so the user is treated as signed out.
        if (!PrefUtils.getBoolean(this, "is_auth")) {
            val fragmentManager = supportFragmentManager
            // Looking the dialog up by tag first keeps repeated calls from stacking a second login
            // dialog.
            val languageSwitchHostDialog = fragmentManager.findFragmentByTag(LanguageSwitchHostDialog::class.java.simpleName)
            if (languageSwitchHostDialog == null) {
                val dialog = LanguageSwitchHostDialog.newInstance(
                    this,
                    resources.getString(R.string.login_title_profile),
                    "profile"
                )
                // commitAllowingStateLoss lets the dialog be added even after state is saved,
                // though the dialog is then not restored.
                fragmentManager.beginTransaction()
                    .add(dialog, LanguageSwitchHostDialog::class.java.simpleName).commitAllowingStateLoss()
            }
        } else {
            observeViewModel()
            setClickListeners()
        }
    }

    private fun handleLaunchIntent() {
        // For any other action, checkAuthAndLoad never runs, so no observers or click listeners
        // are attached.
        when (intent?.action) {
            "com.android.localjobs.JobSeekerPreferenceV2.action.VIEW" -> {
                classified = intent?.getParcelableExtra("classified_extra")
                isProfileMandatory = intent?.getBooleanExtra("is_profile_mandatory", false) ?: false
                checkAuthAndLoad()
            }

            Intent.ACTION_VIEW,
            "com.android.localjobs.JobSeekerPreferenceV2.action.PUSH" -> {
                val isOpenedFromAd = intent.getBooleanExtra("is_opened_from_ad", false)
                val isInternalUri = intent.getBooleanExtra("is_internal_uri", false)
                val isNotificationHubOpenedFromAd =
                    intent.getBooleanExtra("is_notification_hub_open", false)

                checkAuthAndLoad()

                // Launches flagged as coming from an ad, an internal uri or the notification hub
                // skip the app-open logging in handleIntent.
                if (isNotificationHubOpenedFromAd || isOpenedFromAd || isInternalUri)
                    return
                handleIntent()
            }

            else -> {

            }
        }

    }

    private fun hideSkipButtonIfNeeded() {
        if (classified != null || isProfileMandatory) {
            binding.btnSkip.visibility = View.GONE
        }
    }

    /**
     * Since && binds tighter than ||, this returns isPushCategoryAction || (!isOpenedFromAd &&
     * !isInternalUri). For example, ACTION_VIEW with no flags gives true, so back redirects.
     * ACTION_VIEW with is_opened_from_ad gives false unless the action equals one of the
     * JobsActivity actions. A notification-hub launch is always false.
     */
    private fun shouldRedirectOnBack(): Boolean {
        val action = intent.action
        val intent = intent
        if (intent.getBooleanExtra("is_notification_hub_open", false)) {
            return false
        }
        val isOpenedFromAd = intent.getBooleanExtra("is_opened_from_ad", false)
        val isInternalUri = intent.getBooleanExtra("is_internal_uri", false)
        val isPushCategoryAction =
            JobsActivity.pushCategoryAction == action || JobsActivity.viewCategoryAction == action
        return isPushCategoryAction || !isOpenedFromAd && !isInternalUri
    }

    override fun onBackPressed() {
        // The redirect opens the jobs category uri and finishes, so any steps that onReset pushed
        // onto the back stack are not popped one by one.
        if (shouldRedirectOnBack()) {
            IntentFactory.openUri(this, "app://jobs.example/share/classifieds_category/2")
            finish()
        } else super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Skip logs the tap and then advances exactly as if the step had been completed.
            R.id.btnBelriNexSkip -> {
                trackSkipTap()
                onReset()
            }

            R.id.job_preference_back_arrow -> onBackPressed()
            // Retries the load from the empty state; the observers already attached show the new
            // result.
            R.id.empty_button_click -> viewModel.getUserJobPreference()
        }
    }

    private fun buildPageBundle(pageNo: Int): Bundle {
        return AnalyticsEventBuilder().setFormPageNo(pageNo).build()
    }

    /**
     * Logs page 1, 2 or 3 for the three step fragments; if the container holds any other fragment
     * or none, nothing is logged.
     */
    private fun trackSkipTap() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer)
        when (currentFragment) {
            is JobPreferencePersonalFragment -> {
                analyticsTracker.trackEvent("tap_profile_skip", buildPageBundle(1))
            }

            is ListFragmentBase -> {
                analyticsTracker.trackEvent("tap_profile_skip", buildPageBundle(2))
            }

            is JobPreferenceFragment -> {
                analyticsTracker.trackEvent("tap_profile_skip", buildPageBundle(3))
            }
        }
    }

    private fun setClickListeners() {
        binding.btnSkip.setOnClickListener(this)
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this)
        binding.backArrow.setOnClickListener(this)
    }

    private fun createFragmentForScreen(model: JobPreferenceModel?): Fragment {
        // A missing or unrecognised "screen_name" extra falls back to the personal details step.
        val serializable = intent?.getSerializableExtra("screen_name") as? JobPreferenceType
        return when (serializable) {
            JobPreferenceType.WORK_DETAILS_SCREEN -> {
                createWorkDetailsFragment(model)
            }

            JobPreferenceType.OTHER_DETAILS_SCREEN -> {
                createOtherDetailsFragment(model)
            }

            else -> {
                createPersonalDetailsFragment(model)
            }
        }
    }

    /**
     * Both later screens share one tag here. The steps are later looked up by container id, not by
     * tag.
     */
    private fun getFragmentTagForScreen(model: JobPreferenceModel?) : String {
        val jobPreferenceType = intent?.getSerializableExtra("screen_name") as? JobPreferenceType
        return when (jobPreferenceType) {
            JobPreferenceType.WORK_DETAILS_SCREEN,
            JobPreferenceType.OTHER_DETAILS_SCREEN -> {
                "BelriNexWorkDetailsFragment"
            }

            else -> {
                "BelriNexPersonalDetailsFragment"
            }
        }
    }

    /**
     * Every step gets the same keys. The "screen_name" argument carries the intent's
     * "job_pref_source" string, not the "screen_name" enum extra.
     */
    private fun buildArguments(model: JobPreferenceModel?): Bundle {
        return Bundle().apply {
            putParcelable("source", model)
            putParcelable("classified_extra", classified)
            putBoolean("is_profile_mandatory", isProfileMandatory)
            putString("screen_name", intent?.getStringExtra("job_pref_source"))
        }
    }

    private fun createPersonalDetailsFragment(model: JobPreferenceModel?): JobPreferencePersonalFragment {
        return JobPreferencePersonalFragment.newInstance(buildArguments(model), this)
    }

    private fun createWorkDetailsFragment(model: JobPreferenceModel?): ListFragmentBase {
        return ListFragmentBase.newInstance(buildArguments(model), this)
    }

    private fun createOtherDetailsFragment(model: JobPreferenceModel?): JobPreferenceFragment {
        return JobPreferenceFragment.newInstance(buildArguments(model), this)
    }

    // Moves on to the next preference screen, or leaves the flow after the last one.
    override fun onReset() {
        // The seeker status is reset before navigating, whatever step is showing.
        viewModel.setSeekerStatusToNotFetched()
        val currentFragment = supportFragmentManager.findFragmentById(R.id.belriNexFragmentContainer)
        when (currentFragment) {
            is JobPreferencePersonalFragment -> {
                replaceFragment(createWorkDetailsFragment(jobPreference), true, "BelriNexWorkDetailsFragment")
            }

            is ListFragmentBase -> {
                replaceFragment(createOtherDetailsFragment(jobPreference), true, "BelriNexOtherDetailsFragment")
            }

            is JobPreferenceFragment -> {
                // The local copy lets the null check smart-cast the mutable field.
                val classified = classified
                if (classified != null) {
                    IntentFactory.openJobPreferenceEditForClassified(this, "job_pref_source", classified)
                } else {
                    // Payment-screen launches only record FULLY_FILLED and then finish back to the
                    // caller; every other source opens the jobs category uri first.
                    when (val source = intent?.getStringExtra("job_pref_source")) {
                        BundleKeys.jobSeekerPaymentsScreen -> {
                            SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.FULLY_FILLED
                        }

                        else -> {
                            IntentFactory.openUri(this, "app://jobs.example/share/classifieds_category/2")
                        }
                    }
                }
                // Runs after either branch, so the final step always closes the activity.
                finish()
            }
        }
    }

    /**
     * Any change in the enabled state is treated as a back press, including its possible redirect.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        onBackPressed()
    }

    /**
     * true does the same wiring as the signed-in branch of checkAuthAndLoad; false leaves through
     * onBackPressed.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            observeViewModel()
            setClickListeners()
        } else {
            onBackPressed()
        }
    }

    // Logs the app-open events for launches from links and notifications.
    private fun handleIntent() {
        val action = intent.action
        var uri = intent.data
        // When the intent has no data, the "uri" string extra is used instead; a null or empty
        // extra leaves uri null.
        if (uri == null) {
            intent.getStringExtra("uri").takeIf { !TextUtils.isEmpty(it) }.also {
                uri = it?.let {
                    Uri.parse(it)
                }
            }
        }
        if (Intent.ACTION_VIEW == action) {
            val bundle =
                AnalyticsEventBuilder()
                    .setSource("link")
                    .build()
            val params = AnalyticsBundles.attachUri(bundle, uri)
            analytics.logEvent(
                "app_open",
                "app_open",
                params
            )
        }
        // Push launches log two events: a notification event with only the notification id, then
        // app_open with the channel, the importance (-1 when absent) and the personalization flag.
        if ("com.android.localjobs.JobSeekerPreferenceV2.action.PUSH" == action) {
            val notificationId = NotificationUtils.getNotificationId(this, intent).toString()
            val channel = intent.getStringExtra("channel")
            val importance = intent.getIntExtra("importance", -1)
            val isPersonalized =
                intent.getBooleanExtra("is_personalized", false)
            var bundle =
                AnalyticsEventBuilder()
                    .setNotificationId(notificationId)
                    .build()
            analytics.logNotificationEvent(
                "notification",
                action,
                bundle
            )
            bundle =
                AnalyticsEventBuilder()
                    .setSource("notification")
                    .setNotificationId(notificationId)
                    .setChannel(channel)
                    .setImportance(importance)
                    .setPersonalized(isPersonalized)
                    .build()
            analytics.logEvent(
                "app_open",
                "app_open",
                bundle
            )
        }
    }
}
