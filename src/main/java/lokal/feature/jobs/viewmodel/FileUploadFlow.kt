/*
 * Asks the view model's use case to upload a file to S3 under an action key, then emits the
 * returned resource into the caller's liveData scope.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import lokal.libraries.common.api.architecture.Resource
import okhttp3.ResponseBody
import java.io.File

internal suspend fun SeekerDocumentsAndAssestsViewModel.fileUploadFlow(
    liveDataScope: LiveDataScope<Resource<ResponseBody>>,
    file: File,
    seekerActionKey: String
) {
    val data = useCase.uploadDocumentToS3(file, seekerActionKey)
    liveDataScope.emit(data)
}
