/*
 * Shows a profile form screen: it passes the edit-flow flag and location values from the arguments
 * to the form view model, then shows a shimmer while the form response loads. An observer on that
 * response switches between the shimmer, an error screen with retry, and the filled form. A second
 * observer, on the submit response, sets the button and progress state; on success it records the
 * outcome in the activity-scoped result view model and opens a next screen chosen by the A/B
 * variant. A performance trace runs from view creation until the form appears, the load fails, or
 * the view is destroyed, and back presses go through a callback whose behavior depends on the edit
 * flow.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ShimmerFormBinding
import app.common.DrawableRes
import app.common.ViewIds
import app.feed.events.DebouncedClickListener
import response.FormResponse
import app.jobs3.ABTestHelper
import app.media.recordException3
import app.ads.ConnectionStatusView
import app.premium.bindSteps
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import javax.inject.Inject
import jobs.seeker.ui.ProfileVersion
import lokal.feature.jobs.viewmodel.profile.JobProfileFormV2ViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import profile.screenshot.ProfileEventHolder

class JobProfileFormFragment : HiltWorkFragment() {

    companion object {
        private val TAG = JobProfileFormFragment::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * The bundle becomes the arguments unchanged. A null bundle leaves every argument read
         * later at its default: not the edit flow, source "unknown", no variant and null location
         * values.
         */
        fun newInstance(bundle: Bundle?): JobProfileFormFragment {
            return JobProfileFormFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; helpers reach it through
     * binding?.apply, so they do nothing while no view exists.
     */
    private var binding: ShimmerFormBinding? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    @Inject
    lateinit var abTestHelper: ABTestHelper
    @Inject lateinit var jobScreenHelper: ProfileEventHolder


    /**
     * Scoped to this fragment, while resultViewModel is shared with the activity, so saved or
     * unchanged results can still be read after this fragment is replaced.
     */
    private val formViewModel by viewModels<JobProfileFormV2ViewModel>()
    private val resultViewModel by activityViewModels<JobProfileResultViewModel>()

    /**
     * Replaced in onViewCreated, which also turns a missing or empty argument into "unknown", so
     * analytics never get an empty source.
     */
    private var profileSource: String = "unknown"
    private var profileVariant: String? = null

    private var isEditFlow: Boolean = false
    private var profileTrace: Trace? = null
    private var resultObserversBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here rather than in onViewCreated so the view model knows the flow before any
        // observer runs; a missing argument or missing key gives false.
        isEditFlow = arguments?.getBoolean("is_job_profile_edit_flow") ?: false
        formViewModel.setEditMode(isEditFlow)
        // Each location value is null when its key is absent; the map always has all five keys.
        formViewModel.setDeeplinkData(
            mapOf(
                "state" to arguments?.getString("state"),
                "district" to arguments?.getString("district"),
                "constituency" to arguments?.getString("constituency"),
                "city" to arguments?.getString("city"),
                "locality" to arguments?.getString("locality"),
            ).mapValues { it.value.orEmpty() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ShimmerFormBinding.inflate(inflater, container, false)
        // Runs on every view creation, including when the view is rebuilt after a return from the
        // back stack.
        analyticsEventsTracker.trackScreen("profile_creation_screen")
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Covers a view destroyed before the form arrives; the response observer may already have
        // stopped the trace earlier.
        profileTrace?.stop()
        resultObserversBound = false
        binding = null
    }

    /**
     * Only called for the PROFILE_V3 variant. The stepper is first made visible, then hidden again
     * in the edit flow, so the step values 1 and 3 are bound only when creating a profile.
     */
    private fun showStepper(binding: ShimmerFormBinding) {
        binding.logoImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                DrawableRes.job_profile_logo,
                null
            )
        )
        binding.backImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                DrawableRes.job_profile_back,
                null
            )
        )
        binding.includedLoader.root.visibility = View.VISIBLE
        if (!isEditFlow) {
            bindSteps(binding.includedLoader, 1, 3)
        } else {
            binding.includedLoader.root.visibility = View.GONE
        }
    }

    /**
     * Logs error_screen with source, variant and edit flag, then swaps the form for the toolbar's
     * status view. NO_INTERNET maps to NO_CONNECTION, and every other status passed in (ERROR,
     * FAILURE, or SUCCESS without data) maps to ERROR.
     */
    private fun showErrorScreen(status: ApiCallStatus) {
        analyticsEventsTracker.trackView(
            "error_screen", AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .putString("is_edit", isEditFlow.toString()).bundle
        )

        binding?.apply {
            motionLayout.visibility = View.GONE
            includedToolbar.root.visibility = View.VISIBLE
            ConnectionStatusView.setState(
                includedToolbar.titleView,
                if (status == ApiCallStatus.NO_INTERNET)
                    ConnectionStatusView.ConnectionState.NO_CONNECTION
                else
                    ConnectionStatusView.ConnectionState.ERROR
            )

            // Reassigned each time the error screen appears; the debounced wrapper keeps quick
            // double taps from starting several retries.
            includedToolbar.button.setOnClickListener(DebouncedClickListener { onRetryClicked(it) })

            shimmerLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            shimmerLayout.hideShimmer()
        }
    }

    /**
     * Logs tap_retry, then asks the view model to repeat its request; the LOADING state that
     * follows reaches the observer in observeViewModels, which brings the shimmer back.
     */
    private fun onRetryClicked(view: View) {
        analyticsEventsTracker.trackTap(
            "tap_retry", AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .putString("is_edit", isEditFlow.toString()).bundle
        )
        formViewModel.retryLastRequest()
    }

    /**
     * Called for every form response that carries data. It hides the shimmer and error views,
     * fills the hint and message, sets up the form, and registers the loading and submit observers
     * plus the submit click.
     */
    private fun showProfileData(response : FormResponse) {
        binding?.apply {
            includedToolbar.root.visibility = View.GONE
            shimmerLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            shimmerLayout.hideShimmer()
            motionLayout.visibility = View.VISIBLE
            hintText.text = response.hint
            messageText.text = response.message

            if (abTestHelper.getMandatoryProfileVariant() == ProfileVersion.PROFILE_V3) {
                showStepper(this)
            } else {
                includedLoader.root.visibility = View.GONE
            }

            // The trailing lambda adds source, edit flag and variant to the form's own event
            // builders, so the form's events carry the same three keys as this fragment's events.
            formView.setup(
                isEditFlow,
                response.formId,
                response.formFields,
                response.isDraft,
                analyticsEventsTracker,
                childFragmentManager,
                formViewModel.loadingState) { builder ->
                builder.putString("profile_source", profileSource)
                    .putString("is_edit", isEditFlow.toString())
                    .putString("profile_variant", profileVariant)
            }

            // Hands the fields, as received and before any user edit, to the view model.
            formViewModel.bindInitialData(response.formFields)

            // distinctUntilChanged skips repeated values: the emissions true, true, false toggle
            // the loading container only twice.
            if (!resultObserversBound) {
                resultObserversBound = true
                formViewModel.loadingState.distinctUntilChanged().observe(viewLifecycleOwner, LoadingVisibilityListener(this))
                formViewModel.submitResponse.observe(viewLifecycleOwner, ResultStateHandler(this, this@JobProfileFormFragment))
            }

            submitButton.setOnClickListener(DebouncedClickListener {
                onNextClicked(this, it)
            })
        }
    }

    /**
     * Used as the loading-state observer: true shows the loading container and false hides it.
     */
    private class LoadingVisibilityListener(
        private val binding: ShimmerFormBinding
    ) : Function1<Boolean, Unit> {
        override fun invoke(isLoading: Boolean) {
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }
    /**
     * Maps each submit status to UI. LOADING shows form progress and disables the button; ERROR,
     * FAILURE and NO_INTERNET turn progress off and re-enable it; SUCCESS also leaves edit mode
     * and then decides what result to report. Other statuses are ignored.
     */
    private class ResultStateHandler(
        private val binding: ShimmerFormBinding,
        private val fragment: JobProfileFormFragment
    ) : Function1<Resource<Unit>, Unit> {
        override fun invoke(v: Resource<Unit>) {
            when (v.status) {
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET -> {
                    binding.formView.setProgressLoading(false)
                    binding.submitButton.isEnabled = true
                }
                ApiCallStatus.SUCCESS -> {
                    binding.formView.setEditMode(false)
                    binding.formView.setProgressLoading(false)
                    binding.submitButton.isEnabled = true
                    // An unchanged form in the edit flow only sets the unchanged signal and stays
                    // on this screen. Outside the edit flow, success always counts as saved and
                    // moves on, even when nothing changed.
                    if (!fragment.formViewModel.hasFormChanged() && fragment.isEditFlow) {
                        fragment.resultViewModel.getProfileUnchanged().value = true
                    } else {
                        fragment.resultViewModel.getProfileSaved().value = true
                        // PROFILE_V3 moves on to RoleSelectionFragment; any other variant moves on
                        // to JobProfileCategoryFragment. Both get the serialized form data, source
                        // and variant, and the fragment tag is passed to both replace and addToBackStack.
                        if (fragment.abTestHelper.getMandatoryProfileVariant() == ProfileVersion.PROFILE_V3) {
                            fragment.activity?.supportFragmentManager?.beginTransaction()?.replace(
                                ViewIds.fragment_container,
                                RoleSelectionFragment.newInstance(
                                    fragment.formViewModel.serializeFormData(),
                                    fragment.profileSource,
                                    fragment.profileVariant
                                ),
                                RoleSelectionFragment.getTagName()
                            )
                                ?.addToBackStack(RoleSelectionFragment.getTagName())?.commit()
                        } else {
                            fragment.activity?.supportFragmentManager?.beginTransaction()?.replace(
                                ViewIds.fragment_container,
                                JobProfileCategoryFragment.newInstance(
                                    fragment.formViewModel.serializeFormData(),
                                    fragment.profileSource,
                                    fragment.profileVariant
                                ),
                                JobProfileCategoryFragment.getTag()
                            )
                                ?.addToBackStack(JobProfileCategoryFragment.getTag())?.commit()
                        }
                    }
                }
                ApiCallStatus.LOADING -> {
                    binding.formView.setProgressLoading(true)
                    binding.submitButton.isEnabled = false
                }
                else -> {}
            }
        }
    }

    /**
     * Wires the close icon and the form-response observer. Data takes precedence over status: an
     * emission with data shows the form whatever its status, for example LOADING with data already
     * present.
     */
    private fun observeViewModels() {
        binding?.apply {
            closeImage.setOnClickListener(DebouncedClickListener {
                onBackClicked(it)
            })

            formViewModel.formResponse.observe(viewLifecycleOwner) { resource ->
                resource.data?.let { response ->
                    profileTrace?.stop()
                    showProfileData(response)
                    // Skips the status switch once the form has been shown.
                    return@observe
                }

                when (resource.status) {
                    ApiCallStatus.LOADING -> {
                        motionLayout.visibility = View.GONE
                        includedToolbar.root.visibility = View.GONE
                        shimmerLayout.visibility = View.VISIBLE
                        shimmerLayout.startShimmer()
                    }

                    // A success without data cannot fill the form, so it is reported to
                    // CrashReporter and shown as a generic error.
                    ApiCallStatus.SUCCESS -> {

                        recordException3(
                            Exception("Success state with null data received.")
                        )
                        showErrorScreen(resource.status)
                    }

                    ApiCallStatus.ERROR,
                    ApiCallStatus.FAILURE,
                    ApiCallStatus.NO_INTERNET -> {
                        // Stops the trace so a failed load is timed up to the failure.
                        profileTrace?.stop()
                        showErrorScreen(resource.status)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Calls g() on the activity's back dispatcher; when the fragment is not attached to an
     * activity, nothing happens.
     */
    private fun onBackClicked(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The trace starts before the observers are attached, so its time includes the whole load.
     * Source and variant are read before observeViewModels because the form setup and every
     * analytics event use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        profileTrace = FirebasePerformance.getInstance()
            .newTrace("personal_detail_selection_form_load")
            .also(Trace::start)

        // Both a null and an empty argument end up as "unknown".
        profileSource = arguments?.getString("job_profile_source") ?: ""
        if (profileSource.isEmpty()) profileSource = "unknown"
        profileVariant = arguments?.getString("profile_variant")

        analyticsEventsTracker.trackView(
            "viewed_profile_creation_page_one",
            AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .putString("is_edit", isEditFlow.toString()).bundle
        )

        observeViewModels()

        // In the edit flow, the first qualifying back press asks for confirmation instead of
        // leaving.
        if (isEditFlow) {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Shows the exit dialog when the form is not yet marked submitted and either
                    // getValidity() is true or isReadyToSubmit() is false. Marking it submitted
                    // first means the next back press takes the else branch: the first press opens
                    // the dialog and the second ends the flow.
                    when {
                        // Ask for confirmation before leaving a form with pending edits
                        !formViewModel.isFormSubmitted() &&
                                (binding?.formView?.getValidity() == true ||
                                        binding?.formView?.isReadyToSubmit() == false) -> {

                            formViewModel.setFormSubmitted(true)

                            val fm = childFragmentManager
                            val tag = JobProfileExitDialog.tag
                            // Returns without a second dialog if one with this tag is already
                            // visible.
                            if (fm.findFragmentByTag(tag)?.isVisible == true) return

                            JobProfileExitDialog().show(fm, tag)
                        }
                        else -> {
                            // Turned off so this callback no longer intercepts later back presses.
                            isEnabled = false
                            // emitClose runs only when getProfileSaved().value returns true, and
                            // always before finishFlow.
                            if (resultViewModel.getProfileSaved().value == true) {
                                jobScreenHelper.emitClose()
                            }
                            resultViewModel.finishFlow()
                        }
                    }
                }
            })
        } else {
            // Outside the edit flow, back ends the flow at once, with no confirmation.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (resultViewModel.getProfileSaved().value == true) {
                        jobScreenHelper.emitClose()
                    }
                    resultViewModel.finishFlow()
                }
            })
        }
    }

    /**
     * setSubmitEnabled(true) is called before the readiness check, on every tap. When the form is
     * ready, it logs tap_next with the three common keys plus one entry per form field, submits,
     * and stores the field data; otherwise it calls restoreSelection.
     */
    private fun onNextClicked(binding: ShimmerFormBinding, view: View) {
        binding.formView.setSubmitEnabled(true)

        if (binding.formView.isReadyToSubmit()) {
            val builder = AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .putString("is_edit", isEditFlow.toString())

            binding.formView.getFormData().forEach { field ->
                builder.putObject(field.key, field.value)
            }

            analyticsEventsTracker.trackTap("tap_next", builder.bundle)
            formViewModel.submitForm()
            formViewModel.storeFormData(binding.formView.getFormData())
        } else {
            binding.formView.restoreSelection()
        }
    }

}
