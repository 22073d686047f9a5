package app.belrinex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding4.ContentScreenBinding
import decorations.SpacingItemDecoration
import events.ItemEventListener
import java.util.ArrayList
import javax.inject.Inject
import jobevents.JobPreferenceUpdateNotifier
import lokal.feature.jobs.viewmodel.BelriNexViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentTextData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.BelriNexModel
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager
import lokal.libraries.common.utils.SharedPreferenceManager
import adapters.ContentValueAdapter
import app.jobseeker.BelriNexType
import app.jobseeker.DetailsScreen
import app.jobseeker.SeekerPreferenceManager
import app.analytics4.SeekerPreferenceStatus
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import resources.DimenRes
import resources.StringRes
import resources.ViewIds
import listeners.JobPreferenceListener
import model.JobPreferenceRequest
import app.media.ConnectivityUtils
import app.media.DebugLog
import utils.FileUtils
import app.media.PermissionHelper
import widget.InputFieldController

class BelriNexPersonalFragment : HiltInjectedDialogFragment(), ItemEventListener,
    View.OnClickListener {

    companion object {
        private var isFormFilledShown = false
        fun newInstance(
            args: Bundle,
            clickListener: JobPreferenceListener
        ): BelriNexPersonalFragment {
            val belriNexPersonalFragment =
                BelriNexPersonalFragment()
            belriNexPersonalFragment.arguments = args
            belriNexPersonalFragment.clickListener = clickListener
            return belriNexPersonalFragment
        }
    }

    private lateinit var binding: ContentScreenBinding
    private var genderAdapter: ContentValueAdapter? = null
    private var qualificationAdapter: ContentValueAdapter? = null
    private var titleTooltip: InputFieldController? = null
    private var subtitleTooltip: InputFieldController? = null
    private var preferenceModel: BelriNexModel? = null
    private var classified: Classified? = null
    private var hasResume = false
    private var isProfileMandatory = false

    var clickListener: JobPreferenceListener? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private val fileRequestCode = 121
    private var genderSelection = -1
    private var genderValueId = -1
    private var qualificationSelection = -1
    private var qualificationValueId = -1


    private val TAG: String = "BelriNexPersonalDe"
    private val viewModel: BelriNexViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        classified = arguments?.getParcelable("classified_extra")
        isProfileMandatory = arguments?.getBoolean("is_profile_mandatory") ?: false
        setupChipLayouts()
        observeViewModel()
        setClickListeners()
    }


    private fun observeViewModel() {
        val args = arguments
        if (args != null) {
            val belriNexModel: BelriNexModel? = args.getParcelable("source")
            bindPreferenceModel(belriNexModel)
        }

        viewModel.saveBelriNexStatus.observe(
            viewLifecycleOwner
        ) { status: ApiCallStatus ->
            DebugLog.log(TAG, status.toString())

        }
        viewModel.userName.observe(viewLifecycleOwner) { name: String? ->
            binding.nameInput.submitEditTextRoot.setVisibility(View.VISIBLE)
            binding.nameInput.etInput.setText(SharedPreferenceManager.getString(context, "name", ""))
        }
        viewModel.userNumber.observe(viewLifecycleOwner) { number: String? ->
            binding.phoneInput.submitEditTextRoot.setVisibility(View.VISIBLE)
            binding.phoneInput.etInput.setText(SharedPreferenceManager.getString(context, "phonenumber", ""))
        }
        viewModel.saveBelriNexResponse.observe(
            viewLifecycleOwner
        ) {
            if (viewModel.saveBelriNexStatus.value !== ApiCallStatus.SUCCESS) return@observe

            if (classified != null) {
                SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.PARTIALLY_FILLED
                SeekerPreferenceManager.count =
                    DetailsScreen.WORK_DETAILS_SCREEN.value
            }
            SharedPreferenceManager.putBoolean(context, "job_preference_form_filled", true)
            JobPreferenceUpdateNotifier.notifyUpdated()
            if (!isFormFilledShown) {
                isFormFilledShown = true
                clickListener?.onPersonalDetailsSaved()
            }
        }
        viewModel.jobUserSpecialization.observe(
            viewLifecycleOwner
        ) { s: ContentTextData? ->
            if (null != s) {
                if (binding.specializationInput.submitEditTextRoot.getVisibility() == View.VISIBLE) return@observe
                binding.specializationInput.submitEditTextRoot.setVisibility(View.VISIBLE)
                binding.specializationInput.tvHeader.setVisibility(View.VISIBLE)
                binding.specializationInput.tvHeader.setText(if (s.title == null) "" else s.title)
                binding.specializationInput.tilInput.hint = getString(StringRes.hint_specialization)
                binding.specializationInput.etInput.text = if (s.value == null) "" else s.value
            }
        }
        viewModel.fileUploadStatus.observe(viewLifecycleOwner) { isSuccess: Boolean? ->
            if (isSuccess == true) {
                SharedPreferenceManager.putBoolean(context, "job_preference_form_filled", true)
                DebugLog.showToast(
                    context, resources.getString(
                        StringRes.resume_upload_success
                    )
                )
            } else DebugLog.showToast(
                context, resources.getString(
                    StringRes.resume_upload_failed
                )
            )
        }
    }

    private fun setupChipLayouts() {
        trackProfileViewed()
        genderAdapter = ContentValueAdapter(
            ArrayList(), context, this, BelriNexType.GENDER
        )
        var chipsLayoutManager =
            ChipsLayoutManager.newBuilder(context)
                .setOrientation(1)
                .build()
        val spaceDecoration = resources.getDimensionPixelOffset(DimenRes.interval1)
        val itemDecoration = SpacingItemDecoration(spaceDecoration, spaceDecoration)
        binding.rvGender.addItemDecoration(itemDecoration)
        binding.rvGender.setLayoutManager(chipsLayoutManager)
        binding.rvGender.setAdapter(genderAdapter)
        chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
            .setOrientation(1)
            .build()
        qualificationAdapter = ContentValueAdapter(
            ArrayList(), context, this, BelriNexType.QUALIFICATION
        )
        binding.rvQualification.addItemDecoration(itemDecoration)
        binding.rvQualification.setLayoutManager(chipsLayoutManager)
        binding.rvQualification.setAdapter(qualificationAdapter)
    }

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
        val event = if (screenName == "jobs_profile_edit") "tap_profile_edit_done" else "tap_profile_done"
        analyticsEventsTracker.trackEvent(event, eventBundle)
    }

    private fun setupProgress() {
        binding.progressHeader.progressBar.setProgress(33)
        binding.progressHeader.tvProgressTitle.setText(resources.getString(StringRes.personal_details_title))
    }

    private fun setClickListeners() {
        binding.tvUploadResume.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    private fun bindPreferenceModel(belriNexModel: BelriNexModel?) {
        belriNexModel?.let {
            preferenceModel = it
            // Labels get an asterisk when the profile is mandatory or opened from a classified
            var mandatory = ""
            if (isProfileMandatory || classified != null) mandatory = "*"
            viewModel.setUserName(belriNexModel)
            viewModel.setUserNumber(belriNexModel)
            val formFilled = preferenceModel?.formFilled ?: false
            SharedPreferenceManager.putBoolean(context, "job_preference_form_filled", formFilled)
            setupProgress()
            titleTooltip = InputFieldController(
                context, binding.phoneInput.root,
                resources.getString(StringRes.label_phone_number) + mandatory, 10, true, ""
            )
            titleTooltip?.setErrorEnabled(false)
            titleTooltip?.setInputType(3)
            subtitleTooltip = InputFieldController(
                context,
                binding.nameInput.root,
                resources.getString(StringRes.label_name) + mandatory,
                30,
                false,
                ""
            )
            subtitleTooltip?.setErrorEnabled(false)
            subtitleTooltip?.setImeOptions(5)
            subtitleTooltip?.setSingleLine(true)

            var title = it.qualification?.title
            if (it.qualification == null || title == null) {
                title = context?.resources?.getString(StringRes.label_qualification)
            }
            binding.tvQualificationTitle.text = "$title$mandatory"
            qualificationAdapter?.setItems(it.qualification?.values)
            title = it.gender?.title
            if (it.gender == null || title == null) {
                title = context?.resources?.getString(StringRes.label_gender)
            }
            binding.tvGenderTitle.text = "$title$mandatory"
            genderAdapter?.setItems(it.gender?.values)
            val resume = it.resume
            if (resume != null) {
                hasResume = resume.value != null
            }
            context?.let { c ->
                if (ConnectivityUtils.isConnected(c)) {
                    if (!it.specialization?.value.isNullOrEmpty()) {
                        viewModel.setUserSpecialization(belriNexModel)
                    }
                }
            }
        }
    }

    private fun openFilePicker() {
        context ?: return
        if (!PermissionHelper.hasStoragePermissions(requireContext())) {
            PermissionHelper.showStoragePermissionRequestForFragment(this, binding.layoutRoot, 4, true)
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

    override fun onItemRangeChanged(
        selectedPos: Int,
        previousPos: Int,
        from: BelriNexType
    ) {

        when (from) {
            BelriNexType.GENDER -> {
                if (previousPos != -1) {
                    preferenceModel?.gender?.values?.get(previousPos)?.selected = false
                    genderAdapter?.notifyItemChanged(previousPos)
                }
                preferenceModel?.gender?.values?.get(selectedPos)?.selected = true
                genderAdapter?.notifyItemChanged(selectedPos)
                genderValueId = preferenceModel?.gender?.values?.get(selectedPos)?.id ?: -1
            }

            BelriNexType.QUALIFICATION -> {
                if (previousPos != -1) {
                    preferenceModel?.qualification?.values?.get(previousPos)?.selected = false
                    qualificationAdapter?.notifyItemChanged(previousPos)
                }
                preferenceModel?.qualification?.values?.get(selectedPos)?.selected = true
                qualificationAdapter?.notifyItemChanged(selectedPos)
                qualificationValueId = preferenceModel?.qualification?.values?.get(selectedPos)?.id ?: -1

                // These qualification ids have no specialization field
                if (qualificationValueId == 71 || qualificationValueId == 68) {
                    binding.specializationInput.submitEditTextRoot.visibility = View.GONE
                } else {
                    viewModel.setUserSpecialization(preferenceModel)
                }
            }

            else -> { }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                data ?: return
                context ?: return
                val uri: Uri = data.data ?: return
                val fileHelper = FileUtils
                val file = fileHelper.getFileFromUri(requireContext(), uri)
                val fileName = fileHelper.getFileDetails(requireContext(), uri)
                val fileFilter = fileHelper.isValidFile(2, file)
                if (fileFilter) {
                    binding.tvJobPrefResumeErrorText.visibility = View.GONE
                    val refId = "resume"
                    viewModel.uploadFile(file, refId, fileName)
                } else {
                    binding.tvJobPrefResumeErrorText.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (grantResults.isEmpty()) return
        if (requestCode == 4 && grantResults[0] == 0) {
            openFilePicker()
        }
    }

    override fun onItemSelected(pos: Int, from: BelriNexType) {
        when (from) {
            BelriNexType.GENDER -> {
                genderSelection = pos
            }

            BelriNexType.QUALIFICATION -> {
                qualificationSelection = pos
            }
            else -> { }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btn_done -> {
                trackProfileDoneTap()
                context ?: return
                isFormFilledShown = false

                var nameFill = titleTooltip?.isFilled() == true
                if (nameFill) {
                    nameFill = titleTooltip?.isValidNumber() == true
                }
                val subtitleFill = subtitleTooltip?.isFilled() ?: false


                preferenceModel?.let { model ->
                    model.userName?.let {
                        if (it.mandatory == true) {
                            if (subtitleTooltip?.getInputText().isNullOrEmpty()) {
                                subtitleTooltip?.showError(getString(StringRes.error_name_required))
                                return
                            }
                        }
                        if (!subtitleFill) {
                            subtitleTooltip?.showDefaultError()
                            return
                        }
                    }

                    model.userNumber?.let {
                        if (it.mandatory == true) {
                            if (titleTooltip?.getInputText().isNullOrEmpty()) {
                                titleTooltip?.showError(getString(StringRes.error_phone_number_required))
                                return
                            }
                        }
                        if (!nameFill) {
                            titleTooltip?.showError(getString(StringRes.error_invalid_phone_number))
                            return
                        }
                    }
                }


                val aboutUserField = binding.specializationInput.etInput.text
                val belriNexQualificationValueId =
                    if (qualificationValueId == -1) null else qualificationValueId
                val preferenceStatus = SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.PARTIALLY_FILLED ||
                        SharedPreferenceManager.getBoolean(context, "job_preference_form_filled", false)
                val belriNexGenderValueId =
                    if (genderValueId == -1) null else genderValueId
                val preferredJobType: String? = subtitleTooltip?.getInputText()
                val preferredJobRole: String? = titleTooltip?.getInputText()
                val aboutUser =
                    if (aboutUserField.isNullOrEmpty()) null else aboutUserField.toString()
                val belriNexModelWrapper = JobPreferenceRequest(
                    jobSeekerQualificationValueId = belriNexQualificationValueId,
                    formFilled = preferenceStatus,
                    jobSeekerGenderValueId = belriNexGenderValueId,
                    aboutUser = aboutUser,
                    userName = preferredJobType,
                    userNumber = preferredJobRole
                )

                preferenceModel?.specialization?.value = aboutUserField.toString()


                if (classified == null && !isProfileMandatory) {
                    viewModel.saveOrUpdateBelriNex(belriNexModelWrapper)
                } else {
                    validateForm(belriNexModelWrapper)
                }
            }

            ViewIds.layout_upload_resume -> {
                isFormFilledShown = false
                trackResumeUploadTap()
                openFilePicker()
            }

            else -> {}
        }
    }

    private fun validateForm(belriNexModelWrapper: JobPreferenceRequest) {
        binding.tvGenderErrorMessage.visibility = View.GONE
        binding.tvQualificationErrorMessage.visibility = View.GONE
        binding.specializationInput.tilInput.isErrorEnabled = false
        binding.tvJobPrefResumeErrorText.visibility = View.GONE

        preferenceModel?.let {
            val gender = it.gender
            if (gender?.mandatory == true) {
                if (belriNexModelWrapper.jobSeekerGenderValueId == null) {
                    if (genderSelection == -1) {
                        binding.tvGenderErrorMessage.visibility = View.VISIBLE
                        binding.rvGender.requestFocus()
                        return
                    }
                }
            }

            val qualification = it.qualification
            if (qualification?.mandatory == true) {
                if (belriNexModelWrapper.jobSeekerQualificationValueId == null) {
                    if (qualificationSelection == -1) {
                        binding.tvQualificationErrorMessage.visibility = View.VISIBLE
                        binding.rvQualification.requestFocus()
                        return
                    }
                }
            }

            val isAboutUserMandatory = it.specialization
            if (isAboutUserMandatory?.mandatory == true) {
                if (binding.specializationInput.root.visibility == View.VISIBLE) {
                    if (belriNexModelWrapper.aboutUser.isNullOrEmpty()) {
                        binding.specializationInput.tilInput.error = getString(StringRes.error_specialization_required)
                        binding.specializationInput.root.requestFocus()
                        return
                    }
                }
            }

            val isResumeMandatory = it.resume
            if (isResumeMandatory?.mandatory == true) {
                if (viewModel.fileUploadStatus.value != true && !hasResume) {
                    binding.tvJobPrefResumeErrorText.visibility = View.VISIBLE
                    binding.resumeContainer.requestFocus()
                    return
                }
            }

            viewModel.saveOrUpdateBelriNex(belriNexModelWrapper)

        }
    }


}
