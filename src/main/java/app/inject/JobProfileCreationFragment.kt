/*
 * Shows a job-profile form and switches the screen between a shimmer placeholder, an error layout
 * with retry, and the rendered form, driven by JobProfileFormViewModel's form state. When form
 * data arrives, bindForm builds a FormRenderer whose text, toggle and multi-select callbacks each
 * log an analytics event tagged with profileSource and then forward the change to the form view
 * model. Submitting validates through the renderer before asking the view model to submit, and the
 * submit state drives the button and, on success, the activity-scoped JobProfileResultViewModel. A
 * back-press callback either shows an exit dialog for an unfinished profile or finishes the
 * activity. onViewCreated sets profileSource before any observer is attached, so every event
 * carries the source.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsEventBuilder
import app.ads.ConnectionStatusView
import app.binding4.JobProfileBinding
import app.feed.events.DebouncedClickListener
import app.jobs.form.FormRenderer
import app.media.recordException3
import app.media.IntentUtils
import analytics.AnalyticsEventsTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.profile.JobProfileFormViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import form.FormData

@AndroidEntryPoint
class JobProfileCreationFragment : HiltSettingsFragment() {
    companion object {
        private val TAG: String = JobProfileCreationFragment::class.java.getSimpleName()

        fun getTag(): String {
            return TAG
        }

        /**
         * The bundle becomes the fragment arguments unchanged. onViewCreated reads
         * "job_profile_source" from it, and the back handler reads
         * "is_opened_from_notification_or_deeplink". A null bundle leaves the source as "unknown"
         * and skips the deep link on exit.
         */
        fun newInstance(bundle: Bundle?): JobProfileCreationFragment{
            val fragment = JobProfileCreationFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private var binding: JobProfileBinding? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * The form view model is scoped to this fragment, but the result view model is scoped to the
     * activity, so the saved result outlives this fragment and is shared with the host.
     */
    private val formViewModel: JobProfileFormViewModel by viewModels()
    private val resultViewModel: JobProfileResultViewModel by activityViewModels()

    private var profileSource: String = "unknown" // Default value
    /**
     * The renderer stays null until the first form data is bound. Before then, submit treats the
     * form as invalid, and the back handler does not count it as failing validation.
     */
    private var formAdapter: FormRenderer? = null

    private fun analyticsEventsTracker(): AnalyticsEventsTracker? {
        return analyticsEventsTracker
    }

    private fun formViewModel(): JobProfileFormViewModel {
        return formViewModel
    }

    private fun resultViewModel(): JobProfileResultViewModel {
        return resultViewModel
    }

    /**
     * The error-screen event is logged before the binding check, so it is recorded even when the
     * view has already been destroyed.
     */
    private fun showErrorState(status: ApiCallStatus) {
        analyticsEventsTracker()!!.trackViewEvent(
            "error_screen",
            "jobs_profile",
            AnalyticsEventBuilder()
                .putString(
                    "profile_source",
                    profileSource
                )
                .getBundle()
        )
        val profileBinding = binding ?: return
        // Hide all main views
        profileBinding.content.setVisibility(View.GONE)
        profileBinding.submitButtonContainer.setVisibility(View.GONE)
        profileBinding.shimmer.setVisibility(View.GONE)
        // Stopping and hiding the shimmer as well as setting it GONE keeps its animation from
        // running while it is out of sight. Only NO_INTERNET maps to NO_CONNECTION; ERROR, FAILURE
        // and a SUCCESS without data all show the generic ERROR state.
        profileBinding.shimmer.stopShimmer()
        profileBinding.shimmer.hideShimmer()

        // Show the error layout
        profileBinding.errorLayout.root.visibility = View.VISIBLE

        // Set the correct connection status on the view
        ConnectionStatusView.setState(
            profileBinding.errorLayout.titleView, if (status == ApiCallStatus.NO_INTERNET)
                ConnectionStatusView.ConnectionState.NO_CONNECTION
            else
                ConnectionStatusView.ConnectionState.ERROR)

        // Set a listener for the retry button to try fetching the data again
        profileBinding.errorLayout.button.setOnClickListener(DebouncedClickListener { v: View? ->
            this.onRetryClicked(
                v
            )
        })
    }

    private fun onRetryClicked(v: View?) {
        analyticsEventsTracker()!!.trackActionEvent(
            "tap_retry",
            "jobs_profile",
            AnalyticsEventBuilder()
                .putString(
                    "profile_source",
                    profileSource
                )
                .getBundle()
        )
        // No views are changed here. The fetch result comes back through the form-state observer
        // registered in observeViewModels, which redraws the screen.
        formViewModel().loadFormData()
    }


    /**
     * This runs for every form-state emission that carries data. Each run builds a new
     * FormRenderer seeded with the view model's current text and selected values, so input already
     * held by the view model is restored when the form is rebuilt.
     */
    private fun bindForm(form: FormData) {
        val profileBinding = binding ?: return
        profileBinding.content.setVisibility(View.VISIBLE)
        profileBinding.submitButtonContainer.setVisibility(View.VISIBLE)

        profileBinding.errorLayout.root.visibility = View.GONE

        // Stop and hide the shimmer
        profileBinding.shimmer.setVisibility(View.GONE)
        profileBinding.shimmer.stopShimmer()
        profileBinding.shimmer.hideShimmer()

        formAdapter = FormRenderer(
            profileBinding
                .jobProfileFormContent,
            form.fields,
            this.getViewLifecycleOwner(),
            getChildFragmentManager(),
            formViewModel().fieldValues,
            formViewModel().selectedOptions,
            object : Function2<String, String, Unit> {
                // A text edit is logged with its field name, value and source, and is then stored
                // through onTextValueChanged. The view model, not the renderer, keeps the values
                // used for submission.
                override fun invoke(fieldName: String, fieldValue: String) {
                    analyticsEventsTracker()!!.trackActionEvent(
                        "job_profile_text_value_change",
                        "jobs_profile",
                        AnalyticsEventBuilder()
                            .putString(
                                "field_name",
                                fieldName
                            )
                            .putString(
                                "field_value",
                                fieldValue
                            )
                            .putString(
                                "profile_source",
                                profileSource
                            )
                            .getBundle()
                    )
                    formViewModel().onValueChange(fieldName, fieldValue)
                }
            },
            object : Function4<String, Int, Boolean, Boolean, Unit> {
                // Both isSelected and optionState are forwarded to the view model, but only
                // optionState goes into the event. For example, toggling option 3 logs option_id
                // "3" and option_state as "true" or "false".
                override fun invoke(
                    fieldName: String,
                    optionId: Int,
                    isSelected: Boolean,
                    optionState: Boolean
                ) {
                    analyticsEventsTracker()!!.trackActionEvent(
                        "job_profile_value_toggled",
                        "jobs_profile",
                        AnalyticsEventBuilder()
                            .putString(
                                "field_name",
                                fieldName
                            )
                            .putString(
                                "option_id",
                                optionId.toString()
                            )
                            .putString(
                                "option_state",
                                optionState.toString()
                            )
                            .putString(
                                "profile_source",
                                profileSource
                            )
                            .getBundle()
                    )
                    formViewModel().onValueToggle(fieldName, optionId, isSelected, optionState)
                }
            },
            object : Function2<String, HashSet<Int>, Unit> {
                // The whole selected set is logged with putSerializable, which accepts a HashSet,
                // and the same set is handed to onOptionsSelected.
                override fun invoke(fieldName: String, selectedOptions: HashSet<Int>) {
                    analyticsEventsTracker()!!.trackActionEvent(
                        "job_profile_value_selected",
                        "jobs_profile",
                        AnalyticsEventBuilder()
                            .putString(
                                "field_name",
                                fieldName
                            )
                            .putSerializable(
                                "field_value",
                                selectedOptions
                            )
                            .putString(
                                "profile_source",
                                profileSource
                            )
                            .getBundle()
                    )
                    formViewModel().onBulkSelectionUpdate(fieldName, selectedOptions)
                }
            }
        )


        // Observe the submission state to provide feedback to the user
        formViewModel().submitFormResponse.observe(
            this.getViewLifecycleOwner(),
            Observer { resource ->
                when (resource.status) {
                    // While a submission is loading, the submit button is disabled. Any later
                    // status enables it again.
                    ApiCallStatus.LOADING -> {
                        // Show a loading state and disable the button while submitting
                        formAdapter?.setAllEnabled(false)
                        profileBinding.submitButton.setEnabled(false)
                    }
                    ApiCallStatus.SUCCESS -> {
                        // On success, clear the loading state and report the result
                        formAdapter?.setAllEnabled(true)
                        profileBinding.submitButton.setEnabled(true)
                        resultViewModel().getProfileSaved().value = true
                    }
                    // All three failure statuses are handled alike. Unlike a failed form load, a
                    // failed submit shows no error layout, so the form stays on screen for another
                    // try.
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        // On failure, clear the loading state and re-enable the button
                        formAdapter?.setAllEnabled(true)
                        profileBinding.submitButton.setEnabled(true)
                    }
                    else -> {}
                }
            }
        )

        profileBinding.submitButton.setOnClickListener(DebouncedClickListener { v: View? ->
            this.onSubmitClicked(
                v
            )
        })
    }

    /**
     * A null renderer makes isFormValid false, because null == true is false. The event records
     * "yes" or "no" either way, but only a valid form reaches submitForm.
     */
    private fun onSubmitClicked(v: View?) {
        // When the submit button is clicked, validate and submit the form
        val isFormValid: Boolean = formAdapter?.validateFields() == true

        analyticsEventsTracker()!!.trackActionEvent(
            "tap_profile_done",
            "jobs_profile",
            AnalyticsEventBuilder()
                .putString(
                    "is_form_valid",
                    if (isFormValid) "yes" else "no"
                )
                .putString(
                    "profile_source",
                    profileSource
                )
                .getBundle()
        )
        if (isFormValid) {
            formViewModel().submitForm()
        }
    }

    private fun observeViewModels() {

        val profileBinding = binding ?: return
        // The toolbar back button goes through the activity's onBackPressed, which in androidx
        // dispatches to the callback registered in onViewCreated. The exit-dialog check therefore
        // applies to this button as well.
        profileBinding.backButton.setOnClickListener(DebouncedClickListener { v: View? ->
            this.onBackClicked(
                v
            )
        })
        formViewModel().formData.observe(
            this.getViewLifecycleOwner(),
            Observer { resource ->
                if (resource.data != null) {
                    // Data takes priority over status: any emission carrying data binds the form,
                    // whatever its status. Only emissions without data are sorted by status.
                    bindForm(resource.data!!)
                } else {
                    when (resource.status) {
                        ApiCallStatus.LOADING -> {
                            profileBinding.content.setVisibility(View.GONE)
                            profileBinding.submitButtonContainer.setVisibility(View.GONE)
                            profileBinding.errorLayout.root.visibility = View.GONE

                            // Start and show the shimmer
                            profileBinding.shimmer.setVisibility(View.VISIBLE)
                            profileBinding.shimmer.startShimmer()
                        }

                        // A SUCCESS without data is reported to the crash reporter and then shown
                        // as a generic error, since only NO_INTERNET selects the no-connection
                        // view.
                        ApiCallStatus.SUCCESS -> {
                            val exception = java.lang.Exception("Success state with null data received.")
                            recordException3(exception)
                            showErrorState(resource.status)
                        }
                        ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET ->                             // If there's an error, show the error layout
                            showErrorState(resource.status)
                        else -> {}
                    }
                }
            }
        )
    }

    private fun onBackClicked(v: View?) {
        activity?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = JobProfileBinding.inflate(inflater, container, false)

        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the early returns in showErrorState, bindForm and
        // observeViewModels detect a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var receivedSource: String? = null

        if (arguments != null) {
            receivedSource = arguments!!.getString("job_profile_source")
        }

        // Missing arguments, a missing key and an empty string all fall back to "unknown"; any
        // non-empty value is kept as given.
        profileSource = if (receivedSource.isNullOrEmpty()) {
            "unknown"
        } else {
            receivedSource
        }

        analyticsEventsTracker()!!.trackViewEvent(
            "viewed_profile_creation_page",
            "jobs_profile",
            AnalyticsEventBuilder()
                .putString(
                    "profile_source",
                    profileSource
                )
                .getBundle()
        )
        observeViewModels()

        // The callback is tied to the view lifecycle, so it is removed with the view. It is
        // created enabled, so it intercepts back presses from the start.
        activity?.onBackPressedDispatcher
            ?.addCallback(this.getViewLifecycleOwner(), object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val profileFilled = formViewModel().formData.value?.data?.isFilled == true
                    // The dialog appears only when the profile is not filled and there are unsaved
                    // changes or an existing renderer fails validation. For example, an unfilled
                    // profile with no unsaved changes and no renderer yet gives false || false, so
                    // the screen exits without asking.
                    if (!profileFilled && (formViewModel().hasUnsavedChanges || formAdapter?.validateFields(true) == false)) {
                        formViewModel().isExitDialogShown = true
                        val dialog: String? =
                            JobProfileExitDialog.tag

                        val fm =
                            this@JobProfileCreationFragment.getChildFragmentManager()
                        val newInstanceDialog = fm.findFragmentByTag(dialog)

                        // If a dialog with this tag is already visible, nothing more happens,
                        // which keeps repeated back presses from stacking a second exit dialog.
                        if (newInstanceDialog != null && newInstanceDialog.isVisible()) return

                        JobProfileExitDialog().show(
                            this@JobProfileCreationFragment.getChildFragmentManager(),
                            dialog
                        )
                    } else {
                        // The callback is disabled before leaving, so any further back press
                        // during finishing goes to the default handling instead of re-entering
                        // this check.
                        isEnabled = false
                        if (getActivity() != null) {
                            // When the screen was opened from a notification or deep link, a fixed
                            // in-app deep link is opened before the activity finishes, so the user
                            // is moved elsewhere in the app instead of only having the screen
                            // closed.
                            if (getArguments() != null && getArguments()!!
                                    .getBoolean("is_opened_from_notification_or_deeplink")
                            ) {
                                IntentUtils.openInternalUriWithBackPress(
                                    getContext(),
                                    "myapp://app.example/share/classifieds_category/2",
                                    true,
                                    true
                                )
                            }
                            // The activity is checked again after the deep-link call and is
                            // finished only if the fragment is still attached.
                            if( getActivity() != null)
                                getActivity()!!.finish()
                        }
                    }
                }
            })
    }
}
