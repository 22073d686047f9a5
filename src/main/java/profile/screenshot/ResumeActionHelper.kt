/*
 * Drives one resume operation for a fragment and reports the outcome as a ResumeUiState on one
 * LiveData. Upload and update first let the user pick a PDF, copy it to a local file and check its
 * size. They then ask the view model for a record, which may carry a pre-signed URL, and send the
 * file to that URL. Delete goes straight to the view model with no file. Every observer is bound
 * to the fragment's lifecycle, and errors are posted as resource strings only while the fragment
 * has a context.
 */
package profile.screenshot

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.media.ImageFileHelper as MediaFileUtils
import documents.DocumentUploadObject as ResumeDetails
import documents.DocumentUploadRequest as ResumeRequest
import java.io.File
import kotlinx.coroutines.launch
import lokal.feature.jobs.viewmodel.profile.resume.JobResumeViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import res.StringRes
import resume.ResumeAction as ResumeOperation

class ResumeActionHelper(private val fragment: Fragment) {
    private val tag = "ResumeActionHelper"
    private val resumeTitle = "Resume"
    private val resumeFileName = "JobSeekerProfileResume.pdf"

    private var filePicker = FilePicker(fragment)
    private val viewModel by lazy {
        ViewModelProvider(fragment)[JobResumeViewModel::class.java]
    }
    private val stateLive = MutableLiveData<ResumeUiState?>()
    /**
     * This is the same object as stateLive, so getStateValue callers see every value posted here.
     */
    private val state: MutableLiveData<ResumeUiState?> = stateLive

    private fun performResumeOperation(op: ResumeOperation, file: File?, id: Int?) {
        // The title is always the fixed resume title. A null file gives an empty name.
        val request = ResumeRequest(resumeTitle, file?.name ?: "")

        val resourceHandler = Observer<Resource<ResumeDetails>> { resource ->
            resource.data?.preSignedUrl?.let {
                uploadToS3(file, it, resource.data!!)
                return@Observer
            }
            // Loading, or success without a URL, posts nothing, so the caller keeps its last
            // state.
            when (resource.status) {
                ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                    fragment.context?.resources?.getString(StringRes.resume_upload_error)
                        ?.let { stateLive.value = ResumeUiState.UploadErrorState(it) }
                }

                else -> {}
            }
        }
        when (op) {
            ResumeOperation.UPLOAD ->
                viewModel.uploadResumeFile(request).observe(fragment, resourceHandler)

            ResumeOperation.UPDATE -> viewModel.updateResumeFile(id.toString(), request)
                .observe(fragment, resourceHandler)

            ResumeOperation.DELETE -> {
                // Delete has no file step, so the request and upload handler are unused. An error,
                // failure or offline status posts UploadErrorState with the generic error message, and
                // SUCCESS posts ResumeDeletedState with null data.
                viewModel.deleteResume(id.toString()).observe(fragment) {
                    when (it?.status) {
                        ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                            fragment.lifecycleScope.launch {
                                fragment.context?.resources?.getString(app.helpers.StringResources.genericError)?.let {
                                    stateLive.value = ResumeUiState.UploadErrorState(it)
                                }
                            }
                        }

                        ApiCallStatus.SUCCESS -> stateLive.value = ResumeUiState.ResumeDeletedState(null)
                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }

    private fun pickResumeFile(op: ResumeOperation, id: Int?) {
        // A null pick result, such as a cancelled picker, ends the flow without posting any state.
        filePicker.pickPdf {
            it?.let {
                validateAndRun(
                    op,
                    MediaFileUtils.toFile(fragment.context ?: fragment.requireContext(), it,resumeFileName),
                    id
                )
            }
        }
    }

    /**
     * A null file posts a fixed invalid-file message. A file within the size limit of 5 proceeds
     * to the API. Otherwise the size-error string is posted, or nothing if the fragment has no
     * context.
     */
    private fun validateAndRun(op: ResumeOperation, file: File?, id: Int?) {
        when {
            file == null -> {
                stateLive.value = ResumeUiState.InvalidFileState("File is invalid")
                return
            }

            MediaFileUtils.isWithinSizeLimit(5, file) -> performResumeOperation(op, file, id)

            else -> fragment.context?.resources?.getString(StringRes.resume_file_size_error)
                ?.let { stateLive.value = ResumeUiState.InvalidFileState(it) }
        }

    }

    /**
     * This is the second step of upload and update: the file goes to the URL from the first
     * response. Non-null data counts as success.
     */
    private fun uploadToS3(file: File?, url: String, details: ResumeDetails) {
        file?: return
        viewModel.uploadFileToS3(file, url).observe(fragment, Observer { resource ->
            resource.data?.let {
                // The record's file name is replaced with the local file's name before it is
                // posted.
                details.fileName = file.name
                stateLive.value = ResumeUiState.ResumeUploadedState(details)
            } ?: run {
                when (resource.status) {
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        // The error is posted from a coroutine on the fragment's lifecycleScope,
                        // as in the delete branch.
                        fragment.lifecycleScope.launch {
                            fragment.context?.resources?.getString(StringRes.resume_upload_error)?.let {
                                stateLive.value = ResumeUiState.UploadErrorState(it)
                            }
                        }
                    }

                    else -> {}
                }
            }
        })

    }

    fun getStateValue(): MutableLiveData<ResumeUiState?> = state

    /**
     * This is the entry point. Operations other than DELETE open the picker first. Only UPLOAD and
     * UPDATE then reach an API call.
     */
    fun start(resumeOperation: ResumeOperation, resumeId: Int?) {
        if (resumeOperation == ResumeOperation.DELETE)
            performResumeOperation(resumeOperation, null, resumeId)
        else
            pickResumeFile(resumeOperation, resumeId)
    }
}
