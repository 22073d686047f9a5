/*
 * Shows the work-details page of a job-seeker profile form: a chip list of experience options plus
 * optional past employer, designation and salary fields, and saves the answers. The preference
 * model from the arguments is bound into the experience adapter and handed to
 * JobPreferenceViewModel, whose LiveData then reveal and fill each optional row. Chip taps arrive
 * through onRangeChanged and onItemChanged, and the salary sheet answers through onValueSelected.
 * The done button builds a JobPreferenceUserCreatedModel that is either saved at once or checked by
 * validateForm first. A successful save marks the profile partially filled, stores a form-filled
 * flag and calls the ResetListener.
 */
package app.belrinex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.analytics4.SeekerPreferenceStatus
import app.binding4.DetailScreenBinding4
import app.component.JobSeekerOptionsSheet
import app.feed.events.ResetListener
import jobevents.JobPreferenceUpdateNotifier
import app.jobseeker.DetailsScreen
import app.jobseeker.JobPreferenceType
import app.jobseeker.SeekerPreferenceManager
import app.media.ConnectivityUtils
import app.resources.DimenRes
import app.resources.DrawableRes
import app.resources.StringRes
import app.resources.ViewIds
import ui.decoration.EdgeSpacingDecoration
import adapters.ContentValueAdapter
import events.ItemEventListener
import belrinex.JobPreferenceUserCreatedModel
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager
import lokal.libraries.common.utils.PrefUtils

/**
 * Acts as its own chip, click and options-sheet listener, so every user choice lands in the
 * overrides below and is held in fields until done is tapped.
 */
