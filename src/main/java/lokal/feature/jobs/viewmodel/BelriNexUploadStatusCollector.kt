/*
 * Collects upload responses from a flow and hands each response's isSuccessful flag to the model's
 * _fileUploadStatus through q.
 */
package lokal.feature.jobs.viewmodel

import belrinex.BelriNexModel2
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BelriNexUploadStatusCollector(private val model: BelriNexViewModel) :
    FlowCollector<Response<BelriNexModel2>> {
    override suspend fun emit(value: Response<BelriNexModel2>) {
        onUploadResponse(value)
    }

    private suspend fun onUploadResponse(it: Response<BelriNexModel2>) {
        model._fileUploadStatus.q(it.isSuccessful)
    }
}
