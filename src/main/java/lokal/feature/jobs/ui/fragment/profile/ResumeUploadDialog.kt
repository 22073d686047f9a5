/*
 * Lets a job seeker pick a resume file, uploads it, and passes the pending job action on to the
 * host once a resume exists. On view creation, a stored "is_resume_present" flag decides between
 * moving straight to handleResumeAvailable or loading the user's job preference through an
 * activity-scoped view model. The preference observer then either shows the upload controls or
 * records the flag and moves on. A picked file goes through onActivityResult into a marked
 * Submission handed to IntentUtils. Progress returns as local broadcasts, which
 * UploadStatusReceiver filters by that marker and feeds to updateUploadState. The uploadHandled
 * flag decides whether closing the dialog is reported as a dismiss tap.
 */
package lokal.feature.jobs.ui.fragment.profile

import analytics.AnalyticsEventsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding4.DetailPanelBinding
import app.analytics2.AnalyticsEventBuilder
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.api.datamodels.submission.Attachment
import lokal.libraries.common.api.datamodels.submission.Submission
import app.models.SubmissionItem
import app.data.PreferencesStore as PreferenceHelper
import res.StringRes
import app.media.ImageFileHelper
import app.media.IntentUtils
import java.util.Locale
import javax.inject.Inject

class ResumeUploadDialog : BaseBindingFragment<DetailPanelBinding>(true, 0.6) {
    /**
     * Read from the fragment arguments in onViewCreated. It supplies the target of postDismiss and
     * postFormEvent, the classified id used for uploads, and the analytics source.
     */
    private var jobAction: JobActionData? = null
    /**
     * Holds the last Submission that passed the receiver's marker filter.
     */
    private var submission: Submission? = null
    private var jobPreference: JobPreferenceModel? = null
    private var uploadReceiver: BroadcastReceiver? = null
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    /**
     * Set to true by handleResumeAvailable and submitResumeData before they dismiss. While it is
     * false, onDismiss records a dismiss tap, so a close-button tap or any other exit is counted.
     */
    private var uploadHandled = false

    /**
     * Both view models are scoped to the activity, so events posted here reach observers that
     * outlive this dialog.
     */
    private val profileViewModel: JobProfileCompleteViewModel by activityViewModels()

    private val jobPreferenceViewModel: JobPreferenceViewModel by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DetailPanelBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance. onResume registers it and onPause unregisters it.
        uploadReceiver = UploadStatusReceiver()
        analyticsEventsTracker.trackStart("resume_upload")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one newInstance writes. Without arguments, jobAction stays null,
        // and neither the resume paths nor the upload post anything.
        jobAction = arguments?.getParcelable("job_action_extra")

        val prefHelper = PreferenceHelper(requireContext())
        // The flag is written by this dialog on a state 6 broadcast or when the fetched preference
        // already has a resume. When it is set, no preference fetch is started.
        if (prefHelper.getBoolean("is_resume_present", false)) {
            // Use existing resume
            handleResumeAvailable(jobAction)
        } else {
            // Fetch job preferences
            fetchJobPreference()
        }

