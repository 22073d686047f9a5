package repo

import app.data.awaitResponse
import app.jobs3.ApiHolder
import app.net.RequestBodyFactory
import documents.DocumentUploadObject
import documents.DocumentUploadRequest
import lokal.libraries.common.api.architecture.Resource
import okhttp3.ResponseBody
import java.io.File

/** The job seeker's profile records on the server: the resume record and its file. */
class ProfileRepository(private val jobApiClientCreator: ApiHolder) {

    suspend fun uploadResumeFile(request: DocumentUploadRequest): Resource<DocumentUploadObject> =
        jobApiClientCreator.jobApi.uploadJobSeekerResume(request).awaitResponse()

    suspend fun uploadFileToS3(file: File, preSignedUrl: String): Resource<ResponseBody> =
        jobApiClientCreator.uploadFileToS3Api
            .uploadResumeFileToS3(preSignedUrl, RequestBodyFactory.createFilePart("file", file))
            .awaitResponse()

    suspend fun updateResumeFile(resumeId: String, request: DocumentUploadRequest): Resource<DocumentUploadObject> =
        jobApiClientCreator.jobApi.updateJobSeekerResume(resumeId, request).awaitResponse()

    suspend fun deleteResume(jobSeekerId: String): Resource<Unit> =
        jobApiClientCreator.jobApi.deleteJobSeekerResume(jobSeekerId).awaitResponse()
}
