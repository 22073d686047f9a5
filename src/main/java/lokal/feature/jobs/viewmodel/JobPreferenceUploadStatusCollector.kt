/*
 * Collects upload responses from a flow and hands each response's isSuccessful flag to the model's
 * _fileUploadStatus through q.
 */
package lokal.feature.jobs.viewmodel

import belrinex.JobPreferenceUserCreatedModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class JobPreferenceUploadStatusCollector(private val model: JobPreferenceViewModel) :
    FlowCollector<Response<JobPreferenceUserCreatedModel>> {
    override suspend fun emit(value: Response<JobPreferenceUserCreatedModel>) {
        onUploadResponse(value)
    }

    private suspend fun onUploadResponse(it: Response<JobPreferenceUserCreatedModel>) {
        model._fileUploadStatus.value = it.isSuccessful
    }
}
