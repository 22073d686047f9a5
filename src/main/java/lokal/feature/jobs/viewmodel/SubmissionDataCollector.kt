/*
 * Runs a SubmissionFetcher on the view model's ioDispatcher, then emits its one Resource into the
 * given liveData scope after returning to the caller's context.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.submission.Submission

class SubmissionDataCollector(
    private val model: AdvertiserJobDetailsViewModel,
    private val jobId: Int
) {
    suspend fun collect(emitter: LiveDataScope<Resource<Submission>>) {
        val result =
            withContext(model.ioDispatcher) { SubmissionFetcher(model, jobId).fetch() }
        emitter.emit(result)
    }
}
