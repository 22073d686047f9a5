/*
 * Wraps one document upload as a suspend block that withContext can run, calling the view model's
 * repository on the caller's dispatcher.
 */
package lokal.feature.jobs.viewmodel

import kotlinx.coroutines.CoroutineScope
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerDocumentsResponseModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.libraries.common.api.architecture.Resource

internal class UploadDocumentFetch(
    private val model: SeekerUploadDocumentModel?,
    private val viewModel: SeekerDocumentsAndAssestsViewModel
) : suspend (CoroutineScope) -> Resource<SeekerDocumentsResponseModel>? {
    /**
     * The scope argument is never used, and a null model returns null without touching the
     * repository.
     */
    override suspend fun invoke(scope: CoroutineScope): Resource<SeekerDocumentsResponseModel>? {
        if (model == null) {
            return null
        }
        return viewModel.useCase.uploadSeekerDocuments(model)
    }
}
