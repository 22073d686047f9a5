/*
 * Exposes resume upload, S3 file upload, resume update and resume deletion to the UI as LiveData,
 * each delegating to ProfileRepository. Every method builds a fresh liveData block that first
 * emits a loading Resource with null data, then switches to ioDispatcher and emits the Resource
 * the repository returns.
 */
package lokal.feature.jobs.viewmodel.profile.resume

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import documents.DocumentUploadObject as ResumeDetails
import documents.DocumentUploadRequest as ResumeRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import okhttp3.ResponseBody
import repo.ProfileRepository
import java.io.File
import javax.inject.Inject

/**
 * Repository calls run on ioDispatcher instead of the liveData builder's default main-thread
 * context.
 */
class JobResumeViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val jobProfileRepository: ProfileRepository,
) : ViewModel() {

    /**
     * Each call returns a new LiveData whose block starts only once it has an active observer, so
     * the upload runs only if the result is observed.
     */
    fun uploadResumeFile(documentUploadRequest: ResumeRequest): LiveData<Resource<ResumeDetails>> = liveData {
        emit(Resource.loading(null))
        withContext(ioDispatcher) {
            emit(jobProfileRepository.uploadResumeFile(documentUploadRequest))
        }
    }

    /**
     * The raw ResponseBody from the pre-signed URL upload is passed through as it is.
     */
    fun uploadFileToS3(file: File, preSignedUrl: String): LiveData<Resource<ResponseBody>> = liveData {
        emit(Resource.loading(null))
        withContext(ioDispatcher) {
            emit(jobProfileRepository.uploadFileToS3(file, preSignedUrl))
        }
    }

    /**
     * Follows the same loading-then-result flow as uploadResumeFile, but passes resumeId to the
     * repository along with the request.
     */
    fun updateResumeFile(resumeId: String, documentUploadRequest: ResumeRequest): LiveData<Resource<ResumeDetails>> = liveData {
        emit(Resource.loading(null))
        withContext(ioDispatcher) {
            emit(jobProfileRepository.updateResumeFile(resumeId, documentUploadRequest))
        }
    }

    /**
     * Deletion is keyed by jobSeekerId rather than a resume id, and success carries Unit, so
     * observers can only check the status.
     */
    fun deleteResume(jobSeekerId: String): LiveData<Resource<Unit>> = liveData {
        emit(Resource.loading(null))
        withContext(ioDispatcher) {
            emit(jobProfileRepository.deleteResume(jobSeekerId))
        }
    }
}
