/*
 * Wraps each seeker profile call of the SeekerRepository so that any result whose data is null
 * comes back as an error resource with an empty message and no data. Any result that carries data
 * is returned unchanged. Every method is a suspend pass-through with the same check, so callers
 * only need to test for the error state.
 */
package jobs.seeker.usecase

import app.jobs.repository.SeekerRepository
import java.io.File
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItem
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerAssetsUploadModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerDocumentsResponseModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.libraries.common.api.architecture.Resource
import okhttp3.ResponseBody
import javax.inject.Inject

class SeekerDocumentsRepository @Inject constructor(
    private var seekerDocumentsAndAssestRepository: SeekerRepository,
) {
    suspend fun getSeekerDocumentsAndAssestsService(): Resource<List<AssetAndDocumentItem>> {
        (seekerDocumentsAndAssestRepository.fetchSeekerRecords()).apply {
            return if (this.data == null) {
                Resource.error("", null)
            } else {
                this
            }
        }
    }

    /**
     * A result carrying Unit counts as success here; only a null data field becomes the error.
     */
    suspend fun saveSeekerAssets(seekerAssetsUploadModel: SeekerAssetsUploadModel): Resource<Unit> {
        (seekerDocumentsAndAssestRepository.saveSeekerAssets2(seekerAssetsUploadModel)).apply {
            return if (this.data == null) {
                Resource.error("", null)
            } else {
                this
            }
        }
    }

    /**
     * Only the data field is checked, so a finished upload whose response body is null is reported
     * as an error too.
     */
    suspend fun uploadDocumentToS3(
        pdfFile: File,
        preSignedUrl: String,
    ): Resource<ResponseBody> {
        (seekerDocumentsAndAssestRepository.uploadResumeToS3(pdfFile, preSignedUrl)).apply {
            return if (this.data == null) {
                Resource.error("", null)
            } else {
                this
            }
        }
    }

    suspend fun uploadSeekerDocuments(documentModel: SeekerUploadDocumentModel): Resource<SeekerDocumentsResponseModel> {
        (seekerDocumentsAndAssestRepository.uploadSeekerDocument(documentModel)).apply {
            return if (this.data == null) {
                Resource.error("", null)
            } else {
                this
            }
        }
    }
}
