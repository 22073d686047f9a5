/*
 * Runs the personal-details step of a job-seeker profile: name, phone number, gender and
 * qualification chips, an optional specialization field and a resume upload. The model passed
 * under "source" is bound into input controllers, chip adapters and the view model, and the view
 * model's LiveData then reveals and fills the name, phone and specialization fields. Chip taps
 * come back through onRangeChanged and onItemChanged, which update the shared model and record the
 * chosen positions and value ids. The done button checks the text fields and builds a
 * JobPreferenceUserCreatedModel. It then saves directly, or first runs validateForm when the
 * profile is mandatory or a classified was passed; a successful save response marks the form as
 * filled.
 */
package app.belrinex

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding4.ContentScreenBinding
import ui.decoration.EdgeSpacingDecoration
import events.ItemEventListener
import java.util.ArrayList
import javax.inject.Inject
import jobevents.JobPreferenceUpdateNotifier
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentTextData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager
import lokal.libraries.common.utils.PrefUtils
import adapters.ContentValueAdapter
import app.jobseeker.JobPreferenceType
import app.jobseeker.DetailsScreen
import app.jobseeker.SeekerPreferenceManager
import app.analytics4.SeekerPreferenceStatus
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import resources.DimenRes
import resources.StringRes
import resources.ViewIds
import app.feed.events.ResetListener
import belrinex.JobPreferenceUserCreatedModel
import app.media.ConnectivityUtils
import app.media.DebugLog
import app.media.ImageFileHelper
import app.media.PermissionHelper
import widget.InputFieldController

/**
 * Implements ItemEventListener so that both chip adapters report selections back here, and
 * OnClickListener for the done button and the resume-upload text.
 */
