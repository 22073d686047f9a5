/*
 * Shows the job-seeker plan benefits as a list and runs the purchase flow behind the buy button. A
 * buy tap goes through checkProfileAndProceed, which in turn requires login, a fetched profile
 * status and a fully filled profile before it orders the first package. Profile status comes back
 * through a LiveData observer that writes fetchStatus and count into the shared
 * SeekerPreferenceManager and then re-runs the same check. The source argument decides whether the
 * skip button shows and whether an order starts as soon as the view is created.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsEventBuilder
import app.analytics4.BundleKeys
import app.analytics4.SeekerPreferenceStatus
import app.binding3.JobSeekerPaymentBinding
import app.component.ProfileCreatedDialog
import app.ui.decoration.SpacingItemDecoration
import app.feed.events.RefreshListener
import app.feed.events.ToggleListener
import app.hilt.fragments.LanguageSwitchHostDialog
import app.jobseeker.DetailsScreen
import app.jobseeker.JobPreferenceType
import app.jobseeker.JobSeekerScreen as JobSeekerPaymentActivitySource
import app.jobseeker.SeekerPreferenceManager
import adapters.MultiTypeAdapter
import app.navigation.IntentFactory
import app.navigation.Logger
import get.lokal.localjobs.R
import lokal.feature.jobs.viewmodel.JobSeekerPaymentsViewModel
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackageData

class JobSeekerPreferenceV2Fragment : HiltJobSeekerPreferenceV2Fragment(), View.OnClickListener, RefreshListener,
    ToggleListener {

    private lateinit var binding: JobSeekerPaymentBinding
    private lateinit var adapter: MultiTypeAdapter
    private val viewModel: JobSeekerPaymentsViewModel by activityViewModels()
    /**
     * Assigned only in newInstance; an instance the system recreates has none and builds no view
     * content, and the activity puts a new page in place once the benefits come again.
     */
    private lateinit var packageData: JobSeekerPackageData
    /**
     * Set true by onVisibilityChanged and reset by showCreateProfileDialog, so only the first
     * profile dialog after that callback receives true.
     */
    private var fromSource: Boolean = false
    private var activitySource: JobSeekerPaymentActivitySource = JobSeekerPaymentActivitySource.DEFAULT
    companion object {
        fun newInstance(
            bundle: Bundle,
            planBenefits: JobSeekerPackageData
        ): JobSeekerPreferenceV2Fragment {
            val fragment = JobSeekerPreferenceV2Fragment()
            fragment.packageData = planBenefits
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun createPackageOrder() {
        // Orders only the first package of the first benefit; an empty package list skips the
        // order call entirely.
        packageData.jobSeekerBenefits[0].packages.takeIf { it.isNotEmpty() }?.let {
            viewModel.createJobSeekerPackageOrder(it[0])
        }
    }

    private fun updateSkipVisibility() {
        binding.skipText.visibility =
            if (activitySource == JobSeekerPaymentActivitySource.JOB_SEEKER_PROFILE) View.VISIBLE else View.GONE
    }

    private fun openOnboardingScreen() {
        // count holds the formPageNumber stored by observeProfileStatus, so the form reopens on
        // that page; any other number starts at ABOUT_ME.
        val formType = when (SeekerPreferenceManager.count) {
            DetailsScreen.OTHER_DETAILS_SCREEN.value -> {
                JobPreferenceType.OTHER_DETAILS_SCREEN
            }
            DetailsScreen.WORK_DETAILS_SCREEN.value -> {
                JobPreferenceType.WORK_DETAILS_SCREEN
            }
            else -> {
                JobPreferenceType.ABOUT_ME
            }
        }
        val launchSource =
            BundleKeys.jobSeekerPaymentsScreen //as we launching from jobs payment screen
        IntentFactory.openJobProfileFormMandatory(
            context,
            launchSource,
            formType,
            true
        )
    }

// == Analytics Tracking ==
private fun trackScreenView() {
    getScreenTracker().apply {
        trackScreen(BundleKeys.viewedGoldPlanScreen)
    }
}

private fun trackBuyNowClick() {
    getScreenTracker().apply {
        trackEvent(BundleKeys.tapBuyGoldPlan)
    }
}

private fun trackSkipClick() {
    val mMap = AnalyticsEventBuilder().setType(BundleKeys.gold_plan_screen).bundle
    getScreenTracker().apply {
        trackEvent(BundleKeys.tapSkipGoldPlan, mMap)
    }
}

// === UI Setup ===
private fun setupRecyclerView() {
    context?.let { context ->
        val dataSet = packageData.jobSeekerBenefits
        adapter = MultiTypeAdapter(context, dataSet)
        binding.benefitsList.layoutManager = LinearLayoutManager(context)
        binding.benefitsList.adapter = adapter
        binding.benefitsList.addItemDecoration(SpacingItemDecoration(context, R.dimen.dp_8))
    }
}

private fun checkProfileAndProceed() {
    // Branch order matters: login comes first, then a status fetch, then completeness. For
    // example, a logged-in user with status NOT_FETCHED_YET triggers a fetch, and the observer
    // calls back in with the new status. A status that is not FULLY_FILLED then shows the profile
    // dialog, and FULLY_FILLED creates the order.
    when {
        !Logger.isAuthenticated(context) -> {
            showLoginDialog(BundleKeys.jobSeekerPaymentsScreen)
        }
        SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.NOT_FETCHED_YET -> {
            viewModel.jobProfileStatusFeature.refresh(true)
        }
        SeekerPreferenceManager.fetchStatus != SeekerPreferenceStatus.FULLY_FILLED -> {
            showCreateProfileDialog()
        }
        else -> createPackageOrder()
    }
}

private fun showCreateProfileDialog() {
    val dialogArguments = Bundle().apply {
        putBoolean("source", fromSource)
    }
    ProfileCreatedDialog.newInstance(dialogArguments, this)
        .show(childFragmentManager, "CreateJobSeekerProfileDialog")
    // Cleared after the dialog gets its copy, so later dialogs opened from a buy tap get false.
    fromSource = false
}

private fun showLoginDialog(screenType: String) {
    val tag = LanguageSwitchHostDialog::class.java.simpleName
    // The tag lookup keeps repeated taps from stacking a second login dialog.
    if (childFragmentManager.findFragmentByTag(tag) == null) {
        val dialogFragment = LanguageSwitchHostDialog.newInstance(
            this,
            resources.getString(R.string.login_top_proceed_to_buy_gold_plan),
            screenType
        )
        childFragmentManager.beginTransaction().apply {
            add(dialogFragment, tag)
            commit()
        }
    }
}

private fun setClickListeners() {
    binding.buyNowLayout.setOnClickListener(this)
    binding.skipText.setOnClickListener(this)
}

private fun observeProfileStatus() {
    val statusLiveData = viewModel.jobProfileStatusFeature.preferenceStatus
    // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
    statusLiveData.observe(viewLifecycleOwner) { result ->
        result?.let {
            val (data, shouldFetchProfile) = it
            data?.let { status ->
                with(SeekerPreferenceManager) {
                    // Written before the check re-runs, so checkProfileAndProceed sees the fetched
                    // status instead of NOT_FETCHED_YET.
                    fetchStatus = Logger.toFillStatus(status.status)
                    count = status.formPageNumber
                }
                // A null flag counts as false, so the status is stored without continuing the
                // purchase.
                if (shouldFetchProfile == true) {
                    checkProfileAndProceed()
                }
            }
        }
    }
}

override fun getScreenName(): String = BundleKeys.seekerGoldPlan

override fun onRefreshed() {
    // Opens the profile form on the stored page, then closes the hosting activity.
    openOnboardingScreen()
    activity?.finish()
}

override fun onClick(view: View?) {
    when (view?.id) {
        R.id.llBuyNow -> {
            trackBuyNowClick()
            checkProfileAndProceed()
        }
        R.id.tv_skip -> {
            trackSkipClick()
            activity?.finish()
        }
    }
}

    override fun onVisibilityChanged(visible: Boolean) {
    if (!visible) return
    fromSource = true
    // The reset makes checkProfileAndProceed fetch the status again instead of using the cached
    // value.
    SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.NOT_FETCHED_YET
    checkProfileAndProceed()
}

override fun onEnabledChanged(enabled: Boolean) {}

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    binding = JobSeekerPaymentBinding.inflate(inflater, container, false)
    return binding.root
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!::packageData.isInitialized) return
    // Must run before updateSkipVisibility, which reads activitySource; this replaces the DEFAULT
    // initial value.
    activitySource = arguments?.getSerializable("source") as JobSeekerPaymentActivitySource
    updateSkipVisibility()
    setupRecyclerView()
    setClickListeners()
    observeProfileStatus()
    trackScreenView()
    if (activitySource == JobSeekerPaymentActivitySource.JOB_SEEKER_PAYMENT_DIALOG)
        // Coming from the payment dialog, the order starts right away without the login or profile
        // checks.
        createPackageOrder()
}
}