class ListFragmentBase : HiltInjectedScreenFragment(), ItemEventListener,
    View.OnClickListener, JobSeekerOptionsSheet.OptionsSheetListener {
    /**
     * Assigned in onCreateView; every method that touches the views must run after it.
     */
    private lateinit var binding: DetailScreenBinding4
    private var experienceAdapter: ContentValueAdapter? = null
    private var classified: Classified? = null
    /**
     * Together with classified, decides whether done runs validateForm and whether the experience
     * title gets an asterisk.
     */
    private var isProfileMandatory = false
    /**
     * Set by newInstance and called after a successful save.
     */
    var clickListener: ResetListener? = null

    /**
     * Adapter position reported by onItemChanged, with -1 meaning none; validateForm accepts it as
     * an answer when the request has no experience id.
     */
    private var experiencePosition = -1
    /**
     * Id chosen in the salary sheet: null before any choice, and -1 after the sheet returns
     * nothing; the request sends -1 as null.
     */
    private var selectedSalaryRangeId: Int? = null
    /**
     * Holds the id of the salary option already marked selected in the model, or -1 when none is;
     * validateForm treats any other value as an answered salary.
     */
    private var salaryPosition = -1
    private var jobPreference: JobPreferenceModel? = null
    /**
     * Id of the tapped experience chip, sent as null while it is -1.
     */
    private var selectedExperienceId: Int = -1

    private val analytics: AnalyticsEventsTracker by lazy(JobsProfileTrackerFactory)
    /**
     * Scoped to this fragment and created on first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(JobPreferenceViewModel::class.java)
    }

    /**
     * Must run after setupExperienceList, because bindPreferenceModel fills the adapter and feeds
     * the view model that these observers watch.
     */
    private fun observeViewModel() {
        trackScreenViewed()

        val bundle: Bundle? = arguments
        val jobPreferenceModel:JobPreferenceModel? = bundle?.getParcelable("source")
        bindPreferenceModel(jobPreferenceModel)

        // Each row is revealed only when its ConnectivityUtils flag holds for the current context,
        // and only once: if it is already visible, later emissions return early so setText does
        // not overwrite what the user typed.
        viewModel.jobPastEmployer.observe(viewLifecycleOwner) {
            if (it != null && context?.let(ConnectivityUtils::shouldShowPastEmployerField) == true) {
                if (binding.firstRow.contentLayout.visibility == View.VISIBLE) return@observe
                binding.firstRow.contentLayout.visibility = View.VISIBLE
                binding.firstRow.emailLayout.hint = getString(StringRes.pastEmployerHint)
                binding.firstRow.titleText.visibility = View.VISIBLE
                binding.firstRow.titleText.text = it.title
                binding.firstRow.emailField.setText(it.value)
            }
        }
        viewModel.jobDesignation.observe(viewLifecycleOwner) {
            if (it != null && context?.let(ConnectivityUtils::shouldShowDesignationField) == true) {
                if (binding.secondRow.contentLayout.visibility == View.VISIBLE) return@observe
                binding.secondRow.contentLayout.visibility = View.VISIBLE
                binding.secondRow.emailLayout.hint = getString(StringRes.designationHint)
                binding.secondRow.titleText.visibility = View.VISIBLE
                binding.secondRow.titleText.text = it.title
                binding.secondRow.emailField.setText(it.value)
            }
        }
        viewModel.jobUserSalary.observe(viewLifecycleOwner) {
            if (it != null && context?.let(ConnectivityUtils::shouldShowSalaryField)==true) {
                if(binding.titleText.visibility== View.VISIBLE)return@observe
                binding.titleText.visibility = View.VISIBLE
                binding.descriptionText.visibility = View.VISIBLE
                binding.titleText.text = it.title
                // Preselects the first option flagged selected; with none flagged the spinner text
                // and salaryPosition stay unchanged.
                it.contentValues.orEmpty().firstOrNull {element-> element.selected==true }?.apply {
                    salaryPosition = this.id ?:-1
                    binding.descriptionText.text = this.title
                }
            }
        }
        viewModel.saveJobPreferenceStatus.observe(viewLifecycleOwner) { }

        // Acts only when the status LiveData currently reads SUCCESS at the moment the response
        // arrives.
        viewModel.saveJobPreferenceResponse.observe(viewLifecycleOwner) {
            if (viewModel.saveJobPreferenceStatus.value == ApiCallStatus.SUCCESS) {
                // The shared SeekerPreferenceManager is updated only when the screen was opened
                // with a classified.
                classified?.apply {
                    SeekerPreferenceManager.apply {
                        fetchStatus = SeekerPreferenceStatus.PARTIALLY_FILLED
                        count = DetailsScreen.OTHER_DETAILS_SCREEN.value
                    }
                }
                PrefUtils.putBoolean(context, "job_preference_form_filled", true)
                JobPreferenceUpdateNotifier.notifyUpdated()
                // LiveData redelivers its last value to a new observer, so this flag keeps a
                // redelivered response from calling onReset again; each done tap clears it.
                if(!salaryDialogShown){
                    salaryDialogShown = true
                    clickListener?.onReset()
                }
            }
        }
    }

    /**
     * Clears earlier error state, then checks mandatory fields in a fixed order (experience, past
     * employer, designation, salary), showing the first failure, focusing it and returning without
     * a save. With no bound jobPreference nothing is saved. Example: experience mandatory, no chip
     * tapped, so request experience is null and experiencePosition is -1, and the error text
     * appears.
     */
    private fun validateForm(jobPreferenceRequest: JobPreferenceUserCreatedModel) {
        binding.dateText.visibility = View.GONE
        binding.firstRow.emailLayout.isErrorEnabled = false
        binding.secondRow.emailLayout.isErrorEnabled = false

        binding.footerText.visibility = View.GONE
        binding.footerText.visibility = View.GONE

        context?.apply {
            // Restores the normal outline so an error background from an earlier failed check does
            // not linger.
            binding.descriptionText.background = ContextCompat.getDrawable(this, DrawableRes.salaryRangeBackground)
        }

        jobPreference?.apply {
            experience?.apply {
                if (isMandatory == true && jobPreferenceRequest.experience == null && experiencePosition == -1) {
                    binding.dateText.visibility = View.VISIBLE
                    binding.recyclerView.requestFocus()

                    return
                }
            }
            pastEmployer?.apply {
                // Past employer and designation are required only while their row is on screen.
                if (isMandatory == true && binding.firstRow.root.visibility == View.VISIBLE && jobPreferenceRequest.pastEmployer == null) {
                    binding.firstRow.emailLayout.error = getString(StringRes.pastEmployerError)
                    binding.firstRow.root.requestFocus()

                    return
                }
            }
            recentDesignation?.apply {
                if (isMandatory == true && binding.secondRow.root.visibility == View.VISIBLE && jobPreferenceRequest.recentDesignation == null) {
                    binding.secondRow.emailLayout.error = getString(StringRes.designationError)
                    binding.secondRow.root.requestFocus()

                    return
                }
            }
            salary?.apply {
                // An earlier preselected option (salaryPosition other than -1) counts as an answer
                // even with no new pick from the sheet.
                if (isMandatory == true && binding.descriptionText.visibility == View.VISIBLE && jobPreferenceRequest.userSelectedSalary == null && salaryPosition == -1) {
                    context?.apply {
                        binding.descriptionText.background = ContextCompat.getDrawable(this, DrawableRes.salaryRangeErrorBackground)
                    }
                    binding.footerText.visibility = View.VISIBLE
                    binding.descriptionText.requestFocus()

                    return
                }
            }

            viewModel.saveOrUpdateJobPreference(jobPreferenceRequest)
        }
    }

    /**
     * The adapter starts empty and is filled by bindPreferenceModel; it reports chip taps back
     * here tagged EXPERIENCE, laid out as chips with equal spacing on both axes.
     */
    private fun setupExperienceList() {
        experienceAdapter = ContentValueAdapter(
            ArrayList(),
            context, this, JobPreferenceType.EXPERIENCE
        )

        ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build().apply {
            binding.recyclerView.addItemDecoration(
                EdgeSpacingDecoration(
                    resources.getDimensionPixelOffset(DimenRes.chipSpacing),
                    resources.getDimensionPixelOffset(DimenRes.chipSpacing)
                )
            )
            binding.recyclerView.layoutManager = this
            binding.recyclerView.adapter = experienceAdapter
        }
    }

    private fun trackScreenViewed() {
        // Logs the view as form page 2 along with the screen_name argument.
        val params =
            AnalyticsEventBuilder().setJobPrefSource(arguments?.getString("screen_name")).setFormPageNo(2).bundle
        analytics.trackEvent("viewed_profile", params)
    }

    private fun trackDoneTapped() {
        val params = AnalyticsEventBuilder().setFormPageNo(2).bundle

        val screenName: String? = arguments?.getString("screen_name")
        // Edits opened from the jobs_profile_edit screen get their own event name.
        val eventName =
            if (screenName == "jobs_profile_edit") "tap_profile_edit_done" else "tap_profile_done"
        analytics.trackEvent(eventName, params)
    }

    private fun showProgressHeader() {
        // Fixed progress value and step title for this page.
        binding.actionsSection.progressBar.progress = 66
        binding.actionsSection.statusView.text = resources.getString(StringRes.workDetailsStepTitle)
    }


    private fun setClickListeners() {
        binding.descriptionText.setOnClickListener(this)
        binding.headerSection.actionButton.setOnClickListener(this)
    }

    /**
     * A null model returns early, leaving the list empty and the view model unset.
     */
    private fun bindPreferenceModel(jobPreference:JobPreferenceModel?) {
        if(jobPreference==null) return

        this.jobPreference = jobPreference
        showProgressHeader()

        // Same condition under which onClick validates, so the asterisk marks the field as
        // required. Example: with a classified present and an experience title of "Years", the
        // text reads "Years*".
        val isDirectProfile = classified != null || isProfileMandatory
        val isProfilePowerFast = if (isDirectProfile) "*" else ""
        binding.statusText.text =
            (jobPreference.experience?.title ?: context?.resources?.getString(StringRes.workExperienceTitle)) + isProfilePowerFast

        experienceAdapter?.updateContents(jobPreference.experience?.contentValues)

        // These setters are what make the row observers above fire.
        viewModel.setUserPastEmployer(jobPreference)
        viewModel.setUserDesignation(jobPreference)
        viewModel.setUserSalaryRange(jobPreference)
    }


    /**
     * Clears the old chip, selects the new one and redraws both; both positions must be valid
     * indices into the experience contentValues.
     */
    override fun onRangeChanged(
        contentPosition: Int,
        oldPosition: Int,
        jobPreferenceType: JobPreferenceType
    ) {
        when (jobPreferenceType) {
            JobPreferenceType.EXPERIENCE -> {
                if (oldPosition != -1) {
                    jobPreference?.experience?.contentValues?.get(oldPosition)?.selected = false
                    experienceAdapter?.notifyItemChanged(oldPosition)
                }

                jobPreference?.experience?.contentValues?.get(contentPosition)?.selected = true
                experienceAdapter?.notifyItemChanged(contentPosition)

                val expId: Int? = jobPreference?.experience
                    ?.contentValues?.get(contentPosition)?.id

                // A chip without an id falls back to -1 and is sent as null.
                selectedExperienceId = expId ?: -1
                // Experience id 99 hides the past employer, designation and salary fields
                if (selectedExperienceId == 99) {
                    binding.firstRow.contentLayout.visibility = View.GONE
                    binding.secondRow.contentLayout.visibility = View.GONE
                    binding.descriptionText.visibility = View.GONE
                    binding.titleText.visibility = View.GONE
                } else {
                    // Re-feeding the view model brings back rows hidden by an earlier choice,
                    // while rows still visible keep their text because the observers return early
                    // for them.
                    viewModel.setUserPastEmployer(jobPreference)
                    viewModel.setUserDesignation(jobPreference)
                    viewModel.setUserSalaryRange(jobPreference)
                }
            }
            else -> {}
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.headerSection.actionButton.id -> {
                trackDoneTapped()
                context?.apply {
                    salaryDialogShown = false
                    val pastEmployer = binding.firstRow.emailField.text
                        .takeIf { binding.firstRow.contentLayout.visibility == View.VISIBLE }
                    val recentDesignation = binding.secondRow.emailField.text
                        .takeIf { binding.secondRow.contentLayout.visibility == View.VISIBLE }
                    // Treats the save as an update when either the shared status says partially
                    // filled or the stored form-filled flag is set.
                    val updateUser = SeekerPreferenceManager.fetchStatus ==
                            SeekerPreferenceStatus.PARTIALLY_FILLED ||
                            PrefUtils.getBoolean(this, "job_preference_form_filled", false)

                    /*create request for save api*/
                    val jobPreferenceRequest = JobPreferenceUserCreatedModel(
                        experience = when (selectedExperienceId != -1) {
                            true -> selectedExperienceId
                            else -> null
                        },
                        updateUser = updateUser,
                        pastEmployer = pastEmployer.takeUnless { it.isNullOrEmpty() }?.toString(),
                        recentDesignation = recentDesignation.takeUnless { it.isNullOrEmpty() }?.toString(),
                        userSelectedSalary = selectedSalaryRangeId.takeUnless { it == -1 || binding.descriptionText.visibility != View.VISIBLE }
                    )

                    // Without a classified or the mandatory flag, the form is saved with no field
                    // checks.
                    when (classified == null && !isProfileMandatory) {
                        true -> viewModel.saveOrUpdateJobPreference(jobPreferenceRequest)
                        else -> validateForm(jobPreferenceRequest)
                    }

                }
            }

            binding.descriptionText.id -> {
                // Looking up the tag first keeps rapid taps from stacking a second salary sheet.
                childFragmentManager?.findFragmentByTag("BelriNexSalaryDialogFragment") ?: run {
                    val bundle = Bundle().apply {
                        putString("text", jobPreference?.salary?.title ?: "")
                    }
                    val dialog = JobSeekerOptionsSheet.newInstance(jobPreference?.salary, bundle, this)
                    dialog.show(childFragmentManager, "BelriNexSalaryDialogFragment")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach to the container.
        binding = DetailScreenBinding4.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before observeViewModel, because bindPreferenceModel uses both values for the
        // asterisk.
        classified = arguments?.getParcelable<Classified>("classified_extra")
        isProfileMandatory = arguments?.getBoolean("is_profile_mandatory") ?: false
        setupExperienceList()
        observeViewModel()
        setClickListeners()
    }

    override fun onItemChanged(
        contentPosition: Int,
        jobPreferenceType: JobPreferenceType
    ) {
        when (jobPreferenceType) {
            // Only experience positions are kept; other types are ignored.
            JobPreferenceType.EXPERIENCE -> experiencePosition = contentPosition
            else -> {}
        }
    }

    override fun onValueSelected(data: ContentValue?) {
        // A chosen value shows its title and id; a null answer restores the placeholder and marks
        // the salary as unset with -1.
        data?.let {
            binding.descriptionText.text = it.title;selectedSalaryRangeId = it.id
        } ?: run {
            binding.descriptionText.text = getString(StringRes.salaryRangePlaceholder); selectedSalaryRangeId = -1
        }
    }

    companion object Factory {
        // Shared by all instances: the listener is notified once per done tap that ends in a successful save
        private var salaryDialogShown = false

        /**
         * Arguments carry the keys read by this fragment: source, classified_extra,
         * is_profile_mandatory and screen_name.
         */
        fun newInstance(
            args: Bundle,
            clickListener: ResetListener
        ): ListFragmentBase {
            val frag = ListFragmentBase()
            frag.arguments = args
            frag.clickListener = clickListener
            return frag
        }
    }
}