class JobPreferencePersonalFragment : HiltInjectedDialogFragment(), ItemEventListener,
    View.OnClickListener {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance in the process. Done
         * and resume taps reset it to false, and the first successful save response after that
         * sets it, so onReset fires at most once per tap.
         */
        private var isFormFilledShown = false
        /**
         * The listener is stored as a plain field, not in the arguments bundle, so a fragment
         * rebuilt from its arguments alone has a null listener and the onReset call is skipped.
         */
        fun newInstance(
            args: Bundle,
            clickListener: ResetListener
        ): JobPreferencePersonalFragment {
            val jobPreferencePersonalFragment =
                JobPreferencePersonalFragment()
            jobPreferencePersonalFragment.arguments = args
            jobPreferencePersonalFragment.clickListener = clickListener
            return jobPreferencePersonalFragment
        }
    }

    /**
     * Assigned in onCreateView; every later access depends on the view having been created.
     */
    private lateinit var binding: ContentScreenBinding
    private var genderAdapter: ContentValueAdapter? = null
    private var qualificationAdapter: ContentValueAdapter? = null
    /**
     * Wraps the phone-number input (birthProfile). It stays null until bindPreferenceModel runs
     * with a non-null model.
     */
    private var titleTooltip: InputFieldController? = null
    /**
     * Wraps the name input (bioProfile). Like titleTooltip, it is created only in
     * bindPreferenceModel.
     */
    private var subtitleTooltip: InputFieldController? = null
    /**
     * The same object is changed in place: chip callbacks flip its selected flags, and the done
     * button overwrites its specialization value.
     */
    private var preferenceModel: JobPreferenceModel? = null
    private var classified: Classified? = null
    /**
     * Counts as an existing resume in validateForm, next to a successful upload in this session.
     */
    private var hasResume = false
    private var isProfileMandatory = false

    var clickListener: ResetListener? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * onActivityResult only handles results that carry this code.
     */
    private val fileRequestCode = 121
    /**
     * Positions come from onItemChanged and value ids from onRangeChanged. -1 means nothing
     * chosen, and ids of -1 become null in the saved model.
     */
    private var genderSelection = -1
    private var genderValueId = -1
    private var qualificationSelection = -1
    private var qualificationValueId = -1


    private val TAG: String = "BelriNexPersonalDe"
    /**
     * The view model is scoped to this fragment, so its LiveData and upload status reset when the
     * fragment is recreated.
     */
    private val viewModel: JobPreferenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, before any view exists.
        analyticsEventsTracker.trackScreenView("jobs_profile")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        binding =
            ContentScreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null classified adds asterisks to labels, sends the done button through
        // validateForm, and marks the status as partially filled on save.
        classified = arguments?.getParcelable("classified_extra")
        isProfileMandatory = arguments?.getBoolean("is_profile_mandatory") ?: false
        // Must run before observeViewModel, because bindPreferenceModel fills the adapters through
        // safe calls and would silently skip them if they were still null.
        setupChipLayouts()
        observeViewModel()
        setClickListeners()
    }


    private fun observeViewModel() {
        val args = arguments
        if (args != null) {
            // With no model here, nothing is bound, both input controllers stay null, and the done
            // button skips the text-field checks.
            val jobPreferenceModel: JobPreferenceModel? = args.getParcelable("source")
            bindPreferenceModel(jobPreferenceModel)
        }

        // Only logged; the response observer below reads this status's current value to decide
        // whether to act.
        viewModel.saveJobPreferenceStatus.observe(
            viewLifecycleOwner
        ) { status: ApiCallStatus ->
            DebugLog.log(TAG, status.toString())

        }
        // The emitted name is ignored; the field is filled from the stored "name" preference, and
        // is empty when none is stored.
        viewModel.userName.observe(viewLifecycleOwner) { name: String? ->
            binding.bioProfile.contentLayout.setVisibility(View.VISIBLE)
            binding.bioProfile.emailField.setText(PrefUtils.getString(context, "name", ""))
        }
        // Works like the name observer: reveals the phone field and fills it from the stored
        // "phonenumber" preference.
        viewModel.userNumber.observe(viewLifecycleOwner) { number: String? ->
            binding.birthProfile.contentLayout.setVisibility(View.VISIBLE)
            binding.birthProfile.emailField.setText(PrefUtils.getString(context, "phonenumber", ""))
        }
        viewModel.saveJobPreferenceResponse.observe(
            viewLifecycleOwner
        ) {
            // Any response that arrives while the status is not SUCCESS is ignored.
            if (viewModel.saveJobPreferenceStatus.value !== ApiCallStatus.SUCCESS) return@observe

            // When opened from a classified, the status becomes PARTIALLY_FILLED and count is set
            // to the work-details screen, which feeds updateUser on the next save.
            if (classified != null) {
                SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.PARTIALLY_FILLED
                SeekerPreferenceManager.count =
                    DetailsScreen.WORK_DETAILS_SCREEN.value
            }
            PrefUtils.putBoolean(context, "job_preference_form_filled", true)
            JobPreferenceUpdateNotifier.notifyUpdated()
            if (!isFormFilledShown) {
                isFormFilledShown = true
                clickListener?.onReset()
            }
        }
        viewModel.jobUserSpecialization.observe(
            viewLifecycleOwner
        ) { s: ContentTextData? ->
            if (null != s) {
                // Only the first emission fills the field. Later calls from chip taps return here
                // while the field is visible, so the user's edits are kept; after a 71/68
                // qualification hides it, the next emission fills it again.
                if (binding.btst.contentLayout.getVisibility() == View.VISIBLE) return@observe
                binding.btst.contentLayout.setVisibility(View.VISIBLE)
                binding.btst.titleText.setVisibility(View.VISIBLE)
                binding.btst.titleText.setText(if (s.title == null) "" else s.title)
                binding.btst.emailLayout.hint = getString(StringRes.hint_specialization)
                binding.btst.emailField.setText(if (s.value == null) "" else s.value)
            }
        }
        // A null value is treated like false and shows the failure toast.
        viewModel.fileUploadStatus.observe(viewLifecycleOwner) { isSuccess: Boolean? ->
            if (isSuccess == true) {
                PrefUtils.putBoolean(context, "job_preference_form_filled", true)
                DebugLog.showShortToast(
                    context, resources.getString(
                        StringRes.resume_upload_success
                    )
                )
            } else DebugLog.showShortToast(
                context, resources.getString(
                    StringRes.resume_upload_failed
                )
            )
        }
    }

    private fun setupChipLayouts() {
        // Fires once per view creation, since this method is only called from onViewCreated.
        trackProfileViewed()
        genderAdapter = ContentValueAdapter(
            ArrayList(), context, this, JobPreferenceType.GENDER
        )
        // Each RecyclerView gets its own layout manager, because one layout manager can be
        // attached to only one RecyclerView; the decoration instance is shared by both.
        var chipsLayoutManager =
            ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        // The same pixel offset is passed for both spacing arguments.
        val spaceDecoration = resources.getDimensionPixelOffset(DimenRes.interval1)
        val itemDecoration = EdgeSpacingDecoration(spaceDecoration, spaceDecoration)
        binding.headerListRv.addItemDecoration(itemDecoration)
        binding.headerListRv.setLayoutManager(chipsLayoutManager)
        binding.headerListRv.setAdapter(genderAdapter)
        chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .build()
        qualificationAdapter = ContentValueAdapter(
            ArrayList(), context, this, JobPreferenceType.QUALIFICATION
        )
        binding.listRv.addItemDecoration(itemDecoration)
        binding.listRv.setLayoutManager(chipsLayoutManager)
        binding.listRv.setAdapter(qualificationAdapter)
    }

    /**
     * Records step 1 with the caller's screen_name; the name may be null when the argument is
     * missing.
     */
    private fun trackProfileViewed() {
        val eventBundle = AnalyticsEventBuilder()
            .setScreenName(arguments?.getString("screen_name"))
            .setStep(1)
            .build()
        analyticsEventsTracker.trackEvent("viewed_profile", eventBundle)
    }

    private fun trackResumeUploadTap() {
        analyticsEventsTracker.trackClick("tap_resume_upload")
    }

    private fun trackProfileDoneTap() {
        val eventBundle = AnalyticsEventBuilder()
            .setStep(1)
            .build()
        val screenName = arguments?.getString("screen_name")
        // For example, screen_name "jobs_profile_edit" logs tap_profile_edit_done, and any other
        // value or null logs tap_profile_done.
        val event = if (screenName == "jobs_profile_edit") "tap_profile_edit_done" else "tap_profile_done"
        analyticsEventsTracker.trackEvent(event, eventBundle)
    }

    private fun setupProgress() {
        // The progress is fixed at 33 for this step, whatever has been entered.
        binding.footer.progressBar.setProgress(33)
        binding.footer.statusView.setText(resources.getString(StringRes.personal_details_title))
    }

    private fun setClickListeners() {
        binding.primaryActionText.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    /**
     * Does nothing on a null model. Otherwise it sets up, in order, the mandatory marker, the
     * view-model name and number, the form-filled flag, progress, both input controllers, chip
     * titles and contents, resume state and specialization.
     */
    private fun bindPreferenceModel(jobPreferenceModel: JobPreferenceModel?) {
        jobPreferenceModel?.let {
            preferenceModel = it
            // Labels get an asterisk when the profile is mandatory or opened from a classified
            var mandatory = ""
            // For example, with a classified present, the gender label becomes "Gender*" (taken
            // from the model's title or the fallback string).
            if (isProfileMandatory || classified != null) mandatory = "*"
            viewModel.setUserName(jobPreferenceModel)
            viewModel.setUserNumber(jobPreferenceModel)
            val formFilled = preferenceModel?.formFilled ?: false
            // Overwrites any previously stored flag with the model's formFilled, which is false
            // when absent; the done button later reads it for updateUser.
            PrefUtils.putBoolean(context, "job_preference_form_filled", formFilled)
            setupProgress()
            titleTooltip = InputFieldController(
                context, binding.birthProfile.root,
                resources.getString(StringRes.label_phone_number) + mandatory, 10, true, ""
            )
            titleTooltip?.setValidating(false)
            titleTooltip?.setInputType(3)
            subtitleTooltip = InputFieldController(
                context,
                binding.bioProfile.root,
                resources.getString(StringRes.label_name) + mandatory,
                30,
                false,
                ""
            )
            subtitleTooltip?.setValidating(false)
            subtitleTooltip?.setImeOptions(5)
            subtitleTooltip?.setSingleLine(true)

            // The model's title is used when present; otherwise the string resource is used.
            // Either way the mandatory marker is appended.
            var title = it.qualification?.title
            if (it.qualification == null || title == null) {
                title = context?.resources?.getString(StringRes.label_qualification)
            }
            binding.primaryTitle.text = "$title$mandatory"
            // A null contentValues list is passed through as is; what the adapter does with it is
            // up to ContentValueAdapter.
            qualificationAdapter?.updateContents(it.qualification?.contentValues)
            title = it.gender?.title
            if (it.gender == null || title == null) {
                title = context?.resources?.getString(StringRes.label_gender)
            }
            binding.primarySubtitle.text = "$title$mandatory"
            genderAdapter?.updateContents(it.gender?.contentValues)
            val resume = it.resume
            // With no resume descriptor, hasResume keeps its previous value, which starts as
            // false.
            if (resume != null) {
                hasResume = resume.value != null
            }
            // The specialization is pushed to the view model only when connectivity allows the
            // qualification field and the model already holds a non-empty value; the observer then
            // shows the field.
            context?.let { c ->
                if (ConnectivityUtils.shouldShowQualificationField(c)) {
                    if (!it.specialization?.value.isNullOrEmpty()) {
                        viewModel.setUserSpecialization(jobPreferenceModel)
                    }
                }
            }
        }
    }

    /**
     * Returns early when detached. Without storage permission it asks using request code 4, and
     * onRequestPermissionsResult reopens the picker once permission is granted.
     */
    private fun openFilePicker() {
        context ?: return
        if (!PermissionHelper.hasStoragePermissions(requireContext())) {
            PermissionHelper.showStoragePermissionRequestForFragment(this, binding.root, 4, true)
            return
        }
        val chooseFile = Intent(Intent.ACTION_OPEN_DOCUMENT)
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        chooseFile.type = "*/*"
        val mimetypes = arrayOf(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/pdf"
        )
        chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        startActivityForResult(chooseFile, fileRequestCode)
    }

    /**
     * Both positions index straight into the model's contentValues. For example, previousPos 2 and
     * selectedPos 0 clear item 2, mark item 0 and store item 0's id, or -1 if it has none.
     */
    override fun onRangeChanged(
        selectedPos: Int,
        previousPos: Int,
        from: JobPreferenceType
    ) {

        when (from) {
            JobPreferenceType.GENDER -> {
                if (previousPos != -1) {
                    preferenceModel?.gender?.contentValues?.get(previousPos)?.selected = false
                    genderAdapter?.notifyItemChanged(previousPos)
                }
                preferenceModel?.gender?.contentValues?.get(selectedPos)?.selected = true
                genderAdapter?.notifyItemChanged(selectedPos)
                genderValueId = preferenceModel?.gender?.contentValues?.get(selectedPos)?.id ?: -1
            }

            JobPreferenceType.QUALIFICATION -> {
                if (previousPos != -1) {
                    preferenceModel?.qualification?.contentValues?.get(previousPos)?.selected = false
                    qualificationAdapter?.notifyItemChanged(previousPos)
                }
                preferenceModel?.qualification?.contentValues?.get(selectedPos)?.selected = true
                qualificationAdapter?.notifyItemChanged(selectedPos)
                qualificationValueId = preferenceModel?.qualification?.contentValues?.get(selectedPos)?.id ?: -1

                // These qualification ids have no specialization field
                if (qualificationValueId == 71 || qualificationValueId == 68) {
                    binding.btst.contentLayout.visibility = View.GONE
                } else {
                    // Passes the current model; the specialization observer fills the field only
                    // if it is not already visible.
                    viewModel.setUserSpecialization(preferenceModel)
                }
            }

            else -> { }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored after the super call.
        if (requestCode == fileRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                data ?: return
                context ?: return
                val uri: Uri = data.data ?: return
                val fileHelper = ImageFileHelper
                val file = fileHelper.toFile(requireContext(), uri)
                val fileName = fileHelper.toStorageItem(requireContext(), uri)
                // When the helper rejects the file, primaryVerified is shown and nothing is
                // uploaded; when it accepts, the marker is hidden and the upload starts.
                val fileFilter = fileHelper.isWithinSizeLimit(2, file)
                if (fileFilter) {
                    binding.primaryVerified.visibility = View.GONE
                    val refId = "resume"
                    viewModel.uploadFile(file, refId, fileName)
                } else {
                    binding.primaryVerified.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                DebugLog.showShortToast(
                    context, resources.getString(
                        StringRes.resume_upload_failed
                    )
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array, for example an interrupted request, is ignored.
        if (grantResults.isEmpty()) return
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFilePicker()
        }
    }

    /**
     * Positions recorded here are what validateForm checks when the value id is still unset.
     */
    override fun onItemChanged(pos: Int, from: JobPreferenceType) {
        when (from) {
            JobPreferenceType.GENDER -> {
                genderSelection = pos
            }

            JobPreferenceType.QUALIFICATION -> {
                qualificationSelection = pos
            }
            else -> { }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            binding.actionButton.id -> {
                trackProfileDoneTap()
                context ?: return
                // Cleared before validation, so that a successful save triggered by this tap can
                // fire onReset again.
                isFormFilledShown = false

                // Despite its name, this holds the phone-field checks: both length and digit
                // validity must pass.
                var nameFill = titleTooltip?.isLengthValid() == true
                if (nameFill) {
                    nameFill = titleTooltip?.isDigitsOfLength() == true
                }
                // A missing name controller counts as not filled.
                val subtitleFill = subtitleTooltip?.isLengthValid() ?: false


                // Each text check runs only when the model has that field's descriptor. A
                // mandatory empty field gives a "required" error, and any field that fails the
                // length check is rejected even when it is optional.
                preferenceModel?.let { model ->
                    model.userName?.let {
                        if (it.isMandatory == true) {
                            if (subtitleTooltip?.getText().isNullOrEmpty()) {
                                subtitleTooltip?.setError(getString(StringRes.error_name_required))
                                return
                            }
                        }
                        if (!subtitleFill) {
                            subtitleTooltip?.showLengthError()
                            return
                        }
                    }

                    model.userNumber?.let {
                        if (it.isMandatory == true) {
                            if (titleTooltip?.getText().isNullOrEmpty()) {
                                titleTooltip?.setError(getString(StringRes.error_phone_number_required))
                                return
                            }
                        }
                        if (!nameFill) {
                            titleTooltip?.setError(getString(StringRes.error_invalid_phone_number))
                            return
                        }
                    }
                }


                // Read even when the specialization layout is hidden; aboutUser below discards it
                // in that case.
                val aboutUserField = binding.btst.emailField.text
                val jobPreferenceQualificationValueId =
                    if (qualificationValueId == -1) null else qualificationValueId
                // updateUser is true when the status is partially filled or the stored form-filled
                // flag is set.
                val preferenceStatus = SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.PARTIALLY_FILLED ||
                        PrefUtils.getBoolean(context, "job_preference_form_filled", false)
                val jobPreferenceGenderValueId =
                    if (genderValueId == -1) null else genderValueId
                // Despite the variable names, userName gets the name field text and phoneNumber
                // gets the phone field text.
                val preferredJobType: String? = subtitleTooltip?.getText()
                val preferredJobRole: String? = titleTooltip?.getText()
                // Null when the field is empty or its layout is hidden, for example after choosing
                // qualification 71 or 68.
                val aboutUser =
                    if (aboutUserField.isNullOrEmpty() || binding.btst.contentLayout.visibility != View.VISIBLE) null else aboutUserField.toString()
                val jobPreferenceModelWrapper = JobPreferenceUserCreatedModel(
                    qualification = jobPreferenceQualificationValueId,
                    updateUser = preferenceStatus,
                    gender = jobPreferenceGenderValueId,
                    specialization = aboutUser,
                    userName = preferredJobType,
                    phoneNumber = preferredJobRole
                )

                // Stored on the shared model even when the field is hidden or empty.
                preferenceModel?.specialization?.value = aboutUserField.toString()


                // Only a non-mandatory profile with no classified skips validateForm's chip,
                // specialization and resume checks.
                if (classified == null && !isProfileMandatory) {
                    viewModel.saveOrUpdateJobPreference(jobPreferenceModelWrapper)
                } else {
                    validateForm(jobPreferenceModelWrapper)
                }
            }

            binding.primaryActionText.id -> {
                isFormFilledShown = false
                trackResumeUploadTap()
                openFilePicker()
            }

            else -> {}
        }
    }

    /**
     * First clears every error marker, so that only the current failure is visible. It then checks
     * gender, qualification, specialization and resume in that order, stops at the first failure
     * and saves only if all pass; with a null model nothing is saved.
     */
    private fun validateForm(jobPreferenceModelWrapper: JobPreferenceUserCreatedModel) {
        binding.primaryName.visibility = View.GONE
        binding.primaryUsername.visibility = View.GONE
        binding.btst.emailLayout.isErrorEnabled = false
        binding.primaryVerified.visibility = View.GONE

        preferenceModel?.let {
            val gender = it.gender
            if (gender?.isMandatory == true) {
                if (jobPreferenceModelWrapper.gender == null) {
                    // Fails only when there is neither a value id nor a recorded position for
                    // gender.
                    if (genderSelection == -1) {
                        binding.primaryName.visibility = View.VISIBLE
                        binding.headerListRv.requestFocus()
                        return
                    }
                }
            }

            val qualification = it.qualification
            if (qualification?.isMandatory == true) {
                if (jobPreferenceModelWrapper.qualification == null) {
                    if (qualificationSelection == -1) {
                        binding.primaryUsername.visibility = View.VISIBLE
                        binding.listRv.requestFocus()
                        return
                    }
                }
            }

            val isAboutUserMandatory = it.specialization
            if (isAboutUserMandatory?.isMandatory == true) {
                // This checks the root's visibility, while aboutUser was built from
                // contentLayout's visibility.
                if (binding.btst.root.visibility == View.VISIBLE) {
                    if (jobPreferenceModelWrapper.specialization.isNullOrEmpty()) {
                        binding.btst.emailLayout.error = getString(StringRes.error_specialization_required)
                        binding.btst.root.requestFocus()
                        return
                    }
                }
            }

            val isResumeMandatory = it.resume
            if (isResumeMandatory?.isMandatory == true) {
                // Passes when an upload succeeded in this view model or the bound model already
                // had a resume value.
                if (viewModel.fileUploadStatus.value != true && !hasResume) {
                    binding.primaryVerified.visibility = View.VISIBLE
                    binding.header.requestFocus()
                    return
                }
            }

            viewModel.saveOrUpdateJobPreference(jobPreferenceModelWrapper)

        }
    }


}