        bindClickListeners()
        observeJobPreference()

    }

    private fun handleResumeAvailable(data: JobActionData?) {
        uploadHandled = true

        // A non-null questionBankId routes to postDismiss rather than postFormEvent, and the
        // dialog closes without touching the views.
        if (data?.classified?.questionBankId != null) {
            data?.let { profileViewModel.postDismiss(it) }
            dismiss() // Close current dialog
            return
        }

        getBinding()?.apply {
            uploadInProgressGroup.visibility = View.GONE
            headerelementsWithoutButtonGroup.visibility = View.GONE
            btnSubmit.isVisible = false
        }

        // With a null action, nothing is posted and this method does not dismiss the dialog.
        data?.let {
            profileViewModel.postFormEvent(it)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!uploadHandled) trackDismiss()
    }

    private fun fetchJobPreference() {
        jobPreferenceViewModel.getUserJobPreference()
        // Passing true puts the panel in its loading state: the header and start groups are hidden
        // and loadingProgress is shown. The observer passes false once it knows no resume exists.
        setUploadControlsVisible(true)

    }

    /**
     * Handles the click listeners for the binding
     */
    private fun bindClickListeners() {
        getBinding()?.apply {
            contentLayout?.setOnClickListener(
                DebouncedClickListener {
                    trackResumeUploadTap()
                    openFilePicker()
                }
            )
            btnClose?.setOnClickListener(
                DebouncedClickListener { dismiss() }
            )
            btnSubmit?.setOnClickListener(
                DebouncedClickListener {
                    trackSubmitTap()
                    submitResumeData(jobAction)
                }
            )
        }
    }


    /**
     * Like handleResumeAvailable, this marks the flow as handled. In both branches it posts
     * postDismiss and never postFormEvent. Only the non-question-bank branch hides the upload
     * views first.
     */
    private fun submitResumeData(jobAction: JobActionData?) {
        uploadHandled = true

        if (jobAction?.classified?.questionBankId != null) {
            jobAction?.let { profileViewModel.postDismiss(it) }
            dismiss()
            return
        } else {
            getBinding()?.apply {
                uploadInProgressGroup.visibility = View.GONE
                headerelementsWithoutButtonGroup.visibility = View.GONE
                btnSubmit.isVisible = false
            }
            jobAction?.let {
                profileViewModel.postDismiss(it)
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Broadcasts are heard only while the fragment is resumed, because onPause unregisters the
        // same instance.
        uploadReceiver?.let { localBroadcastManager.registerReceiver(it, IntentFilter("lokal.libraries.common.services.LokalUploadServiceV2")) }
    }

    override fun onPause() {
        super.onPause()
        uploadReceiver?.let { localBroadcastManager.unregisterReceiver(it) }
    }

    inner class UploadStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // When the extra is missing, -1 is used, and updateUploadState has no branch for it.
            val state = intent.getIntExtra("state", -1)
            val submissionProgressMessage = intent.getParcelableExtra<SubmissionItem>("submission_extra")
            // Only broadcasts that carry a Submission whose id is -1221 are handled. That is the
            // marker submitAttachment sets, so other uploads using the same action are ignored.
            if(submissionProgressMessage?.id == -1221 && submissionProgressMessage is Submission){
                submission = submissionProgressMessage
                updateUploadState(submissionProgressMessage, state)
            }
        }
    }

    private fun setUploadControlsVisible(visible: Boolean) {
        getBinding()?.apply {
            headerGroup?.visibility = if (visible) View.GONE else View.VISIBLE
            uploadStartGroup?.visibility = if (visible) View.GONE else View.VISIBLE
            loadingProgress?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
    /**
     * Only states 3, 4 and 6 change anything. For example, state 3 with selectedIndex 45 shows a
     * determinate bar at 45 and text from uploadProgressFormat. At 100, uploadCompleteFormat is
     * used instead. At -1, or with no submission, the bar becomes indeterminate.
     */
    private fun updateUploadState(submission: Submission?, state: Int) {

        when (state) {
            3 -> {
                getBinding()?.apply {
                    uploadStartGroup.visibility = View.GONE
                    uploadInProgressGroup.visibility = View.VISIBLE
                    uploadSuccessGroup.visibility = View.GONE
                    uploadError.visibility = View.GONE
                }
                // getSelectedIndex is used directly as the progress bar value and as the number in
                // the text.
                if (submission != null && submission.getSelectedIndex() != -1) {
                    getBinding()?.uploadProgressBar?.isIndeterminate = false
                    getBinding()?.uploadProgressBar?.progress = submission.getSelectedIndex()
                    if (submission.getSelectedIndex() == 100) {
                        // Locale.ENGLISH keeps the formatted number in ASCII digits whatever the
                        // device locale.
                        getBinding()?.uploadProgressText?.text = String.format(
                            Locale.ENGLISH,
                            getString(StringRes.uploadCompleteFormat),
                            submission.getSelectedIndex()
                        )
                    } else {
                        getBinding()?.uploadProgressText?.text = String.format(
                            Locale.ENGLISH,
                            getString(StringRes.uploadProgressFormat),
                            submission.getSelectedIndex()
                        )
                    }
                } else {
                    getBinding()?.uploadProgressBar?.isIndeterminate = true
                }

            }

            // The start group reappears next to the error, so the user can pick a file again.
            4 -> {
                getBinding()?.apply {
                    uploadStartGroup.visibility = View.VISIBLE
                    uploadInProgressGroup.visibility = View.GONE
                    uploadSuccessGroup.visibility = View.GONE
                    uploadError.visibility = View.VISIBLE
                    uploadErrorText.text = context?.resources?.getString(StringRes.uploadFailedMessage)
                }
                trackErrorScreenViewed()
            }

            // The flag is persisted first, so a later opening of this dialog skips the fetch and
            // goes straight to handleResumeAvailable.
            6 -> {
                context?.let {
                    val prefHelper = PreferenceHelper(it)
                    prefHelper.putBoolean("is_resume_present", true)
                }
                trackResumeUploadSuccess()
                getBinding()?.apply {
                    uploadStartGroup.visibility = View.GONE
                    uploadInProgressGroup.visibility = View.VISIBLE
                    uploadSuccessGroup.visibility = View.VISIBLE
                    uploadError.visibility = View.GONE
                }
            }

        }
    }

    private fun observeJobPreference() {
        // The observer is bound to the view lifecycle, and null responses are ignored.
        jobPreferenceViewModel.jobPreferenceResponse.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            jobPreference = it

            // A preference with no resume value reveals the upload controls and logs the screen
            // view. Otherwise the flag is stored and the job action continues as if a resume had
            // been found locally.
            if (jobPreference?.resume?.value == null) {
                setUploadControlsVisible(false)
                trackUploadScreenViewed()
            } else {
                // Resume already exists → mark and initiate job application
                PreferenceHelper(requireContext()).putBoolean("is_resume_present", true)
                handleResumeAvailable(jobAction)
            }
        }
    }


    private fun openFilePicker() {
        val mimeTypes = arrayOf(
            "application/msword", // .doc
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
            "application/pdf" // .pdf
        )

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        // If starting the chooser throws, the exception is caught and the user sees nothing.
        try {
            startActivityForResult(Intent.createChooser(intent, "Select your resume"), REQUEST_CODE)
        } catch (ex: Exception) {

        }
    }

    /**
     * Builds a single-attachment Submission tagged with the -1221 marker that UploadStatusReceiver
     * matches. The mimeType argument is stored in fileExtension, and callers pass the value from
     * ImageFileHelper.getFileExtension.
     */
    private fun submitAttachment(id: Int, uri: String, mimeType: String?) {
        val attachment = Attachment().apply {
            this.id = id
            contentUri = uri
            this.fileExtension = mimeType
        }
        val submission = Submission().apply {
            // Marks the submission so the upload receiver can recognise it
            setSubmissionId(-1221)
            setAttachments(listOf(attachment))
            setSubmissionCategoryId(2002)
        }
        IntentUtils.uploadSubmission(requireContext(), submission)
    }
    /**
     * Uses the same layout as the failed state 4 but shows the file-size message. No upload is
     * started.
     */
    private fun showUploadError() {
        getBinding()?.apply {
            uploadStartGroup.visibility = View.VISIBLE
            uploadInProgressGroup.visibility = View.GONE
            uploadSuccessGroup.visibility = View.GONE
            uploadError.visibility = View.VISIBLE
            uploadErrorText.text = context?.resources?.getString(StringRes.fileSizeErrorMessage)

        }
        trackFileSizeErrorViewed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked. Only a non-null result Intent carrying a URI goes on.
        if (requestCode == REQUEST_CODE && data != null) {
            data.data?.let { uri ->
                if (ImageFileHelper.isWithinSizeLimit(2, ImageFileHelper.toFile(requireContext(), uri))) {
                    val fileExtension = context?.let { ImageFileHelper.getFileExtension(it, uri) }
                    // The upload starts only when the action has a classified, but the file name
                    // and size are shown either way.
                    jobAction?.classified?.let { submitAttachment(it.id, uri.toString(), fileExtension) }
                    val file = ImageFileHelper.toStorageItem(requireContext(), uri)
                    getBinding()?.fileNameText?.text = file.name
                    getBinding()?.fileSizeText?.text = file.size
                }else{
                    showUploadError()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun trackResumeUploadSuccess(){
        analyticsEventsTracker.trackConversion("resume_upload_success_conversion",buildAnalyticsEvent())
    }

    private fun trackErrorScreenViewed(){
        analyticsEventsTracker.trackView("viewed_error_screen",buildAnalyticsEvent())
    }

    private fun trackFileSizeErrorViewed(){
        analyticsEventsTracker.trackView("viewed_file_size_eror",buildAnalyticsEvent())
    }

    private fun trackUploadScreenViewed(){
        analyticsEventsTracker.trackView("viewed_resume_upload_screen",buildAnalyticsEvent())

    }

    private fun trackDismiss(){
        analyticsEventsTracker.trackTap("tap_dismiss",buildAnalyticsEvent())
    }

    private fun trackResumeUploadTap(){
        analyticsEventsTracker.trackTap("tap_resume_upload",buildAnalyticsEvent())
    }

    private fun trackSubmitTap(){
        analyticsEventsTracker.trackTap("tap_submit",buildAnalyticsEvent())
    }

    /**
     * Apply and WhatsApp actions report their landingSource. Save and null report a null source.
     */
    private fun buildAnalyticsEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .setCategory("jobs")
            .addParam("source", when(jobAction){
                is JobActionData.Apply -> (jobAction as JobActionData.Apply).landingSource
                is JobActionData.WhatsApp -> (jobAction as JobActionData.WhatsApp).landingSource
                null -> null
                is JobActionData.Save -> null
            }
            )
    }

    companion object {
        val TAG: String? = ResumeUploadDialog::class.simpleName
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        private const val REQUEST_CODE = 0x68
        fun getTag(): String? {
            return TAG
        }
        /**
         * Stores the action under the same key that onViewCreated reads back.
         */
        fun newInstance(jobActionData: JobActionData) = ResumeUploadDialog().apply {
            arguments = bundleOf("job_action_extra" to jobActionData)
        }

    }
}

// The panel binding's generic view names, under the names this dialog reads.
private val DetailPanelBinding.btnSubmit get() = actionButton
/**
 * These aliases are private to this file, so other users of DetailPanelBinding do not see them.
 */
private val DetailPanelBinding.btnClose get() = imageA
private val DetailPanelBinding.headerGroup get() = groupA
private val DetailPanelBinding.headerelementsWithoutButtonGroup get() = groupB
private val DetailPanelBinding.uploadInProgressGroup get() = groupC
private val DetailPanelBinding.uploadStartGroup get() = groupD
private val DetailPanelBinding.uploadSuccessGroup get() = groupE
private val DetailPanelBinding.loadingProgress get() = progressA
private val DetailPanelBinding.uploadProgressBar get() = progressB
private val DetailPanelBinding.uploadError get() = footerLayout
private val DetailPanelBinding.fileNameText get() = textA
private val DetailPanelBinding.fileSizeText get() = textB
private val DetailPanelBinding.uploadErrorText get() = textG
private val DetailPanelBinding.uploadProgressText get() = textH
