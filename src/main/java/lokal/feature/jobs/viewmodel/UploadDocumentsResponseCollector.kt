/*
 * Runs the view model's document upload fetch on its IO dispatcher, then emits the resulting
 * resource into the caller's liveData builder scope.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerDocumentsResponseModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.libraries.common.api.architecture.Resource

internal suspend fun SeekerDocumentsAndAssestsViewModel.uploadDocumentsResponseCollector(
    liveDataScope: LiveDataScope<Resource<SeekerDocumentsResponseModel>>,
    uploadDocumentModel: SeekerUploadDocumentModel
) {
    // withContext returns to the scope's own context, so the emit below never runs on the IO
    // dispatcher.
    val data = withContext(ioDispatcher) {
        useCase.uploadSeekerDocuments(uploadDocumentModel)
    }
    liveDataScope.emit(data)
}
